package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.valsaren.android.R;

/**
 * Asks for the user's password before the account is deleted and hands the entered password to
 * the listener.
 */
public class RegularUserEnterDialog extends DialogFragment {

    private OnDeleteAccountClickListener listener;

    public static RegularUserEnterDialog newInstance() {
        return new RegularUserEnterDialog();
    }

    public void setOnDeleteAccountClickListener(OnDeleteAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText passwordView = new EditText(getActivity());
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setHint(R.string.Profile_CreateValsarenID_Password);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Profile_EnterPassword)
                .setView(passwordView)
                .setPositiveButton(R.string.Delete, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDeleteAccountClick(passwordView.getText().toString());
                    }
                })
                .setNegativeButton(R.string.Button_Cancel, null)
                .create();
    }

    public interface OnDeleteAccountClickListener {
        void onDeleteAccountClick(String password);
    }
}
