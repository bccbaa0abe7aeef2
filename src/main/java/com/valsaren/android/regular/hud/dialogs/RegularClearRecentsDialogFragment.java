package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.hud.dialogs.ClearRecentsDialogFragment;

/**
 * Asks before clearing the recent places; Yes deletes every recent, No leaves them.
 */
public class RegularClearRecentsDialogFragment extends ClearRecentsDialogFragment {

    public static RegularClearRecentsDialogFragment newInstance() {
        return new RegularClearRecentsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.Settings_ClearRecentsQuestion)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> DBPoiItem.deleteAll(Recent.TABLE_INFO))
                .setNegativeButton(android.R.string.no, null)
                .create();
    }
}
