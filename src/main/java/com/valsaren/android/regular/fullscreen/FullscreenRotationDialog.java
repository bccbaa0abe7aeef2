/*
 * Shows a new transparent, titleless dialog on each showDialog call, with a cancel button and a
 * rotate button. Each button dismisses the dialog and then calls the matching method on the single
 * registered listener. The listener is read at click time, so it may be set after showDialog, as
 * the fragment does. Closing the dialog with back or an outside touch calls no listener method.
 */
package com.valsaren.android.regular.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.valsaren.android.R;

public class FullscreenRotationDialog {

    private OnFullscreenRotationDialogButtonClicked listener;

    /**
     * Uses the dialog_fullscreen_rotation layout, which must contain both button ids; a missing
     * one makes findViewById return null and setOnClickListener fail.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_fullscreen_rotation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton cancel = (ImageButton) dialog.findViewById(R.id.fullscreen_cancel_dialog_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyCancelButtonClicked();
            }
        });

        ImageButton rotation = (ImageButton) dialog.findViewById(R.id.fullscreen_rotation_button);
        rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyRotationButtonClicked();
            }
        });

        dialog.show();
    }

    /**
     * Replaces any earlier listener; a null listener makes both buttons only dismiss the dialog.
     */
    public void setOnFullscreenRotationDialogButtonClickedListener(OnFullscreenRotationDialogButtonClicked listener) {
        this.listener = listener;
    }

    private void notifyRotationButtonClicked() {
        if (listener != null) {
            listener.onRotationButtonClicked();
        }
    }

    private void notifyCancelButtonClicked() {
        if (listener != null) {
            listener.onRotationCancelButtonClicked();
        }
    }

    /**
     * Listener for Dialog buttons
     */
    public interface OnFullscreenRotationDialogButtonClicked {
        void onRotationButtonClicked();

        void onRotationCancelButtonClicked();
    }

}
