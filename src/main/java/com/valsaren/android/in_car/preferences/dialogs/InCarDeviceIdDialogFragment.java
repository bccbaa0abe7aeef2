/*
 * Shows the device id in an in-car layout. The content text is filled from the parent's
 * getDeviceId and uses the parent's clickListener, while the OK button only closes the dialog.
 */
package com.valsaren.android.in_car.preferences.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.DeviceIdDialogFragment;

public class InCarDeviceIdDialogFragment extends DeviceIdDialogFragment {

    public static InCarDeviceIdDialogFragment newInstance() { return new InCarDeviceIdDialogFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_in_car_device_id, container, false);

        View btnOk = v.findViewById(R.id.ok);
        TextView content = (TextView) v.findViewById(R.id.content);
        // What tapping the id text does is defined entirely by DeviceIdDialogFragment's
        // clickListener.
        content.setOnClickListener(clickListener);
        content.setText(getDeviceId());

        btnOk.setOnClickListener(view -> dismiss());

        return v;
    }
}
