/*
 * Pool element that creates an OfferChangingRoute view for the HUD info panel and binds it to the
 * HudData given at construction. The click listener is stored for views created later, and is also
 * applied at once to the current view if getView returns one, so it can be set before or after the
 * view exists.
 */
package com.valsaren.android.in_car.hud.changing_route;

import android.content.Context;
import android.content.res.Resources;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;

public class OfferChangingRouteAdapter extends HudInfoAdaptersPool.HudInfoPoolElement<OfferChangingRoute> {

    private OfferChangingRoute.OnChangingRouteButtonClicked listener;

    private HudData mHudData;

    public OfferChangingRouteAdapter(HudData hudData) {
        mHudData = hudData;
    }

    @Override
    protected void onBindPageViewPoolElement(OfferChangingRoute offerView) {
        offerView.setHudData(mHudData);
    }

    @Override
    public int getViewMarginRight(Resources resources) {
        return 0;
    }

    @Override
    public OfferChangingRoute onCreateView(Context context) {
        OfferChangingRoute offerView = new OfferChangingRoute(context);
        if(listener != null) {
            offerView.setChangingRouteButtonClicked(listener);
        }
        return offerView;
    }

    public void setChangingRouteClickListener(OfferChangingRoute.OnChangingRouteButtonClicked listener){
        this.listener = listener;
        if(getView() != null){
            getView().setChangingRouteButtonClicked(listener);
        }
    }

    @Override
    public int getViewWidth(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public String getTag() {
        return OfferChangingRoute.TAG;
    }
}
