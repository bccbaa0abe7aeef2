/*
 * Builds an in-car menu of pages, one column wide and one row per page, holding a route-options
 * page and then a "what's nearby" POI page. User choices on those pages are forwarded to an
 * outside listener. onCreate builds both pages, registers this fragment as their listener, passes
 * them to setItemList and starts the POI searches. onDisplayItemList gives the page list to the
 * PageAdapter. Each click callback first closes the menu and then calls a notify method. Those
 * methods do nothing while mListener is null, so the click is then dropped.
 */
package com.valsaren.android.in_car.hud.route_overview;

import android.os.Bundle;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.in_car.common.PageAdapter;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.page.WhatsNearbyPoiPage;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_along_the_route_search.PrivateAlongTheRouteSearchPoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;
import com.valsaren.android.in_car.hud.route_overview.page.RouteOverviewOptionsPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evtavo.ValsarenControl;

public class InCarRouteOverviewFragment extends InCarMenuListFragment<PageAdapter, List<PageView>> implements
        RouteOverviewOptionsPage.OnRouteOverviewOptionsClickedListener, WhatsNearbyPoiPage.PoiWhatsNearbyListener {

    public static final String TAG = InCarRouteOverviewFragment.class.getSimpleName();

    /**
     * POI page with a separate finder for each nearby type; it reports clicks to onNearbyPoiClick.
     */
    private WhatsNearbyPoiPage mWhatsNearby;

    /**
     * Options page whose demo, alternative and clear clicks arrive at the matching on*Click
     * methods below.
     */
    private RouteOverviewOptionsPage mRouteOverviewOptions;

    /**
     * Receiver for forwarded clicks, set with setOnRouteOverviewFullInformationListener. While it
     * is null, every notify method does nothing.
     */
    private OnRouteOverviewFullInformationListener mListener;

    public interface OnRouteOverviewFullInformationListener {

        void onRouteOverviewDemoRouteClick();

        void onRouteOverviewAlternativeRouteClick();

        void onRouteOverviewClearRouteClick();

        /**
         * Receives the whole result list together with the index the user picked in it and the
         * nearby type that produced it.
         */
        void onRouteOverviewPoiItemClick(List<PoiItem> item, int selectedPosition,
                                         PoiNearbyType type);

    }

    public static InCarRouteOverviewFragment newInstance() {
        return new InCarRouteOverviewFragment();
    }

    public void setOnRouteOverviewFullInformationListener(
            OnRouteOverviewFullInformationListener listener) {
        mListener = listener;
    }

    public void notifyDemoRouteClick() {
        if (mListener != null) {
            mListener.onRouteOverviewDemoRouteClick();
        }
    }

    public void notifyAlternativeRouteClick() {
        if (mListener != null) {
            mListener.onRouteOverviewAlternativeRouteClick();
        }
    }

    public void notifyClearRouteClick() {
        if (mListener != null) {
            mListener.onRouteOverviewClearRouteClick();
        }
    }

    public void notifyPoiItemClick(List<PoiItem> items, int selectedPosition,
                                   PoiNearbyType type) {
        if (mListener != null) {
            mListener.onRouteOverviewPoiItemClick(items, selectedPosition, type);
        }
    }

    @Override
    public PageAdapter onCreateAdapter() {
        return new PageAdapter();
    }

    /**
     * A span of one and one row per page make each page fill the list on its own.
     */
    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public int getRowsOnPageCount() {
        return 1;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public void onDisplayItemList(List<PageView> items) {
        ((PageAdapter) getAdapter()).setPages(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init POI pages
        final PrivateSearchPoiFinder whatsNearbyDefaultPoiFinder = new PrivateSearchPoiFinder(
                getPrivateApi(), getValsarenControl().getCurrentPosition());

        // The 1000 m radius is used only when there is no route.
        int alongTheRouteMaxDistanceInM = 1000;
        Route route = getRoutingHelper().getRoute();

        // With a route, the radius becomes the straight-line distance from the plan's start to its
        // finish, truncated to an int by the cast. If the plan has no start location, the current
        // position is used instead. Example: a start 12345.8 from the finish gives a radius of
        // 12345.
        if (route != null) {
            final PoiItem startLocation = route.plan().startLocation;
            if (startLocation != null) {
                alongTheRouteMaxDistanceInM = (int) HudDataConverter.distanceBetween(
                        route.plan().finishLocation.location, startLocation.location);
            } else {
                alongTheRouteMaxDistanceInM = (int) HudDataConverter.distanceBetween(
                        route.plan().finishLocation.location, getValsarenControl().getCurrentPosition());
            }
        }

        final PrivateAlongTheRouteSearchPoiFinder
                whatsNearbyAlongTheRoutePoiFinder = new PrivateAlongTheRouteSearchPoiFinder(
                getPrivateApi(), alongTheRouteMaxDistanceInM);

        // Fuel and Food share the along-the-route finder, which is limited by the radius above.
        // Parking uses the position-based finder.
        final HashMap<PoiNearbyType, PoiFinder> whatsNearByPoiFinders = new HashMap<>();
        whatsNearByPoiFinders.put(PoiNearbyType.Fuel, whatsNearbyAlongTheRoutePoiFinder);
        whatsNearByPoiFinders.put(PoiNearbyType.Food, whatsNearbyAlongTheRoutePoiFinder);
        whatsNearByPoiFinders.put(PoiNearbyType.Parking, whatsNearbyDefaultPoiFinder);

        mWhatsNearby = new WhatsNearbyPoiPage(getValsarenControl().getCurrentPosition(),
                whatsNearByPoiFinders, whatsNearbyDefaultPoiFinder);

        mRouteOverviewOptions = new RouteOverviewOptionsPage();

        //attach page listeners
        mWhatsNearby.setPoiWhatsNearbyListener(this);
        mRouteOverviewOptions.setOnRouteOverviewOptionsClickedListener(this);


        // The order here sets the page order: options come first at index 0 and nearby POIs second
        // at index 1.
        final List<PageView> items = new ArrayList<>();
        items.add(mRouteOverviewOptions);
        items.add(mWhatsNearby);
        setItemList(items);

        //start search POI
        mWhatsNearby.startAllSearches();

    }

    @Override
    public void onActionBarCreated(ActionBarController actionBar) {
        super.onActionBarCreated(actionBar);

        // The title is the route's name. If there is no route or no route info, the title set by
        // the base class stays.
        Route route = getRoutingHelper().getRoute();
        if (route != null) {
            ValsarenControl.RouteInfo routeInfo = route.info();
            if (routeInfo != null) {
                actionBar.setTitle(routeInfo.name);
            }
        }
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    /**
     * The menu closes before the listener is told about the click.
     */
    @Override
    public void onDemoRouteClick() {
        closeMenu();
        notifyDemoRouteClick();
    }

    @Override
    public void onAlternativeRouteClick() {
        // Acts only when more than one route exists. Otherwise the click is ignored and the menu
        // stays open.
        if (getValsarenControl().getRoutesCount() > 1) {
            closeMenu();
            notifyAlternativeRouteClick();
        }
    }

    @Override
    public void onClearRouteClick() {
        closeMenu();
        notifyClearRouteClick();
    }

    /**
     * Passes the nearby results and the selection through unchanged after closing the menu.
     */
    @Override
    public void onNearbyPoiClick(List<PoiItem> items, int selectedPosition,
                                 PoiNearbyType type) {
        closeMenu();
        notifyPoiItemClick(items, selectedPosition, type);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Helper
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    protected String getPlaceholderText() {
        // Text shown when the list has nothing to display.
        return getString(R.string.Search_Common_NoResults);
    }

    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }
}
