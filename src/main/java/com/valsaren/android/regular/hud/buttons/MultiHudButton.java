/*
 * Switches one HUD button between a return-to-GPS case and a search case, each a
 * DefaultCaseHudButton with its own image. initAttrs creates both cases and applies the layout
 * images, and onCreate registers them with the switch, so onCreate relies on initAttrs having run
 * first. setButtonMode maps the public mode constants onto selectCase. A click is matched against
 * each case's button id to call the search or return-to-GPS listener.
 */
package com.valsaren.android.regular.hud.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button.CaseHudButton;
import com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button.DefaultCaseHudButton;
import com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button.SwitchHudButton;
import com.valsaren.android.R;

public class MultiHudButton extends SwitchHudButton {

    /**
     * Mode value that selects the search case.
     */
    public static final int MAP_REPORT_OFF_MODE = 0;
    /**
     * Mode value that selects the return-to-GPS case.
     */
    public static final int SNAP_TO_GPS_MODE = 1;

    private CaseHudButton mCaseReturnToGps;
    private CaseHudButton mCaseSearch;

    private OnSearchClickListener mOnSearchClickListener;
    private OnReturnToGpsClickListener mOnReturnToGpsClickListener;

    public void setReturnToGpsButtonMode() {
        selectCase(mCaseReturnToGps);
    }

    public void setSearchButtonMode() {
        selectCase(mCaseSearch);
    }

    public void setOnReturnToGpsClickListener(OnReturnToGpsClickListener listener) {
        mOnReturnToGpsClickListener = listener;
    }

    public void notifyReturnToGpsClickListener() {
        if (mOnReturnToGpsClickListener != null) {
            mOnReturnToGpsClickListener.onReturnToGpsClick();
        }
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mOnSearchClickListener = listener;
    }

    public void notifySearchClickListener() {
        if (mOnSearchClickListener != null) {
            mOnSearchClickListener.onSearchClicked();
        }
    }

    public MultiHudButton(Context context) {
        super(context);
    }

    public MultiHudButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiHudButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiHudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        // Default drawables; the attribute reads below then overwrite them through the image
        // setters.
        mCaseReturnToGps = new DefaultCaseHudButton(R.drawable.return_to_gps);
        mCaseSearch = new DefaultCaseHudButton(R.drawable.ic_search_24dp);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultiHudButton);

        // The default is 0, not -1, and the setter is called even when the attribute is absent, so
        // a missing attribute passes 0 to setBackgroundResource.
        int idSearch = typedArray.getResourceId(R.styleable.MultiHudButton_searchImage, 0);
        setSearchImage(idSearch);

        int idReturnToGps = typedArray.getResourceId(R.styleable.MultiHudButton_returnToGpsImage, 0);
        setReturnToGpsImage(idReturnToGps);
        typedArray.recycle();
    }

    public void setButtonMode(int mode) {
        // Values other than 0 and 1 match no case and leave the selected case unchanged; for
        // example setButtonMode(1) selects return-to-GPS.
        switch (mode) {
            case MAP_REPORT_OFF_MODE:
                setSearchButtonMode();
                break;
            case SNAP_TO_GPS_MODE:
                setReturnToGpsButtonMode();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addCase(mCaseReturnToGps);
        addCase(mCaseSearch);
    }

    public void setReturnToGpsImage(int resId) {
        mCaseReturnToGps.setBackgroundResource(resId);
        // Refreshes the case after its image changes; setSearchImage follows the same order.
        updateCase();
    }

    public void setSearchImage(int resId) {
        mCaseSearch.setBackgroundResource(resId);
        updateCase();
    }

    @Override
    public void onClick(long idAction) {
        // The superclass handles the click first; an id matching neither case notifies no one.
        super.onClick(idAction);
        if (idAction == mCaseSearch.getIdButton()) {
            notifySearchClickListener();
        } else if (idAction == mCaseReturnToGps.getIdButton()) {
            notifyReturnToGpsClickListener();
        }
    }

    public interface OnReturnToGpsClickListener {
        void onReturnToGpsClick();
    }

    public interface OnSearchClickListener {
        void onSearchClicked();
    }
}
