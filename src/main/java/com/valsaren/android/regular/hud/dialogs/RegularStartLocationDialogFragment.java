package com.valsaren.android.regular.hud.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.dialogs.LocationDialog;

/**
 * Lets the user choose, in the regular HUD, between the GPS position and the chosen place as the
 * start of the route.
 */
public class RegularStartLocationDialogFragment extends LocationDialog implements View.OnClickListener {

    public static RegularStartLocationDialogFragment newInstance(LocationDialogContent content) {
        RegularStartLocationDialogFragment dialog = new RegularStartLocationDialogFragment();
        dialog.content = content;
        return dialog;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_start_location_choice, container, false);
        view.findViewById(R.id.gps_location_button).setOnClickListener(this);
        view.findViewById(R.id.custom_location_button).setOnClickListener(this);
        View closeButton = view.findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.custom_location_button) {
            notifyOnCustomLocationSelected();
        } else if (id == R.id.gps_location_button) {
            notifyOnGpsLocationSelected();
        }
        dismiss();
    }
}
