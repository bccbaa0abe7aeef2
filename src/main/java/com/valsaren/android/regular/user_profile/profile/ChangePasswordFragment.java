/*
 * Lets a user change their password. A click on the change button reads three text fields and
 * checks that the new password equals its confirmation. It then calls the profile manager's
 * changePassword and subscribes to the returned Single through addSubscription. A loading dialog
 * covers the request and is hidden in doOnUnsubscribe rather than in the result callbacks. Success
 * shows a toast and closes the fragment; failure shows the error message and leaves the fields
 * filled for another try.
 */
package com.valsaren.android.regular.user_profile.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valsaren.android.R;

import mivono.android.navigationsystem.userprofile.RequestResult;

import rx.SingleSubscriber;
import rx.functions.Action0;

/**
 * The fragment is its own click listener, and only the change button is routed to it.
 */
public class ChangePasswordFragment extends ProfBaseFragment implements View.OnClickListener {
    private TextView oldPasswordView;
    private TextView verifyPasswordView;
    private TextView newPasswordView;
    private Button changePasswordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        oldPasswordView = view.findViewById(R.id.old_password);
        verifyPasswordView = view.findViewById(R.id.verify_password);
        newPasswordView = view.findViewById(R.id.new_password);

        changePasswordButton = view.findViewById(R.id.change_password);
        changePasswordButton.setOnClickListener(this);

        return view;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_CreateValsarenID_Password);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password) {
            changePassword();
        }
    }

    private void changePassword() {
        // The old password is not checked locally. It is sent as typed, and only the new password
        // and its confirmation are compared.
        String oldPassword = oldPasswordView.getText().toString();
        String verifyPassword = verifyPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();

        // Both values are Strings from getText, so an empty new password and an empty confirmation
        // pass this check. For example, "" and "" go on to changePassword.
        if (!TextUtils.equals(newPassword, verifyPassword)) {
            Toast.makeText(getActivity(), R.string.Profile_PasswordDoesntMatch, Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the Single is built, unlike EditProfileFragment, which shows its dialog in
        // doOnSubscribe.
        showLoadingDialog();

        addSubscription(getProfileManager().changePassword(oldPassword, newPassword)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        showToast(R.string.Profile_PasswordChanged);
                        finishFragment();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The error's own message is shown as it is, and the fields stay filled so
                        // the user can correct them and retry.
                        showToast(error.getMessage());
                    }
                }));
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }
}
