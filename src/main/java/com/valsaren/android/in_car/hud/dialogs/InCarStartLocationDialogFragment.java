/*
 * Offers a choice between the GPS location and a custom start location for a
 * LocationDialogContent, using the content field and notify methods inherited from LocationDialog.
 * newInstance stores the content, and onCreateView wires the buttons to this fragment. onClick
 * reports the chosen option through the inherited notifier and then dismisses.
 */
package com.valsaren.android.in_car.hud.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.dialogs.LocationDialog;

public class InCarStartLocationDialogFragment extends LocationDialog implements View.OnClickListener {
    public static final String TAG = InCarStartLocationDialogFragment.class.getSimpleName();

    /**
     * Marked deprecated; newInstance is the path that also sets content.
     */
    @Deprecated
    public InCarStartLocationDialogFragment() {
    }

    public static InCarStartLocationDialogFragment newInstance(LocationDialogContent content) {
        InCarStartLocationDialogFragment dialog = new InCarStartLocationDialogFragment();
        dialog.content = content;

        return dialog;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View alertView = inflater.inflate(R.layout.dialog_start_location_choice, container, false);

        View gpsLocationButton = alertView.findViewById(R.id.gps_location_button);
        View customLocationButton = alertView.findViewById(R.id.custom_location_button);
        View closeButton = alertView.findViewById(R.id.close_button);
        gpsLocationButton.setOnClickListener(this);
        customLocationButton.setOnClickListener(this);

        // The close button is optional in the layout, while the GPS and custom buttons are used
        // without a null check.
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        return alertView;
    }

    @Override
    public void onClick(View view) {
        // The close button only dismisses, without notifying anyone, and an unknown id does
        // nothing at all.
        switch (view.getId()) {
            case R.id.custom_location_button:
                notifyOnCustomLocationSelected();
                dismiss();
                break;
            case R.id.gps_location_button:
                notifyOnGpsLocationSelected();
                dismiss();
                break;
            case R.id.close_button:
                dismiss();
                break;
        }

    }
}
