/*
 * Contract for any component that can open the authorization page.
 */
package com.valsaren.android.regular.user_profile.page_openers;

public interface AuthorizationOpener {
    void openAuthorizationPage();
}
