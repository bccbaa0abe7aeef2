package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.AboutDialogFragment;

/**
 * About dialog of the settings screen; the version text comes from the base class.
 */
public class RegularAboutDialogFragment extends AboutDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Options_About)
                .setMessage(getVersionText())
                .setPositiveButton(R.string.Button_OK, (dialog, which) -> dismiss())
                .create();
    }

    public static DialogFragment newInstance() {
        return new RegularAboutDialogFragment();
    }
}
