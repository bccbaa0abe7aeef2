/*
 * Supplies a Motorway view to the left-panel pool and binds it to the HudData given at
 * construction. The click listener is stored so that views created later receive it, and it is
 * also pushed to the current view if one exists.
 */
package com.valsaren.android.in_car.hud.motorway;

import android.content.Context;
import android.content.res.Resources;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;

public class MotorwayAdapter extends HudInfoAdaptersPool.HudInfoPoolElement<Motorway> {

    private HudData mHudData;
    private Motorway.OnMotorwayClickListener listener;

    public MotorwayAdapter(HudData hudData) {
        super();
        mHudData = hudData;
    }

    @Override
    protected void onBindPageViewPoolElement(Motorway view) {
        // Every bind passes the same HudData object received by the constructor.
        view.setHudData(mHudData);
    }

    @Override
    public Motorway onCreateView(Context context) {
        Motorway motorway = new Motorway(context);
        if (listener != null) {
            motorway.setMotorwayClickListener(listener);
        }
        return motorway;
    }

    public void setMotorwayClickListener(Motorway.OnMotorwayClickListener listener) {
        this.listener = listener;
        // getView() can be null before onCreateView runs; in that case the stored listener is
        // applied when the view is created.
        if (getView() != null) {
            getView().setMotorwayClickListener(listener);
        }
    }

    @Override
    public int getViewWidth(Resources resources) {
        // The width is the in_car_left_regular_size dimension converted to pixels, and
        // getViewMarginRight below adds no right margin.
        return resources.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public int getViewMarginRight(Resources resources) {
        return 0;
    }

    @Override
    public String getTag() {
        return Motorway.TAG;
    }
}
