/*
 * Turns a plain HudButton into a map-report button: each touch-up runs the base touch-up handling
 * and then notifies the optional OnMapReportClickListener.
 */
package com.valsaren.android.regular.hud.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.hud_button.HudButton;

public class SimpleHudButton extends HudButton {

    private OnMapReportClickListener mOnMapReportClickListener;

    public SimpleHudButton(Context context) {
        super(context);
    }

    public SimpleHudButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHudButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleHudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onTouchUp() {
        // The base handling runs before the listener, so it has finished when the listener is
        // called.
        super.onTouchUp();
        notifyMapReportClickListener();
    }

    public void setOnMapReportClickListener(OnMapReportClickListener listener) {
        mOnMapReportClickListener = listener;
    }

    /**
     * Does nothing without a listener; it is public, so the notification can also be fired without
     * a touch.
     */
    public void notifyMapReportClickListener() {
        if (mOnMapReportClickListener != null) {
            mOnMapReportClickListener.onMapReportClick();
        }
    }

    public interface OnMapReportClickListener {
        void onMapReportClick();
    }
}
