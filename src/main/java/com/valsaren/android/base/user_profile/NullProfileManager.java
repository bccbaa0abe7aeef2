/*
 * Fallback ProfileManager that getInstance returns before init has run. The request methods it
 * overrides return a Single that fails at once with a RuntimeException carrying the same message.
 * The getters return null or false instead of reaching the null SDK manager.
 */
package com.valsaren.android.base.user_profile;

import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.Single;

public class NullProfileManager extends ProfileManager {

    public NullProfileManager() {
        // Passing null makes the base constructor skip listener registration.
        super(null);
    }

    @Override
    public Single<RequestResult> logInWithEmail(String login, String password) {
        // The error arrives on the subscribing thread, without ERROR_HANDLER's timeout, logging or
        // switch to the main thread.
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> logInWithFacebook(String facebookToken) {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> logOut() {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> changePassword(String oldPassword, String newPassword) {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> deleteAccount(String password) {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> signUpWithEmail(String fullName, String displayName, String email, String password, String avatarUrl) {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public Single<RequestResult> restorePassword(String email) {
        return Single.error(new RuntimeException("SDK is not init"));
    }

    @Override
    public TripsManager getTripsManager() {
        return null;
    }

    @Override
    public UserProfile getUserProfile() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        // Always false, so code that checks isLoggedIn first never reaches the null getters.
        return false;
    }
}
