package com.valsaren.android.regular.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.ClearRecentsDialogFragment;

/**
 * Asks, in the regular settings, before all recent destinations are deleted.
 */
public class RegularClearRecentsDialogFragment extends ClearRecentsDialogFragment {

    public static DialogFragment newInstance() {
        return new RegularClearRecentsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.MainMenu_RecentDestinations)
                .setMessage(R.string.Options_ClearRecents_Question)
                .setPositiveButton(R.string.Delete, (dialog, which) -> clearRecents())
                .setNegativeButton(R.string.Button_Cancel, null)
                .create();
    }
}
