/*
 * Base dialog for showing the device's unique ID. It looks the ID up through the application
 * object and offers a click handler that copies a label's text to the clipboard and confirms with
 * a toast. The fragment keeps its instance across configuration changes.
 */
package com.valsaren.android.base.hud.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.in_car.preferences.dialogs.InCarDeviceIdDialogFragment;

import evtavo.ValsarenControl;

public class DeviceIdDialogFragment extends DialogFragment {

    public static final String TAG = InCarDeviceIdDialogFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the dialog's teardown during a configuration change
        // from also dismissing this retained fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    protected String getDeviceId() {
        // Empty string is returned when the application or ValsarenControl is unavailable.
        String uniqueId = "";

        Activity activity = getActivity();
        if (activity != null && activity.getApplication() != null
                && activity.getApplication() instanceof ValsarenApplication) {

            ValsarenControl valsarenControl = ((ValsarenApplication) activity.getApplication()).getValsarenControl();

            if (valsarenControl != null)
                uniqueId = valsarenControl.getUniqueID();
        }

        return uniqueId;
    }

    /**
     * Meant for a TextView; any other view makes the cast fail with a ClassCastException. The
     * clipboard entry is labelled with the device ID string resource.
     */
    protected View.OnClickListener clickListener = view -> {
        TextView label = (TextView) view;
        ViewUtils.copyToBuffer(getActivity(), getString(R.string.Options_MyDeviceId), label.getText().toString());

        Toast.makeText(getActivity(), R.string.InCar_ShareMyRide_CopiedToClipboard, Toast.LENGTH_SHORT).show();
    };
}
