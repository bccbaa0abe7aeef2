/*
 * A retained yes/no dialog base that hands a chosen point of interest and its category to a
 * listener, and reports when the dialog detaches. Subclasses supply the content, whose PoiItem and
 * category id go to the yes listener. Both buttons dismiss the dialog. Detach is reported from the
 * button handlers and again when the view is destroyed.
 */
package com.valsaren.android.in_car.hud.common;

import android.os.Bundle;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.base.hud.dialogs.CustomDialogFragment;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;

public abstract class SimpleDialogFragment extends CustomDialogFragment implements View.OnClickListener {

    /**
     * Set by subclasses. It must be non-null before a yes click, since notifyOnSetAsDialogYesClick
     * reads it without a null check.
     */
    protected SimpleDialogContent content;
    private SetAsDialogListener mListener;

    @Deprecated
    public SimpleDialogFragment() {
    }

    @Override
    public void onClick(View view) {
        // Yes reports the choice before dismissing, then reports detach. No reports detach first,
        // then dismisses.
        switch (view.getId()) {
            case R.id.yes_button:
                notifyOnSetAsDialogYesClick();
                dismiss();
                notifyOnDetachDialog();
                break;

            case R.id.no_button:
                notifyOnDetachDialog();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment survives configuration changes, which is why onDestroyView clears the
        // dialog's dismiss message.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog from dismissing
        // the fragment while its view is torn down for a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        notifyOnDetachDialog();
        super.onDestroyView();
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    public void setSetAsDialogListener(SetAsDialogListener listener) {
        mListener = listener;
    }

    protected void notifyOnSetAsDialogYesClick() {
        if (mListener != null) {
            mListener.onSetAsDialogYesClick(content.getPoiItem(), content.getCategoryId());
        }
    }

    protected void notifyOnDetachDialog() {
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }

    private DetachDialogListener detachDialogListener;

    public void setDetachDialogListener(DetachDialogListener listener) {
        detachDialogListener = listener;
    }

    public interface SetAsDialogListener {
        void onSetAsDialogYesClick(PoiItem data, int category);
    }
}
