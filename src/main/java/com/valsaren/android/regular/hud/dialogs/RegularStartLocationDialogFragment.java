package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.dialogs.LocationDialog;

/**
 * Asks whether the new route starts at the GPS position or at the place the user set as start.
 */
public class RegularStartLocationDialogFragment extends LocationDialog implements View.OnClickListener {
    public static final String TAG = RegularStartLocationDialogFragment.class.getSimpleName();

    public static RegularStartLocationDialogFragment newInstance(LocationDialogContent content) {
        RegularStartLocationDialogFragment dialog = new RegularStartLocationDialogFragment();
        // Kept on the retained instance, like the other location dialogs.
        dialog.content = content;
        return dialog;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_start_location_choice, null);
        view.findViewById(R.id.gps_location_button).setOnClickListener(this);
        view.findViewById(R.id.custom_location_button).setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_location_button:
                notifyOnCustomLocationSelected();
                break;
            case R.id.gps_location_button:
                notifyOnGpsLocationSelected();
                break;
        }
        dismiss();
    }
}
