/*
 * A pager page with three route-overview menu items (demo route, alternative route, clear route)
 * that turns taps on them into calls on one registered listener. onViewCreated finds the items in
 * the inflated layout and makes the page itself their click handler. onClick then maps the tapped
 * view's id to the matching notify method, which forwards the tap to the listener.
 */
package com.valsaren.android.in_car.hud.route_overview.page;

import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.MenuInfoItemView;

public class RouteOverviewOptionsPage extends PageView implements View.OnClickListener {

    private MenuInfoItemView mDemoRoute;
    private MenuInfoItemView mAlternativeRoute;
    private MenuInfoItemView mClearRoute;

    private OnRouteOverviewOptionsClickedListener mListener;

    /**
     * The listener is read only when a tap arrives, so it may be set before or after the view is
     * created; passing null silences the callbacks.
     */
    public void setOnRouteOverviewOptionsClickedListener(OnRouteOverviewOptionsClickedListener pListener) {
        this.mListener = pListener;
    }

    @Override
    protected void onViewCreated(View pView) {
        super.onViewCreated(pView);

        // The casts expect these three ids in the layout named by getLayoutId to be
        // MenuInfoItemView instances.
        mDemoRoute = (MenuInfoItemView) pView.findViewById(R.id.demo_route);
        mAlternativeRoute = (MenuInfoItemView) pView.findViewById(R.id.alternative_route);
        mClearRoute = (MenuInfoItemView) pView.findViewById(R.id.clear_route);

        mDemoRoute.setOnClickListener(this);
        mAlternativeRoute.setOnClickListener(this);
        mClearRoute.setOnClickListener(this);

    }

    public void notifyDemoRouteClick() {
        // With no listener registered, the tap is dropped.
        if (mListener != null) {
            mListener.onDemoRouteClick();
        }
    }

    public void notifyAlternativeRouteClick() {
        if (mListener != null) {
            mListener.onAlternativeRouteClick();
        }
    }

    public void notifyClearRouteClick() {
        if (mListener != null) {
            mListener.onClearRouteClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demo_route:
                notifyDemoRouteClick();
                break;
            case R.id.alternative_route:
                notifyAlternativeRouteClick();
                break;
            case R.id.clear_route:
                notifyClearRouteClick();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_overview_full_info_options_page;
    }

    public interface OnRouteOverviewOptionsClickedListener {

        void onDemoRouteClick();

        void onAlternativeRouteClick();

        void onClearRouteClick();

    }


}
