/*
 * Pool element that creates and feeds a TimeChangedLeftPanel. It keeps the HudData and close
 * listener given to it and pushes them into the panel, whether the panel already exists or is
 * created later. Each bind applies the stored HudData again.
 */
package com.valsaren.android.in_car.hud.time_changed;

import android.content.Context;
import android.content.res.Resources;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;

public class TimeChangedLeftPanelAdapter extends HudInfoAdaptersPool.HudInfoPoolElement<TimeChangedLeftPanel> {
    private HudData mHudData;

    private TimeChangedLeftPanel.OnCloseTimeChangedLabelListener listener;


    public TimeChangedLeftPanelAdapter(HudData hudData) {
        this.mHudData = hudData;
    }

    @Override
    protected void onBindPageViewPoolElement(TimeChangedLeftPanel view) {
        view.setHudData(mHudData);
    }

    @Override
    public String getTag() {
        return TimeChangedLeftPanel.TAG;
    }

    @Override
    public TimeChangedLeftPanel onCreateView(Context context) {
        TimeChangedLeftPanel view = new TimeChangedLeftPanel(context);
        // A listener set before the panel exists is applied here, at creation.
        if (listener != null) {
            view.setOnCloseTimeChangedListener(listener);
        }
        return view;
    }

    public void setOnTimeChangedCloseListener(TimeChangedLeftPanel.OnCloseTimeChangedLabelListener listener) {
        this.listener = listener;
        // A panel that already exists gets the new listener at once; otherwise onCreateView
        // applies it later.
        if (getView() != null) {
            getView().setOnCloseTimeChangedListener(listener);
        }
    }

    @Override
    public int getViewWidth(Resources res) {
        // The width is read in pixels from the in_car_left_regular_size dimension.
        return res.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public int getViewMarginRight(Resources res) {
        return 0;
    }

    @Override
    protected boolean onBackPressedRequested() {
        return true;
    }
}
