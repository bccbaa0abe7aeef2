package com.valsaren.android.regular.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.valsaren.android.R;

/**
 * Asks for the password before the account is deleted.
 */
public class RegularUserEnterDialog extends DialogFragment {

    public interface OnDeleteAccountClickListener {
        void onDeleteAccountClick(String password);
    }

    private OnDeleteAccountClickListener listener;

    public static RegularUserEnterDialog newInstance() {
        return new RegularUserEnterDialog();
    }

    public void setOnDeleteAccountClickListener(OnDeleteAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText passwordInput = new EditText(getActivity());
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.Profile_EnterPassword);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Profile_DeleteAccount_Title)
                .setView(passwordInput)
                .setPositiveButton(R.string.Delete, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDeleteAccountClick(passwordInput.getText().toString());
                    }
                })
                .setNegativeButton(R.string.Button_Cancel, null)
                .create();
    }
}
