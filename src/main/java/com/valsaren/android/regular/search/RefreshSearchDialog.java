/*
 * Confirmation dialog asking whether to refresh search results after the search pattern changed or
 * was cleared; the flag given to newInstance picks the message. OK calls refreshResults and drops
 * the listener, while Cancel calls notRefreshResults. The fragment is retained across recreation,
 * so its flag and listener survive, and onDestroy notifies any listener still set.
 */
package com.valsaren.android.regular.search;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;

public class RefreshSearchDialog extends DialogFragment {
    public static final String TAG = RefreshSearchDialog.class.getSimpleName();
    private boolean refresh;
    private RefreshDialogListener refreshDialogListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance is what keeps refresh and the listener, which are plain fields
        // not saved in a Bundle.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the view teardown from posting a dismissal for the
        // retained dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public static RefreshSearchDialog newInstance(boolean refresh) {
        RefreshSearchDialog dialog = new RefreshSearchDialog();
        dialog.refresh = refresh;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (refresh) {
            builder.setMessage(R.string.Search_Common_Question1_SearchPatternChanged);
        } else {
            builder.setMessage(R.string.Search_Common_Question2_SearchPatternCleared);
        }
        builder.setPositiveButton(getResources().getString(R.string.Button_OK), (dialog, id) -> {
            if (refreshDialogListener != null)
                refreshDialogListener.refreshResults();
            // Dropping the listener after OK stops onDestroy from also sending notRefreshResults.
            refreshDialogListener = null;
            dialog.cancel();
        });
        builder.setNegativeButton(getResources().getString(R.string.Button_Cancel), (dialog, id) -> {
            if (refreshDialogListener != null)
                refreshDialogListener.notRefreshResults();
            dialog.cancel();
        });
        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    /**
     * Set this before a button is pressed; without a listener, both buttons only close the dialog.
     */
    public void setRefreshListener(RefreshDialogListener listener) {
        this.refreshDialogListener = listener;
    }

    public interface RefreshDialogListener {
        void refreshResults();

        void notRefreshResults();
    }

    @Override
    public void onDestroy() {
        // Sends notRefreshResults on destroy unless OK was chosen, so after Cancel the listener is
        // called a second time.
        super.onDestroy();
        if (refreshDialogListener != null) {
            refreshDialogListener.notRefreshResults();
        }
    }
}
