/*
 * Left-panel view that asks whether to restore a route: it shows a destination name and offers yes
 * and no buttons. Yes fires on a click or when the yes button's progress timer finishes, and no
 * fires on a click. Both go through notifyClicked to the registered listener, and yes passes the
 * stored RouteSelector. onCreateView must run before setPoiInfoText or setFinalPoiItem, because
 * those write to the TextView it looks up.
 */
package com.valsaren.android.in_car.hud.restore_route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.route.routing.RouteSelector;

public class RestoreRouteLeftPanel extends BaseView {
    public static final String TAG = RestoreRouteLeftPanel.class.getSimpleName();
    /**
     * Reused on every setFinalPoiItem call, so each fill overwrites the previous one instead of
     * allocating.
     */
    private final PoiItemHelper.DisplayedInfo info = new PoiItemHelper.DisplayedInfo();

    public interface OnRestoreClickedListener {
        void onRestoreClickedYes(RouteSelector routeSelector);

        void onRestoreClickedNo();
    }

    private TextView mPoiInfo;
    /**
     * Only stored and handed back unchanged to onRestoreClickedYes; it is null if setRouteSelector
     * was never called.
     */
    private RouteSelector routeSelector;

    private OnRestoreClickedListener mListener;

    public RestoreRouteLeftPanel(Context context) {
        super(context);
    }

    public RestoreRouteLeftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RestoreRouteLeftPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RestoreRouteLeftPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View mainView) {

        mPoiInfo = (TextView) mainView.findViewById(R.id.poi_info_text);

        ProgressButton offerRestoreRouteYesButton = (ProgressButton) mainView.findViewById(R.id.offer_restore_route_yes);
        ProgressButton offerRestoreRouteNoButton = (ProgressButton) mainView.findViewById(R.id.offer_restore_route_no);

        // The timer finishing counts as choosing yes, so with no input the panel ends up choosing
        // to restore.
        offerRestoreRouteYesButton.setOnProgressButtonTimerFinishedListener(()-> notifyClicked(true));
        offerRestoreRouteYesButton.setOnClickListener(v -> notifyClicked(true));
        offerRestoreRouteNoButton.setOnClickListener(v -> notifyClicked(false));

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_restore_route;
    }

    public void setPoiInfoText(String text) {
        mPoiInfo.setText(text);
    }

    public void setFinalPoiItem(PoiItem item) {

        // Only the name from the filled info is shown.
        PoiItemHelper.fillDisplayedInfo(item, info, getContext());

        setPoiInfoText(info.name);
    }

    public void setRouteSelector(RouteSelector routeSelector) {
        this.routeSelector = routeSelector;
    }

    /**
     * Passing null detaches the listener; the adapter does this when the panel is closed or
     * unused.
     */
    public void setOnRestoreClickedListener(OnRestoreClickedListener listener) {
        mListener = listener;
    }

    /**
     * With no listener registered, clicks and timer expiry are dropped silently.
     */
    private void notifyClicked(boolean isYes) {
        if (mListener != null) {
            if (isYes) {
                mListener.onRestoreClickedYes(routeSelector);
            } else {
                mListener.onRestoreClickedNo();
            }
        }
    }
}
