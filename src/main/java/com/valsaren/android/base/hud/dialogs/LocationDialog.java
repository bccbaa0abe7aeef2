/*
 * Abstract retained dialog for choosing a start location. Subclasses fill the content field and
 * call the notify methods, which pass its POI item to the registered listener as either a custom
 * or a GPS choice. A separate listener is told when the fragment detaches.
 */
package com.valsaren.android.base.hud.dialogs;

import android.os.Bundle;

import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;

public abstract class LocationDialog extends CustomDialogFragment implements ContentHolder {

    public static final String TAG = LocationDialog.class.getSimpleName();

    private StartLocationDialogListener mListener;
    private DetachDialogListener detachDialogListener;
    protected LocationDialogContent content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Nulling the dismiss message stops the dialog's teardown on a configuration change from
        // dismissing this retained fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void setListener(StartLocationDialogListener listener) {
        mListener = listener;
    }

    /**
     * The subclass must set content before this runs while a listener is registered, or getPoiItem
     * throws a NullPointerException. With no listener nothing happens.
     */
    protected void notifyOnCustomLocationSelected() {
        if (mListener != null) {
            mListener.onCustomLocationSelected(content.getPoiItem());
        }
    }

    protected void notifyOnGpsLocationSelected() {
        if (mListener != null) {
            mListener.onGpsLocationSelected(content.getPoiItem());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        notifyOnDetachDialog();
    }

    private void notifyOnDetachDialog() {
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }
}
