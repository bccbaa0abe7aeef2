/*
 * Navigation contract for the authorization screens. As a ProfileOpener, it can also open the
 * profile page.
 */
package com.valsaren.android.regular.user_profile.page_openers;

public interface AuthorizationPageManager extends ProfileOpener {
    void openValsarenSignUpPage();

    void openValsarenLogInPage();

    void openFacebookLogInPage();

    void openCreateAccountPage();

    void openRestorePasswordPage(String email);
}
