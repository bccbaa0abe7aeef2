/*
 * Attaches an OK/cancel callback to a dialog fragment. onOkClicked carries the entered name for
 * dialogs that ask for one.
 */
package com.valsaren.android.regular.control_center.media.misc;

import com.valsaren.android.regular.control_center.media.playlist_dialog.BaseDialogFragment;

public class DialogUtils
{
    public static void setClickListener(BaseDialogFragment dialog, final OnClickListener listener)
    {
        dialog.setOnButtonClickListener(listener);
    }

    public interface OnClickListener
    {
        /**
         *
         * @param name Entered name if need
         */
        void onOkClicked(String name);

        void onCancelClicked();
    }
}
