/*
 * Contract for any component that can open the avatar chooser.
 */
package com.valsaren.android.regular.user_profile.page_openers;

public interface ChooseAvatarOpener {
    void openChooseAvatarPage();
}
