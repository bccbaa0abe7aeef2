/*
 * Password-restore page: it shows an email field filled in from its arguments and asks the profile
 * manager to send a new password to that address. The arguments bundle also serves as its saved
 * state: onSaveInstanceState writes the current email back into it, and onCreateView reads it from
 * there.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsaren.android.R;

import mivono.android.navigationsystem.userprofile.RequestResult;

import rx.SingleSubscriber;
import rx.functions.Action0;

public class RestorePasswordFragment extends AuthBaseFragment implements View.OnClickListener {
    /**
     * Key for the email in the arguments bundle, used both for the initial value and for the saved
     * edit.
     */
    private static final String EMAIL_EXTRA = "email";
    private EditText emailView;
    private Button restoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to be built through newInstance, which always sets arguments; a
        // null email leaves the field empty.
        String email = getArguments().getString(EMAIL_EXTRA);
        View view = inflater.inflate(R.layout.fragment_restore_password, container, false);
        emailView = (EditText) view.findViewById(R.id.email);
        restoreButton = (Button) view.findViewById(R.id.restore_password);
        emailView.setText(email);
        restoreButton.setOnClickListener(this);

        TextView textView = (TextView) view.findViewById(R.id.restore_main_text);
        textView.setText(getString(R.string.Profile_EnterEmailForRestoring_new, getString(R.string.app_label)));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Arguments are kept by the fragment manager across recreation, so the edited email, not
        // the original one, returns in the next onCreateView.
        getArguments().putString(EMAIL_EXTRA, emailView.getText().toString());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_CreateValsarenID_Password);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.restore_password) {
            showLoadingDialog();
            // The email is sent as typed, without a local check; doOnUnsubscribe hides the loading
            // dialog when the request ends or when subscriptions are cleared.
            addSubscription(getProfileManager().restorePassword(emailView.getText().toString())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoadingDialog();
                        }
                    })
                    .subscribe(new SingleSubscriber<RequestResult>() {
                        @Override
                        public void onSuccess(RequestResult result) {
                            Toast.makeText(getActivity(), getString(R.string.Profile_NewPasswordSent_new, getString(R.string.app_label)), Toast.LENGTH_SHORT).show();
                            // After the confirmation toast the page closes itself; on error it
                            // stays open so the user can correct the address.
                            finishFragment();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showToast(throwable.getMessage());
                        }
                    }));
        }
    }

    public static RestorePasswordFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(EMAIL_EXTRA, email);
        RestorePasswordFragment fragment = new RestorePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
