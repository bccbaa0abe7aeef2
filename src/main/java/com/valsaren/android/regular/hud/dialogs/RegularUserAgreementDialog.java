package com.valsaren.android.regular.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valsaren.android.R;

/**
 * Asks the user to agree to the terms of use before an account is created; Agree and the request
 * to read the terms are reported with the tag the dialog was made with.
 */
public class RegularUserAgreementDialog extends DialogFragment {

    private static final String KEY_TAG = "agreement_tag";

    public interface AgreementDialogListener {
        void onAgreeClick(String tag);

        void onSeeAgreementClick(String tag);
    }

    private AgreementDialogListener listener;

    public static RegularUserAgreementDialog newInstance(String tag) {
        RegularUserAgreementDialog dialog = new RegularUserAgreementDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TAG, tag);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Options_TermsOfUse)
                .setMessage(R.string.Profile_UserAgreement_Text)
                .setPositiveButton(R.string.Profile_UserAgreement_Agree, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAgreeClick(getArguments().getString(KEY_TAG));
                    }
                })
                .setNeutralButton(R.string.Options_TermsOfUse, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSeeAgreementClick(getArguments().getString(KEY_TAG));
                    }
                })
                .setNegativeButton(R.string.Button_Cancel, null)
                .create();
    }
}
