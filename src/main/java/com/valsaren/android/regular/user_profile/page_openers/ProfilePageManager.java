/*
 * Navigation contract for the profile screens, combining the avatar and authorization openers.
 * ProfileActivity implements it.
 */
package com.valsaren.android.regular.user_profile.page_openers;

public interface ProfilePageManager extends ChooseAvatarOpener, AuthorizationOpener {
    void openEditProfilePage();

    void openTripsPage();

    void openUsersTablePage();

    void openChangePasswordPage();
}
