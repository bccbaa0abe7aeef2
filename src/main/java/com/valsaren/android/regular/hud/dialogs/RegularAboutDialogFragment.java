package com.valsaren.android.regular.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.AboutDialogFragment;

/**
 * The About dialog of the regular settings: version, build and copyright.
 */
public class RegularAboutDialogFragment extends AboutDialogFragment {

    public static DialogFragment newInstance() {
        return new RegularAboutDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Options_About)
                .setMessage(getVersionText())
                .setPositiveButton(R.string.Button_OK, null)
                .create();
    }
}
