/*
 * Email sign-up page: it checks the form locally, then registers through the profile manager with
 * the default avatar and, on success, asks the host to open the account-creation page. Server
 * errors are shown as a toast and leave the form filled in for another try.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.user_profile.UserProfileUtils;

import mivono.android.navigationsystem.userprofile.RequestResult;

import rx.SingleSubscriber;
import rx.functions.Action0;

public class SignUpFragment extends AuthBaseFragment implements View.OnClickListener {
    private Button signUpButton;
    private TextView fullNameView;
    private TextView emailView;
    private TextView passwordView;
    private TextView verifyPasswordView;
    private SwitchCompat newsEnabledSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        signUpButton = (Button) view.findViewById(R.id.sign_up);
        fullNameView = (TextView) view.findViewById(R.id.full_name);
        emailView = (TextView) view.findViewById(R.id.email);
        passwordView = (TextView) view.findViewById(R.id.password);
        verifyPasswordView = (TextView) view.findViewById(R.id.verify_password);
        newsEnabledSwitch = (SwitchCompat) view.findViewById(R.id.news_enabled);
        // The newsletter switch is hidden and forced off, and signUp never reads it.
        newsEnabledSwitch.setVisibility(View.GONE);
        newsEnabledSwitch.setChecked(false);
        signUpButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                signUp();
                break;
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_MyValsaren_SignIn);
    }

    private void signUp() {
        String fullName = fullNameView.getText().toString();
        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();
        String verifyPassword = verifyPasswordView.getText().toString();
        // New accounts always start with the default avatar; the avatar can be changed afterwards
        // on the account-creation page.
        String avatarPath = UserProfileUtils.DEFAULT_AVATAR_PATH;

        // When a check fails, nothing is sent and no loading dialog appears; verifyData has
        // already shown the reason.
        if (!verifyData(fullName, email, password, verifyPassword)) return;

        showLoadingDialog();
        // The full name is passed as both of the first two arguments. The loading dialog is hidden
        // when the subscription ends, whichever way it ends.
        addSubscription(getProfileManager().signUpWithEmail(fullName, fullName, email, password, avatarPath)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        // In AuthorizationActivity this finishes the authorization screen and
                        // starts account creation.
                        getPageManager().openCreateAccountPage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Checks run in order and stop at the first failure, showing its message: empty name, empty
     * email, empty password, then a mismatch. For example, name "Ann", an empty email and
     * passwords "abc"/"abd" report only the invalid email; with the email filled and both
     * passwords empty, the password check fires; with everything filled, "abc"/"abd" gives the
     * mismatch. The email is only checked for being non-empty, not for its format.
     */
    private boolean verifyData(String fullName, String email, String password, String verifyPassword) {
        if (TextUtils.isEmpty(fullName)) {
            showToast(R.string.Profile_EnterName);
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            showToast(R.string.Profile_InvalidEmail);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.Profile_EnterPassword);
            return false;
        }
        if (!TextUtils.equals(password, verifyPassword)) {
            showToast(R.string.Profile_PasswordDoesntMatch);
            return false;
        }
        return true;
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }
}
