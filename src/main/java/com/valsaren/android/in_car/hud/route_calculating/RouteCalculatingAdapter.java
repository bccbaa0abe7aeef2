/*
 * Drives the left panel shown while a route is being calculated. At construction it copies the
 * current route plan's locations from the routing helper. On bind it reverse-looks-up the last of
 * them once to show the destination name, caching the POI for later binds. Cancel clicks from the
 * view come back to this adapter as the view's listener and are forwarded to the listener set with
 * setOnRouteCalculationClickListener. zoomOut builds a fresh location group from the list it is
 * given and zooms the map to it.
 */
package com.valsaren.android.in_car.hud.route_calculating;

import android.content.Context;
import android.content.res.Resources;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteCalculationContent;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class RouteCalculatingAdapter extends HudInfoAdapter<RouteCalculatingView> implements RouteCalculatingView.OnRouteCalculationClickListener, ContentHolder {

    public static final String TAG = RouteCalculationContent.TAG;
    /**
     * Null until a reverse lookup returns an address; once set, later binds show it directly.
     */
    private PoiItem mFinalPoiItem;
    /**
     * External listener; the view reports to this adapter, which relays cancel clicks here.
     */
    private RouteCalculatingView.OnRouteCalculationClickListener mListener;
    /**
     * Starts empty and stays so when no route exists yet, in which case binding skips the
     * destination lookup.
     */
    private List<ValsarenControl.MapCoord> mLocations = new ArrayList<>();
    private RouteCalculationContent content;
    private MapHelper mapHelper;

    private MapHelper.LocationGroup mLocationGroup;

    public RouteCalculatingAdapter(RouteCalculationContent content, MapHelper mapHelper) {
        this.content = content;
        this.mapHelper = mapHelper;
        // Take the locations of the current route plan
        Route route = getRoutingHelper().getRoute();
        if (route != null) {
            mLocations = new ArrayList<>(route.plan().toList());
        }
    }

    public void setOnRouteCalculationClickListener(RouteCalculatingView.OnRouteCalculationClickListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when no listener is set, so a cancel click before
     * setOnRouteCalculationClickListener is lost.
     */
    private void notifyOnRouteCalculationCancelClick() {
        if (mListener != null) {
            mListener.onRouteCalculationCancelClick();
        }
    }

    @Override
    protected void onBindPageView(RouteCalculatingView view, Context context) {

        // Three cases: with no cached POI and some locations, a lookup starts; with a cached POI,
        // it is shown at once; with neither, the view's label is left untouched.
        if (mFinalPoiItem == null && !mLocations.isEmpty()) {
            // The plan's last coordinate is taken as the destination; for a plan of [start, end]
            // it is end.
            final ValsarenControl.MapCoord mapCoord = mLocations.get(mLocations.size() - 1);
            getValsarenControl().startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
                // Overwritten on each reported address, so the last one wins.
                ValsarenControl.Address address;

                @Override
                public void onReverseLookupItemAdded(ValsarenControl.Address addr) {
                    address = addr;
                }

                @Override
                public void onReverseLookupFinished() {
                    // With no address nothing is cached, so the next bind retries the lookup.
                    if (address != null) {
                        mFinalPoiItem = PoiItemHelper.valueOf(mapCoord, address, ValsarenControl.RecordType.POI);

                        // Fetched at completion instead of using the bound view and skipped when
                        // null; the item stays cached for the next bind.
                        RouteCalculatingView panel = getView();
                        if (panel != null) {
                            panel.setFinalPoiItem(mFinalPoiItem);
                        }
                    }
                }
            }, mapCoord);
        } else if (mFinalPoiItem != null) {
            view.setFinalPoiItem(mFinalPoiItem);
        }

        if (mLocationGroup == null) {
            if (mLocations == null) {
                return;
            }

            mLocationGroup = mapHelper.createLocationGroup(mLocations);
        }
    }

    @Override
    public RouteCalculatingView onCreateView(Context context) {
        RouteCalculatingView view = new RouteCalculatingView(context);
        // The adapter itself is registered on the view, so the external listener can change later
        // without touching the view.
        view.setOnRouteCalculationClickListener(this);
        return view;
    }

    @Override
    public int getViewWidth(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Returns the same TAG as getTag.
     */
    public String getBaseTag() {
        return TAG;
    }

    /**
     * Unlike the bind path, builds a new group from the given list on each call and leaves
     * mLocationGroup untouched.
     */
    public final void zoomOut(List<ValsarenControl.MapCoord> locations) {

        MapHelper.LocationGroup locationGroup = mapHelper.createLocationGroup(locations);
        mapHelper.sdkZoomTo(locationGroup);
    }

    @Override
    public void onRouteCalculationCancelClick() {
        notifyOnRouteCalculationCancelClick();
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

    /**
     * Returns the shared RoutingHelper instance; the constructor reads the current route through
     * it.
     */
    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    @Override
    public boolean onAwaitRequested() {
        return false;
    }
}
