/*
 * Supplies the pool with RegularLeftView instances, their width and their tag, and binds them to
 * the single HudData passed to the constructor. A click listener may be set before or after the
 * view exists. It is stored and given to each new view in onCreateView, and it is also pushed to
 * the current view whenever getView returns one.
 */
package com.valsaren.android.in_car.hud.navigation_info;

import android.content.Context;
import android.content.res.Resources;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;

public class RegularLeftViewAdapter extends HudInfoAdaptersPool.HudInfoPoolElement<RegularLeftView> {

    private HudData mHudData;
    private RegularLeftView.OnLeftRegularBarClickListener listener;

    public RegularLeftViewAdapter(HudData data) {
        this.mHudData = data;
    }

    @Override
    protected void onBindPageViewPoolElement(RegularLeftView view) {
        view.setHudData(mHudData);
    }

    @Override
    public RegularLeftView onCreateView(Context context) {
        RegularLeftView view = new RegularLeftView(context);

        if (listener != null) {
            view.setRegularLeftBarClickListener(listener);
        }

        return view;
    }

    public void setRegularClickListener(RegularLeftView.OnLeftRegularBarClickListener listener) {
        this.listener = listener;

        // The view may not be created yet; in that case the stored listener is applied later in
        // onCreateView.
        if (getView() != null) {
            getView().setRegularLeftBarClickListener(listener);
        }
    }

    @Override
    public int getViewWidth(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public int getViewMarginRight(Resources resources) {
        return 0;
    }

    @Override
    protected boolean onAwaitRequestedPoolElement() {
        return true;
    }

    @Override
    public String getTag() {
        return RegularLeftView.TAG;
    }
}
