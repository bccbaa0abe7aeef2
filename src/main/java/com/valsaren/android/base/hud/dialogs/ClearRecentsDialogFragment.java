package com.valsaren.android.base.hud.dialogs;

import android.app.DialogFragment;

import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;

/**
 * Base of the dialogs that ask before all recent destinations are deleted.
 */
public abstract class ClearRecentsDialogFragment extends DialogFragment {

    /**
     * Deletes every recent destination; there is no undo.
     */
    protected void clearRecents() {
        DBPoiItem.deleteAll(Recent.TABLE_INFO);
    }
}
