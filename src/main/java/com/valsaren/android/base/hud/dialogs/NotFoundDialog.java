package com.valsaren.android.base.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valsaren.android.R;

/**
 * Tells the user that a search found nothing.
 */
public class NotFoundDialog extends DialogFragment {

    public static NotFoundDialog newInstance() {
        return new NotFoundDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.Search_Common_NoResults)
                .setPositiveButton(R.string.Button_OK, null)
                .create();
    }
}
