/*
 * Hosts the authorization pages, starting with the entry page, and swaps fragments in place when a
 * fragment asks, through the page-manager interface, for log-in, sign-up or password restore.
 * Moving on to account creation or to the profile finishes this activity before starting the next
 * one, so Back does not return to authorization. The activity also closes itself whenever the UI
 * mode leaves Regular.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.valsaren.android.UIMode;
import com.valsaren.android.regular.user_profile.BaseActivity;
import com.valsaren.android.regular.user_profile.page_openers.AuthorizationPageManager;
import com.valsaren.android.regular.user_profile.page_openers.ProfileOpener;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;

public class AuthorizationActivity extends BaseActivity
        implements AuthorizationPageManager, ProfileOpener {

    @Override
    public void openValsarenLogInPage() {
        openFragment(LogInFragment.newInstance());
    }

    @Override
    public void openValsarenSignUpPage() {
        openFragment(SignUpFragment.newInstance());
    }

    @Override
    public void openFacebookLogInPage() {
    }

    @Override
    public void openRestorePasswordPage(String email) {
        // The email typed on the log-in page is passed on, so the restore page opens with it
        // filled in.
        openFragment(RestorePasswordFragment.newInstance(email));
    }

    @Override
    public void openCreateAccountPage() {
        finish();
        CreateAccountActivity.start(this);
    }

    @Override
    public void openProfilePage() {
        finish();
        ProfileActivity.startAfterAuthotization(this);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return AuthorizationFragment.newInstance();
    }

    @Override
    protected void onChangeUiMode(UIMode newUIMode) {
        if (newUIMode != UIMode.Regular) finish();
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthorizationActivity.class);
    }
}
