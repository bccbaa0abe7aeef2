/*
 * Email log-in page: it sends the typed email and password to the profile manager and, on success,
 * asks the host to open the profile page. A failure shows the error as a toast and leaves the form
 * in place. The page can also hand the typed email to the password-restore page.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valsaren.android.R;

import mivono.android.navigationsystem.userprofile.RequestResult;

import rx.SingleSubscriber;

public class LogInFragment extends AuthBaseFragment implements View.OnClickListener {

    private EditText emailView;
    private EditText passwordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_in, container, false);
        view.findViewById(R.id.log_in).setOnClickListener(this);
        view.findViewById(R.id.restore_password).setOnClickListener(this);
        emailView = (EditText) view.findViewById(R.id.email);
        passwordView = (EditText) view.findViewById(R.id.password);
        // The typeface is reset to the default and masking is applied through a transformation
        // method, so the field shows normal letters while still hiding characters as dots.
        passwordView.setTypeface(Typeface.DEFAULT);
        passwordView.setTransformationMethod(new PasswordTransformationMethod());
        return view;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_MyValsaren_LogIn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.log_in:
                logIn();
                break;
            case R.id.restore_password:
                // The current email text, possibly empty, fills in the restore page.
                getPageManager().openRestorePasswordPage(emailView.getText().toString());
                break;
        }
    }

    private void logIn() {
        // Fields are sent as typed, with no local checks; the loading dialog is hidden inside each
        // callback.
        showLoadingDialog();
        addSubscription(getProfileManager().logInWithEmail(
                emailView.getText().toString(),
                passwordView.getText().toString())
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        getPageManager().openProfilePage();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only an error message exactly equal to "Timeout" is replaced with the
                        // localized timeout text; any other message, including null, is shown as
                        // it is.
                        if (TextUtils.equals(throwable.getMessage(), "Timeout")) {
                            showToast(getString(R.string.Profile_TimeOut));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        hideLoadingDialog();
                    }
                })
        );
    }

    public static LogInFragment newInstance() {
        return new LogInFragment();
    }
}
