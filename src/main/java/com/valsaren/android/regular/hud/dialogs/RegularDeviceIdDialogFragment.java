package com.valsaren.android.regular.hud.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.DeviceIdDialogFragment;

/**
 * Shows the device id in the settings screen; tapping the id copies it to the clipboard.
 */
public class RegularDeviceIdDialogFragment extends DeviceIdDialogFragment {

    public static RegularDeviceIdDialogFragment newInstance() {
        return new RegularDeviceIdDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView content = new TextView(getActivity());
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_small) * 3;
        content.setPadding(padding, padding, padding, padding);
        content.setTextIsSelectable(false);
        content.setText(getDeviceId());
        content.setOnClickListener(clickListener);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Options_MyDeviceId)
                .setView(content)
                .setPositiveButton(R.string.Button_OK, (dialog, which) -> dismiss())
                .create();
    }
}
