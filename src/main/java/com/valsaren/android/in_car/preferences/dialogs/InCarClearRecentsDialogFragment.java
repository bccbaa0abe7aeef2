/*
 * Asks in an in-car layout whether to clear recent entries. Yes deletes all rows of the Recent
 * table through DBPoiItem.deleteAll and then closes the dialog; No only closes it.
 */
package com.valsaren.android.in_car.preferences.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.hud.dialogs.ClearRecentsDialogFragment;

public class InCarClearRecentsDialogFragment extends ClearRecentsDialogFragment {

    public static InCarClearRecentsDialogFragment newInstance() { return new InCarClearRecentsDialogFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_in_car_clear_recents, container, false);
        View btnYes = v.findViewById(R.id.yes);
        View btnNo = v.findViewById(R.id.no);

        btnNo.setOnClickListener(view -> dismiss());

        btnYes.setOnClickListener(view -> {
            // The delete call comes before dismiss, inside the click handler.
            DBPoiItem.deleteAll(Recent.TABLE_INFO);
            dismiss();
        });

        return v;
    }
}
