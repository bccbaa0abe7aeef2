/*
 * Contract for any component that can open the profile page.
 */
package com.valsaren.android.regular.user_profile.page_openers;

public interface ProfileOpener {
    void openProfilePage();
}
