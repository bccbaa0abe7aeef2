/*
 * Adapter with empty bodies for every UserProfileListener callback, so a subclass overrides only
 * the events it cares about, as ProfileManager's per-request listeners do.
 */
package com.valsaren.android.base.user_profile;

import mivono.android.navigationsystem.userprofile.LogInMethod;
import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.UserProfileListener;

public abstract class ProfileListener implements UserProfileListener {
    /**
     * Because these bodies are empty, the super calls in overriding methods are harmless no-ops.
     */
    @Override
    public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
    }

    @Override
    public void onSignUpFinished(LogInMethod logInMethod, RequestResult requestResult) {
    }

    @Override
    public void onRestorePasswordFinished(RequestResult requestResult) {
    }

    @Override
    public void onChangePasswordFinished(RequestResult requestResult) {
    }

    @Override
    public void onDeleteAccountFinished(RequestResult requestResult) {
    }

    @Override
    public void onLogOutFinished(RequestResult requestResult) {
    }

    @Override
    public void onProfileUpdateFinished(RequestResult requestResult) {
    }

    @Override
    public void onProfileChanged() {
    }
}
