/*
 * Builds a titleless, non-cancelable dialog with a transparent window background from a layout
 * that the subclass supplies, and routes its two buttons to one optional
 * DialogUtils.OnClickListener. onCreateDialog looks up views with the ids ok, cancel and name, so
 * each subclass layout must contain all three, with name being an EditText. Ok passes the name
 * field's text to onOkClicked, and cancel calls onCancelClicked. Both buttons dismiss the dialog
 * first. The listener field is read only when a click happens, so setOnButtonClickListener may be
 * called any time before then.
 */
package com.valsaren.android.regular.control_center.media.playlist_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.media.misc.DialogUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    private View ok;
    private View cancel;
    private EditText name;
    private DialogUtils.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches no longer close the dialog, which leaves the ok and
        // cancel buttons as the ways this code dismisses it.
        setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content is set only after requestWindowFeature because a window feature has to be
        // requested before content is added.
        dialog.setContentView(getLayoutId());
        ok = dialog.findViewById(R.id.ok);
        cancel = dialog.findViewById(R.id.cancel);
        name = (EditText) dialog.findViewById(R.id.name);
        // When the subclass opts in, the soft keyboard is forced visible as soon as the name field
        // takes focus.
        if (openKeyboardByDefault()) {
            name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        getDialog().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing; the text is read from the EditText, which is still in memory.
                dismiss();
                notifyOkClick(name.getText().toString());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                notifyCancelClick();
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, this installs the same show-keyboard-on-focus listener regardless of
        // what openKeyboardByDefault returns, and it replaces any listener set in onCreateDialog.
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDialog().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    public abstract int getLayoutId();

    public void setOnButtonClickListener(DialogUtils.OnClickListener listener) {
        this.listener = listener;
    }

    public void notifyOkClick(String text) {
        if (listener != null) {
            listener.onOkClicked(text);
        }
    }

    public void notifyCancelClick() {
        if (listener != null) {
            listener.onCancelClicked();
        }
    }

    /**
     * Subclasses override this hook and return true to have the keyboard shown when the name field
     * is focused.
     */
    protected boolean openKeyboardByDefault() {
        return false;
    }

    public String getDialogTag() {
        return "";
    }
}
