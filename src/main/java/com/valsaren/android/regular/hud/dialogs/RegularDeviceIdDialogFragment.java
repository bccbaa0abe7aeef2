package com.valsaren.android.regular.hud.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.DeviceIdDialogFragment;

/**
 * Shows the device id in the regular settings; a tap on it copies it.
 */
public class RegularDeviceIdDialogFragment extends DeviceIdDialogFragment {

    public static DialogFragment newInstance() {
        return new RegularDeviceIdDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView content = new TextView(getActivity());
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        content.setTextIsSelectable(false);
        content.setText(getDeviceId());
        content.setOnClickListener(clickListener);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Options_MyDeviceId)
                .setView(content)
                .setPositiveButton(R.string.Button_OK, null)
                .create();
    }
}
