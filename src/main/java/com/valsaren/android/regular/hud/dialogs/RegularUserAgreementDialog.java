package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;

/**
 * Asks the user to accept the terms of use before an account is created; the terms can be opened
 * from the dialog. The tag given at creation is passed back with each answer.
 */
public class RegularUserAgreementDialog extends DialogFragment {
    private static final String ARG_TAG = "tag";

    private AgreementDialogListener listener;

    public static RegularUserAgreementDialog newInstance(String tag) {
        RegularUserAgreementDialog dialog = new RegularUserAgreementDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String tag = getArguments().getString(ARG_TAG);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.Profile_ValsarenAccount_new, getString(R.string.app_label)))
                .setMessage(R.string.Profile_UserAgreement_Message)
                .setPositiveButton(R.string.Profile_UserAgreement_Agree, (d, which) -> {
                    if (listener != null) {
                        listener.onAgreeClick(tag);
                    }
                })
                .setNegativeButton(R.string.Button_Cancel, null)
                .setNeutralButton(R.string.Options_TermsOfUse, null)
                .create();
        // The terms button opens the terms and leaves the dialog open for the answer.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSeeAgreementClick(tag);
            }
        }));
        return dialog;
    }

    public interface AgreementDialogListener {
        void onAgreeClick(String tag);

        void onSeeAgreementClick(String tag);
    }
}
