package com.valsaren.android.regular.user_profile.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valsaren.android.R;

/**
 * The notice shown once after logging in: how the profile's numbers come about.
 */
public class ImportantNoticeDialog extends DialogFragment {

    public static final String TAG = ImportantNoticeDialog.class.getSimpleName();

    public static ImportantNoticeDialog newInstance() {
        return new ImportantNoticeDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Profile_MyProfile)
                .setMessage(getString(R.string.Profile_CommentText_new, getString(R.string.app_label)))
                .setPositiveButton(R.string.Button_OK, null)
                .create();
    }
}
