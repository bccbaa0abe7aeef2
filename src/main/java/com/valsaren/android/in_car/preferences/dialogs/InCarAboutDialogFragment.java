/*
 * Shows the in-car About dialog with its own layout. The content text is filled through ViewUtils
 * with the version text from the parent AboutDialogFragment, and the OK button closes the dialog.
 */
package com.valsaren.android.in_car.preferences.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.dialogs.AboutDialogFragment;

public class InCarAboutDialogFragment extends AboutDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_in_car_about, container, false);

        TextView content = (TextView) v.findViewById(R.id.content);
        View btnOk = v.findViewById(R.id.ok);

        ViewUtils.setViewText(content, getVersionText());

        btnOk.setOnClickListener(view -> dismiss());

        return v;
    }

    /**
     * Factory returning a plain instance; no arguments are needed.
     */
    public static DialogFragment newInstance() {
        return new InCarAboutDialogFragment();
    }
}
