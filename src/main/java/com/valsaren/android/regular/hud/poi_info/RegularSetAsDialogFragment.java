/*
 * Shows a confirmation dialog whose message is the content's title, with OK and Cancel buttons. OK
 * reports a yes click, and both buttons report the detach. The content lives only in a field that
 * newInstance sets.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.in_car.hud.common.SimpleDialogFragment;

public class RegularSetAsDialogFragment extends SimpleDialogFragment {
    public static final String TAG = RegularSetAsDialogFragment.class.getSimpleName();

    public static RegularSetAsDialogFragment newInstance(SimpleDialogContent content) {
        RegularSetAsDialogFragment fragment = new RegularSetAsDialogFragment();
        // Stored as a plain field, not in the arguments Bundle.
        fragment.content = content;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog the system recreates has no content, so it is closed.
        if (content == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        // Create the alert dialog and return it
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(content.getTitleText());
        builder.setPositiveButton(getResources().getString(R.string.Button_OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The yes notification goes out before the dialog closes, and the detach
                // notification after it.
                notifyOnSetAsDialogYesClick();
                dismiss();
                notifyOnDetachDialog();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Button_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel reports the detach before closing and sends no yes notification.
                notifyOnDetachDialog();
                dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
