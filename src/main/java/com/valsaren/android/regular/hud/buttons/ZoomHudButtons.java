/*
 * Reports press-and-release state for a zoom-in and a zoom-out HudButton to one
 * OnZoomChangedClickListener. onCreateView registers this view as the touch-down, touch-up and
 * touch-cancel listener on both buttons. Each handler therefore tells the buttons apart by
 * comparing the action id with each button's getIdButton. A touch-down maps to a pressed callback,
 * and either a touch-up or a touch-cancel maps to the matching unpressed callback. Layout
 * attributes can replace either button's background.
 */
package com.valsaren.android.regular.hud.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.hud_button.HudButton;
import com.valsaren.android.R;

public class ZoomHudButtons extends BaseView implements HudButton.OnTouchDownListener, HudButton.OnTouchCancelListener, HudButton.OnTouchUpListener {

    private OnZoomChangedClickListener mOnZoomChangedClickListener;

    /**
     * Replaces any earlier listener; null turns every notification into a no-op.
     */
    public void setOnZoomChangeClickListener(OnZoomChangedClickListener mOnZoomChangedClickListener) {
        this.mOnZoomChangedClickListener = mOnZoomChangedClickListener;
    }

    /**
     * Bound in onCreateView; the background setters and touch handlers dereference them, so they
     * need that binding first.
     */
    HudButton mZoomInButton;
    HudButton mZoomOutButton;

    public ZoomHudButtons(Context context) {
        super(context);
        initAttrs(null);
    }

    public ZoomHudButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public ZoomHudButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public ZoomHudButtons(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    public void onCreateView(View view) {
        mZoomInButton = (HudButton) view.findViewById(R.id.zoom_in);
        // One instance handles all three event types for both buttons, which is why the handlers
        // switch on the id.
        mZoomInButton.setOnTouchDownListener(this);
        mZoomInButton.setOnTouchUpListener(this);
        mZoomInButton.setOnTouchCancelListener(this);
        mZoomOutButton = (HudButton) view.findViewById(R.id.zoom_out);
        mZoomOutButton.setOnTouchDownListener(this);
        mZoomOutButton.setOnTouchUpListener(this);
        mZoomOutButton.setOnTouchCancelListener(this);
    }

    /**
     * Calls the background setters, so it relies on onCreateView having bound the buttons before a
     * constructor runs it.
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZoomHudButtons);

        // -1 keeps the layout default.
        final int zoomInBackground = typedArray.getResourceId(R.styleable.ZoomHudButtons_zoomInBackground, -1);
        if (zoomInBackground != -1) {
            setZoomInBackgroundResource(zoomInBackground);
        }

        final int zoomOutBackground = typedArray.getResourceId(R.styleable.ZoomHudButtons_zoomOutBackground, -1);
        if (zoomOutBackground != -1) {
            setZoomOutBackgroundResource(zoomOutBackground);
        }
        typedArray.recycle();
    }

    public void setZoomInBackgroundResource(int drawableRes) {
        mZoomInButton.setBackgroundResource(drawableRes);
    }

    public void setZoomOutBackgroundResource(int drawableRes) {
        mZoomOutButton.setBackgroundResource(drawableRes);
    }

    @Override
    public void onTouchDown(View view, long idAction) {
        // Zoom-in is checked first, so an id equal to both buttons' ids would count as zoom-in; an
        // id matching neither is ignored.
        if (idAction == mZoomInButton.getIdButton()) {
            notifyZoomInPressed();
        } else if (idAction == mZoomOutButton.getIdButton()) {
            notifyZoomOutPressed();
        }
    }

    @Override
    public void onTouchCancel(View view, long idAction) {
        // A cancel ends a press the same way a release does, so a pressed callback can be followed
        // by an unpressed one either way the touch ends.
        if (idAction == mZoomInButton.getIdButton()) {
            notifyZoomInUnpressed();
        } else if (idAction == mZoomOutButton.getIdButton()) {
            notifyZoomOutUnpressed();
        }
    }

    @Override
    public void onTouchUp(View view, long idAction) {
        if (idAction == mZoomInButton.getIdButton()) {
            notifyZoomInUnpressed();
        } else if (idAction == mZoomOutButton.getIdButton()) {
            notifyZoomOutUnpressed();
        }
    }

    /**
     * These four notify methods are public no-ops without a listener, so callers can also fire
     * them without a touch.
     */
    public void notifyZoomInPressed() {
        if (mOnZoomChangedClickListener != null) {
            mOnZoomChangedClickListener.onZoomInPressed();
        }
    }

    public void notifyZoomInUnpressed() {
        if (mOnZoomChangedClickListener != null) {
            mOnZoomChangedClickListener.onZoomInUnpressed();
        }
    }

    public void notifyZoomOutPressed() {
        if (mOnZoomChangedClickListener != null) {
            mOnZoomChangedClickListener.onZoomOutPressed();
        }
    }

    public void notifyZoomOutUnpressed() {
        if (mOnZoomChangedClickListener != null) {
            mOnZoomChangedClickListener.onZoomOutUnpressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_zoom_hud_buttons;
    }

    /**
     * Receives paired callbacks per button: pressed on touch-down, unpressed on release or cancel.
     */
    public interface OnZoomChangedClickListener {
        void onZoomInPressed();

        void onZoomInUnpressed();

        void onZoomOutPressed();

        void onZoomOutUnpressed();
    }
}
