/*
 * A non-cancelable two-button dialog whose message and button labels are passed to newInstance and
 * stored in the fragment arguments, so a recreated fragment rebuilds the same dialog. Button
 * clicks are forwarded to an optional Listener set with setListener; with no listener, a click
 * only closes the dialog. The fragment is retained across configuration changes, and onDestroyView
 * clears the dismiss message so the retained dialog stays up while its view is torn down.
 */
package com.valsaren.android.base.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public class PermissionsRationaleDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_BUTTON_TEXT = "positive_text";
    private static final String KEY_NEGATIVE_BUTTON_TEXT = "negative_text";

    /**
     * Held as a plain field rather than in the arguments Bundle, so it lasts only as long as this
     * fragment instance.
     */
    private Listener listener;

    /**
     * The three strings are stored under the KEY_ constants and read back under the same keys in
     * onCreateDialog.
     */
    public static PermissionsRationaleDialogFragment newInstance(String message, final String positiveButtonText, final String negativeButtonText) {
        final PermissionsRationaleDialogFragment fragment = new PermissionsRationaleDialogFragment();

        final Bundle bundle = new Bundle();

        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
        bundle.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText);

        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep this DialogFragment when screen orientation changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the Bundle set in newInstance; the fragment is expected to be created through
        // newInstance so the arguments exist.
        final Bundle bundle = getArguments();

        // setCancelable(false) on the builder only blocks back and outside touches for this
        // AlertDialog. The DialogFragment's own cancelable flag is set too, as it overrides the builder's.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setCancelable(false)
                                                     .setMessage(bundle.getString(KEY_MESSAGE))
                                                     .setPositiveButton(bundle.getString(KEY_POSITIVE_BUTTON_TEXT), (dialogInterface, i) -> {
                                                         // The null check means a click with no listener set
                                                         // just closes the dialog without a callback.
                                                         if (listener != null) {
                                                             listener.onPositiveButtonClicked();
                                                         }
                                                     })
                                                     .setNegativeButton(bundle.getString(KEY_NEGATIVE_BUTTON_TEXT), (dialogInterface, i) -> {
                                                         if (listener != null) {
                                                             listener.onNegativeButtonClicked();
                                                         }
                                                     })
                                                     .create();
    }

    @Override
    public void onDestroyView() {
        // Keep the retained dialog from being dismissed when the view is destroyed on configuration changes.
        final Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public interface Listener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }
}
