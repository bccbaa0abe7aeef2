package com.valsaren.android.regular.user_profile.profile;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;

/**
 * Shown once after signing in: tells how the driver score is worked out from the recorded trips.
 */
public class ImportantNoticeDialog extends DialogFragment {
    public static final String TAG = ImportantNoticeDialog.class.getSimpleName();

    public static ImportantNoticeDialog newInstance() {
        return new ImportantNoticeDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Profile_ImportantNotice)
                .setMessage(getString(R.string.Profile_CommentText_new, getString(R.string.app_label)))
                .setPositiveButton(R.string.Button_OK, null)
                .create();
    }
}
