/*
 * Runs a slide-up panel for the route overview, with one page per candidate route and each page
 * made of a header view and a body view. The constructor needs a current route from the routing
 * helper. When a route selector exists, it selects the first route and takes the page count from
 * the selector. Anchor changes drive the lifecycle: the bottom anchor subscribes to navigation
 * streams, fullscreen also starts the nearby POI search and direction updates, and closed stops
 * animations and subscriptions. Listener and controller setters store their value for later binds
 * and push it to the current page's holders at once. POI results are collected per type and shown
 * only after food, fuel and parking lists have all arrived.
 */
package com.valsaren.android.regular.hud.route_overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.elements.RouteOverviewContent;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloon;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationData;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.map.route.routing.exceptions.RouteNotFoundException;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_along_the_route_search.PrivateAlongTheRouteSearchPoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_along_the_route_search.PrivateAlongTheRouteSearchPoiFinderCallback;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinderCallback;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RouteOverviewSlideUpAdapter extends SlideUpAdapter<RouteOverviewSlideUpAdapter.RouteOverviewViewHolder>
        implements RouteBalloon.OnRouteBalloonClickListener, PoiFinder.PoiItemFinderListener {
    public static final String TAG = RouteOverviewContent.TAG;

    /**
     * Page 0, which is also passed to the route selector as a route index; the auto-apply
     * countdown is attached only to this page's header.
     */
    private static final int FIRST_ROUTE = 0;

    private RouteOverviewHeaderSlideUp.OnRouteOverviewHeaderClickListener mOnRouteOverviewHeaderClickListener;
    private RouteOverviewBodySlideUp.OnRouteOverviewContentClickListener mOnRouteOverviewContentClickListener;
    private RouteOverviewBodySlideUp.PoiWhatsNearbyListener poiWhatsNearbyListener;
    /**
     * Holds only the direction-list update subscription added on entering fullscreen; it is
     * cleared whenever the anchor changes to anything else.
     */
    private CompositeSubscription directionSubscription = new CompositeSubscription();
    /**
     * Navigation subscriptions rebuilt by initNavigationSubscriptions; they are cleared there
     * before re-adding, and also when the panel closes.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Centre of the latest nearby search (destination or current position), kept so it can be
     * pushed to bodies again when results arrive.
     */
    private ValsarenControl.MapCoord gpsLocation;
    private RouteOverviewContent content;
    private HudController hudController;
    private ValsarenControl valsarenControl;
    private RouteSelector routeSelector;
    private ValsarenPrivateApi privateApi;
    /**
     * Number of pages: the selector's route count, or 1 when there is no selector.
     */
    private int routesCount;
    /**
     * Seconds handed to the first page's header countdown when the auto-apply timer is enabled.
     */
    private int timeToAutoApplyInSeconds = 5;
    private boolean isAutoApplyTimerEnabled = false;
    /**
     * A null list means that type's search has not completed yet; non-null food and fuel lists
     * also stop buildSearchesWhatsNearBy from searching those types again.
     */
    private List<PoiItem> foodPoiItemList;
    private List<PoiItem> fuelPoiItemList;
    private List<PoiItem> parkingPoiItemList;
    /**
     * First entry of the matching list, or null when that list is empty or missing.
     */
    private PoiItem foodPoiItem;
    private PoiItem fuelPoiItem;
    private PoiItem parkingPoiItem;

    /**
     * Throws RouteNotFoundException before any page setup when the routing helper has no route.
     * With a selector, route 0 is selected so the selection matches the page shown first.
     */
    public RouteOverviewSlideUpAdapter(RouteOverviewContent content, HudController hudController, ValsarenPrivateApi privateApi) {
        super(new RouteOverviewAnchorAdapter(), new AdapterBehaviour());
        this.content = content;
        this.hudController = hudController;
        valsarenControl = getValsarenControl();
        routeSelector = content.getSelector();
        this.privateApi = privateApi;
        if (getRoutingHelper().getRoute() == null) {
            throw new RouteNotFoundException();
        }
        if (routeSelector != null) {
            routeSelector.select(FIRST_ROUTE);
            routesCount = routeSelector.getRouteCount();
        } else {
            routesCount = 1;
        }

        if (routeSelector != null) {
            getNavigationManager().getDrivingData().getCurrentSpeed();
        }
    }

    /**
     * Disables the countdown on every header of the current page, so any touch stops the timed
     * auto-apply shown on the first route.
     */
    public void onDispatchTouch() {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.header.disableCountDownTimer();
        }
    }

    /**
     * For each current-page holder whose body asks for a nearby search, this builds and starts the
     * searches. The route is re-read here and a missing route throws RouteNotFoundException.
     */
    private void prepareAndStartSearch() {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            if (pageContent.body.needSearchNearby()) {

                Route route = getRoutingHelper().getRoute();

                if (route == null) {
                    throw new RouteNotFoundException();
                }

                // A plan with a finish location searches around the destination; otherwise the
                // control's current position is used.
                PoiItem finishLocation = route.plan().finishLocation;
                ValsarenControl.MapCoord location;
                ValsarenControl.MapCoord currentPosition = valsarenControl.getCurrentPosition();
                // Search around the destination when it is known, otherwise around the current position
                location = finishLocation != null ? finishLocation.location : currentPosition;
                buildSearchesWhatsNearBy(privateApi, location);

            }
        }
    }

    /**
     * Called on both the bottom and fullscreen anchors, so it clears earlier subscriptions first
     * to avoid duplicate handlers. A null route closes the panel instead.
     */
    private void initNavigationSubscriptions() {

        Route route = getRoutingHelper().getRoute();

        // A null route closes the panel and nothing further is subscribed.
        if (route == null) {
            close();
            return;
        }

        if (subscription.hasSubscriptions()) {
            subscription.clear();
        }

        if (routeSelector != null) {
            // With several routes, each selected-route change rebuilds the direction list after a
            // one-second debounce. For example, swiping across three pages within one second gives
            // a single rebuild, for the last selection.
            subscription.add(getRoutingHelper()
                    .selectedRouteChangedStream()
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                            integer -> {
                                ValsarenControl.DirectionList directionList = getNavigationManager().getDirectionList();
                                recreateDirectionList(directionList);
                            }
                    ).subscribe()
            );
        }

        // The single-route case follows live navigation data and arrival events instead of route
        // selection.
        if (routeSelector == null) {

            if (route.info() == null) {
                LOG.E("RouteOverview", "doesn't have route info");
            }

            subscription.add(getNavigationManager().navigationData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(navigationData -> updateNavigationData(navigationData, route.info()))
                    .subscribe()
            );

            subscription.add(getNavigationManager().finishLocationReachedStream().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                            aBoolean -> {
                                // Only a true arrival event turns off the demo-route state and
                                // rebuilds the directions; false values are ignored.
                                if (aBoolean) {
                                    toggleDemoRoute(false);
                                    recreateDirectionList(getNavigationManager().getDirectionList());
                                }
                            }
                    )
                    .subscribe()
            );
        }
    }

    /**
     * Pushes live navigation data to every header on the current page. A null route info gives an
     * empty route name and no toll-road flag.
     */
    private void updateNavigationData(NavigationData navigationData, ValsarenControl.RouteInfo routeInfo) {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.header.setNavigationData(navigationData, hudController.getHudDataConverter());

            pageContent.header.setRouteName(routeInfo != null ? routeInfo.name : "");
            pageContent.header.setTollRoads(routeInfo != null && routeInfo.hasTollRoads);
        }
    }

    /**
     * Applies an incremental direction-list update from directionListUpdatedStream to the current
     * page's bodies only.
     */
    private void updateDirectionList(ValsarenControl.DirectionList directionList) {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.updateDirectionList(directionList);
        }
    }

    /**
     * Rebuilds the direction list in the current page's bodies; used after a selected-route change
     * or on reaching the finish.
     */
    private void recreateDirectionList(ValsarenControl.DirectionList directionList) {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.recreateDirectionList(directionList);
        }
    }

    /**
     * Stored so onBindPageViewHolder applies it to pages bound later; current-page holders get it
     * at once, and other bound pages keep their old listener until rebound.
     */
    public void setPoiWhatsNearbyListener(RouteOverviewBodySlideUp.PoiWhatsNearbyListener poiWhatsNearbyListener) {
        this.poiWhatsNearbyListener = poiWhatsNearbyListener;

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.setPoiWhatsNearbyListener(this.poiWhatsNearbyListener);
        }
    }

    /**
     * Sets the demo-route state on current-page bodies; called with false when the finish is
     * reached.
     */
    private void toggleDemoRoute(boolean active) {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.toggleDemoRoute(active);
        }
    }

    /**
     * Stored for later binds and pushed now to the headers of the current page.
     */
    public void setOnStartRouteClickListener(RouteOverviewHeaderSlideUp.OnRouteOverviewHeaderClickListener onRouteOverviewHeaderClickListener) {
        this.mOnRouteOverviewHeaderClickListener = onRouteOverviewHeaderClickListener;

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.header.setOnRouteOverviewHeaderClickListener(mOnRouteOverviewHeaderClickListener);
        }
    }

    /**
     * Stored for later binds and pushed now to the bodies of the current page.
     */
    public void setOnRouteContentClickListener(RouteOverviewBodySlideUp.OnRouteOverviewContentClickListener onRouteOverviewContentClickListener) {
        this.mOnRouteOverviewContentClickListener = onRouteOverviewContentClickListener;

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.setRouteOverviewContentClickListener(mOnRouteOverviewContentClickListener);
        }
    }

    /**
     * Starts the finder mapped to the type; it does nothing when no finder is mapped, as for food
     * or fuel that are already loaded, or when the control reports no created route.
     */
    public void startSearch(HashMap<PoiNearbyType, PoiFinder> searchTypes, PoiNearbyType type) {
        PoiFinder poiFinder = searchTypes.get(type);

        if (poiFinder == null) {
            return;
        }

        if (valsarenControl.isRouteCreated()) {
            poiFinder.start(type);
        }
    }

    /**
     * Each holder gets fresh header and body views created from the panel's parents.
     */
    @Override
    public RouteOverviewViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageType) {
        return new RouteOverviewViewHolder(this,
                new RouteOverviewPageContent(inflater, parents),
                pageType);
    }

    /**
     * Rebinding reapplies all stored listeners, the HUD controller and the demo-route flag, so a
     * recycled page matches the adapter's current state.
     */
    @Override
    public void onBindPageViewHolder(RouteOverviewViewHolder pageViewHolder, int page) {
        RouteOverviewPageContent pageContent = pageViewHolder.getPageContent();
        pageContent.header.setOnRouteOverviewHeaderClickListener(mOnRouteOverviewHeaderClickListener);
        pageContent.header.setHudController(hudController);
        pageContent.body.setRouteOverviewContentClickListener(mOnRouteOverviewContentClickListener);
        pageContent.body.setPoiWhatsNearbyListener(poiWhatsNearbyListener);

        pageContent.body.setHudController(hudController);
        pageContent.body.toggleDemoRoute(valsarenControl.isDemoRouteActive());

        // With a selector, the header shows the route info for this page's index, where page N is
        // route N.
        if (routeSelector != null) {
            pageContent.header.setRouteInfo(routeSelector.getRouteInfo(page), hudController.getHudDataConverter());
            pageContent.body.setAlternativeRouteEnabled();

            // The countdown goes only on page 0. When it fires, it closes the panel and turns on
            // snap-to-GPS.
            if (isAutoApplyTimerEnabled && page == FIRST_ROUTE) {
                pageContent.header.enableCountDownTimer(timeToAutoApplyInSeconds, v -> {
                    close();
                    getValsarenControl().setSnapToGps(true);
                });
            }
        }

        // Any plan with waypoints disables alternative routes, even after the call above enabled them.
        if (getRoutingHelper().getRoute() != null && getRoutingHelper().getRoute().plan().waypoints.length > 0) {
            pageContent.body.setAlternativeRouteDisabled();
        }

        // Only the current page pulses; every other bound page has its animation stopped.
        if (getCurrentPage() == page) {
            pageContent.header.startPulseAnimation();
        } else {
            pageContent.header.stopPulseAnimation();
        }
    }

    /**
     * Selects the matching route and map balloon, moves the pulse to the new page, and cancels the
     * first page's countdown on any page change.
     */
    @Override
    public void onCurrentPageChanged(int page) {
        super.onCurrentPageChanged(page);
        selectingRoute(page);
        updateButtonAnimation();

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(page);

        List<RouteOverviewViewHolder> routeOverviewViewHolders = getArrayPageViewHolder(FIRST_ROUTE);
        if (routeOverviewViewHolders != null) {
            for (RouteOverviewViewHolder viewHolder : routeOverviewViewHolders) {
                RouteOverviewHeaderSlideUp headerSlideUp = (RouteOverviewHeaderSlideUp) viewHolder.getPageContent().getHeader();
                headerSlideUp.disableCountDownTimer();
            }
        }

        if (holders != null) {
            for (RouteOverviewViewHolder holder : holders) {
                if (holder == null) {
                    continue;
                }
                RouteOverviewBodySlideUp bodySlideUp = (RouteOverviewBodySlideUp) holder.getPageContent().getBody();
                boolean statusSearch = bodySlideUp.needSearchNearby();
                // A nearby search runs on a page change only in fullscreen, and only when the body
                // reports it still needs one.
                if (statusSearch && getCurrentAnchor() == Anchor.TYPE_FULLSCREEN) {
                    prepareAndStartSearch();
                }
            }
        }
    }

    /**
     * Walks pages 0 to getPagesCount()-1 and starts the pulse only on holders of the current page;
     * holders of the other pages are stopped.
     */
    private void updateButtonAnimation() {
        for (int i = 0; i < getPagesCount(); i++) {
            List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(i);

            if (holders != null) {
                for (RouteOverviewViewHolder holder : holders) {
                    if (holder == null) {
                        continue;
                    }
                    RouteOverviewPageContent pageContent = holder.getPageContent();

                    int page = getCurrentPage();

                    if (page == i) {
                        RouteOverviewHeaderSlideUp headerSlideUp = (RouteOverviewHeaderSlideUp) pageContent.getHeader();
                        headerSlideUp.startPulseAnimation();
                    } else {
                        RouteOverviewHeaderSlideUp headerSlideUp = (RouteOverviewHeaderSlideUp) pageContent.getHeader();
                        headerSlideUp.stopPulseAnimation();
                    }
                }
            }
        }
    }

    /**
     * Stops the pulse on every bound header; used when the panel reaches the closed anchor.
     */
    private void destroyAnimation() {
        for (int i = 0; i < getPagesCount(); i++) {
            List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(i);

            if (holders != null) {
                for (RouteOverviewViewHolder holder : holders) {
                    if (holder == null) {
                        continue;
                    }
                    RouteOverviewPageContent pageContent = holder.getPageContent();

                    RouteOverviewHeaderSlideUp headerSlideUp = (RouteOverviewHeaderSlideUp) pageContent.getHeader();
                    headerSlideUp.stopPulseAnimation();
                }
            }
        }
    }

    @Override
    public int getPagesCount() {
        return routesCount;
    }

    /**
     * The checks are not exclusive: the closed and bottom anchors also reach the non-fullscreen
     * branch, so both clear the direction subscription.
     */
    @Override
    public void onCurrentAnchorChanged(int anchor) {
        if (anchor == Anchor.TYPE_CLOSED) {
            destroyAnimation();
            subscription.clear();
            close();
        }
        if (anchor == Anchor.TYPE_BOTTOM) {
            if (routeSelector != null) {
                // On the bottom anchor, the page is synced to the control's current route index,
                // so the panel shows the route actually in use.
                setCurrentPage(valsarenControl.getCurrentRouteIndex());
            }
            initNavigationSubscriptions();
        }
        if (anchor != Anchor.TYPE_FULLSCREEN) {
            directionSubscription.clear();
        } else {
            initNavigationSubscriptions();
            prepareAndStartSearch();
            directionSubscription.add(getNavigationManager().directionListUpdatedStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                            directionList -> updateDirectionList(directionList)
                    )
                    .subscribe()
            );
        }
    }

    /**
     * Replaces the controller used by later binds and updates the current page's header and body
     * right away.
     */
    public void setHudController(HudController hudController) {
        this.hudController = hudController;

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.header.setHudController(hudController);
            pageContent.body.setHudController(hudController);
        }
    }

    /**
     * Always consumes the back press and steps to the anchor the anchor adapter puts before the
     * current one.
     */
    @Override
    public boolean onBackPressed() {
        setCurrentAnchor(getAnchorAdapter().getPreviousAnchor(getCurrentAnchor()));
        return true;
    }

    /**
     * A touch outside collapses the panel only from the center anchor to the bottom; other anchors
     * ignore it.
     */
    @Override
    public void onTouchDownOutside() {
        if (getCurrentAnchor() == Anchor.TYPE_CENTER) {
            setCurrentAnchor(Anchor.TYPE_BOTTOM);
        }
    }

    /**
     * A header click steps to the anchor the anchor adapter puts after the current one.
     */
    @Override
    public void onHeaderClicked() {
        setCurrentAnchor(getAnchorAdapter().getNextAnchor(getCurrentAnchor()));
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The balloon index is used directly as a page index; the resulting page change then selects
     * the route and balloon.
     */
    @Override
    public void onRouteBalloonClick(int selectedRoute) {
        setCurrentPage(selectedRoute);
    }

    /**
     * Stores the list and its first item for the finished type. For example, if food and parking
     * arrive first nothing is shown, and the fuel result then pushes all three. Once all three
     * lists are non-null, each later completion pushes them again.
     */
    @Override
    public void onPoiSearchCompleted(PoiNearbyType poiNearbyType, List<PoiItem> poiItems) {

        switch (poiNearbyType) {

            case Food:
                foodPoiItemList = poiItems;
                foodPoiItem = getFirstPoiItemFromList(foodPoiItemList);
                break;
            case Fuel:
                fuelPoiItemList = poiItems;
                fuelPoiItem = getFirstPoiItemFromList(fuelPoiItemList);
                break;
            case Parking:
                parkingPoiItemList = poiItems;
                parkingPoiItem = getFirstPoiItemFromList(parkingPoiItemList);
                break;
        }

        if (foodPoiItemList != null && fuelPoiItemList != null && parkingPoiItemList != null) {
            onWhatsNearbySearchComplete();
        }
    }

    public RouteOverviewContent getContent() {
        return content;
    }

    /**
     * Any exception from route or balloon selection is caught and printed so the page change goes
     * on. This includes the one raised when there is no route selector.
     */
    private void selectingRoute(int position) {
        try {
            routeSelector.select(position);
            RouteBalloonsHolder.getInstance().selectBalloon(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes all three lists, their first items recomputed from the lists, and the search centre
     * to the current page's bodies. An empty list gives a null first item.
     */
    private void onWhatsNearbySearchComplete() {

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();

            pageContent.body.setFoodPoiItemList(this.foodPoiItemList);
            pageContent.body.setParkingPoiItemList(this.parkingPoiItemList);
            pageContent.body.setFuelPoiItemList(this.fuelPoiItemList);

            pageContent.body.setParkingPoiItem(getFirstPoiItemFromList(this.parkingPoiItemList));
            pageContent.body.setFuelPoiItem(getFirstPoiItemFromList(this.fuelPoiItemList));
            pageContent.body.setFoodPoiItem(getFirstPoiItemFromList(this.foodPoiItemList));

            pageContent.body.setGpsLocation(this.gpsLocation);
        }
    }

    /**
     * Parking is always searched again around the location; food and fuel share one
     * along-the-route finder and are searched only while their lists are null.
     */
    private void buildSearchesWhatsNearBy(ValsarenPrivateApi privateApi, ValsarenControl.MapCoord location) {

        setGpsLocation(location);

        final PoiFinder<PrivateSearchPoiFinderCallback> privateSearchPoiFinder =
                new PrivateSearchPoiFinder(privateApi, location);
        // Default distance when there is no route; otherwise it is the distance from the search
        // centre to the route start, or to the current position when the plan has no start.
        int distance = 1000;
        Route route = getRoutingHelper().getRoute();
        if (route != null) {
            // The cast truncates any fraction, so a distance of 1534.8 becomes 1534.
            distance = (int) HudDataConverter.distanceBetween(location,
                    route.plan().startLocation != null
                            ? route.plan().startLocation.location
                            : valsarenControl.getCurrentPosition());
        }

        final PoiFinder<PrivateAlongTheRouteSearchPoiFinderCallback> privateAlongTheRouteSearchPoiFinder =
                new PrivateAlongTheRouteSearchPoiFinder(privateApi, distance);

        HashMap<PoiNearbyType, PoiFinder> searchTypes = new HashMap<>();

        if (this.fuelPoiItemList == null) {
            searchTypes.put(PoiNearbyType.Fuel, privateAlongTheRouteSearchPoiFinder);
        }

        if (this.foodPoiItemList == null) {
            searchTypes.put(PoiNearbyType.Food, privateAlongTheRouteSearchPoiFinder);
        }

        searchTypes.put(PoiNearbyType.Parking, privateSearchPoiFinder);
        // Both finders report back to this adapter through onPoiSearchCompleted; the listeners are
        // set before any search starts.
        privateAlongTheRouteSearchPoiFinder.setPoiItemFinderListener(this);
        privateSearchPoiFinder.setPoiItemFinderListener(this);

        startSearch(searchTypes, PoiNearbyType.Food);
        startSearch(searchTypes, PoiNearbyType.Parking);
        startSearch(searchTypes, PoiNearbyType.Fuel);
    }

    /**
     * Keeps the search centre for later result pushes and sends it to the current page's bodies
     * now.
     */
    private void setGpsLocation(ValsarenControl.MapCoord location) {
        this.gpsLocation = location;

        List<RouteOverviewViewHolder> holders = getArrayPageViewHolder(getCurrentPage());

        if (holders == null) {
            return;
        }

        for (RouteOverviewViewHolder holder : holders) {
            RouteOverviewPageContent pageContent = holder.getPageContent();
            pageContent.body.setGpsLocation(gpsLocation);
        }
    }

    /**
     * Returns null for a null or empty list, otherwise the element at index 0.
     */
    private static PoiItem getFirstPoiItemFromList(List<PoiItem> list) {
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Each helper looks up the shared instance on every call instead of caching it.
     */
    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    private static INavigationManager getNavigationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }

    /**
     * Binds the adapter, one page's header/body content and the page type together for the
     * slide-up component.
     */
    class RouteOverviewViewHolder extends PageViewHolder<RouteOverviewSlideUpAdapter, RouteOverviewPageContent> {
        RouteOverviewViewHolder(RouteOverviewSlideUpAdapter adapter, RouteOverviewPageContent routeOverviewPageContent, int pageType) {
            super(adapter, routeOverviewPageContent, pageType);
        }
    }

    /**
     * The header fills the parent's width and takes its height from the route overview bar
     * dimension; each view is built in the context of its own parent.
     */
    class RouteOverviewPageContent extends PageContent {
        private final RouteOverviewHeaderSlideUp header;
        private final RouteOverviewBodySlideUp body;

        RouteOverviewPageContent(LayoutInflater inflater, PageContentParents parents) {
            header = new RouteOverviewHeaderSlideUp(parents.getHeaderParent().getContext());
            header.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parents.getHeaderParent().getResources().getDimensionPixelSize(R.dimen.route_overview_bar_height)
            ));
            body = new RouteOverviewBodySlideUp(parents.getBodyParent().getContext());

            ValsarenApplication.getRefWatcher(header.getContext());
            ValsarenApplication.getRefWatcher(body.getContext());
        }

        @Override
        public View getHeader() {
            return header;
        }

        @Override
        public View getBody() {
            return body;
        }

        /**
         * The slide-up component gets the body background color from the body view itself.
         */
        @Override
        public int getBodyBackgroundColor() {
            return body.getBackgroundColor();
        }
    }

    /**
     * Customises only the center anchor, which is positioned by the content_layout view; other
     * anchors use the base adapter's ids and positions.
     */
    private static class RouteOverviewAnchorAdapter extends AnchorAdapter {

        @Override
        public int getAnchorViewId(int anchor) {
            if (anchor == Anchor.TYPE_CENTER) {
                return R.id.content_layout;
            }
            return super.getAnchorViewId(anchor);
        }

        @Override
        public int getAnchorPosition(int anchor, int orientation) {
            if (anchor == Anchor.TYPE_CENTER) {
                return Anchor.POSITION_ANCHOR_BY_VIEW;
            }
            return super.getAnchorPosition(anchor, orientation);
        }

        /**
         * Fullscreen, bottom and closed map to their previous anchor and center maps to
         * fullscreen; any other value throws InvalidAnchorTypeException.
         */
        @Override
        public int getFixedAnchor(int anchor) {
            switch (anchor) {
                case Anchor.TYPE_FULLSCREEN:
                case Anchor.TYPE_BOTTOM:
                case Anchor.TYPE_CLOSED:
                    return getPreviousAnchor(anchor);
                case Anchor.TYPE_CENTER:
                    return Anchor.TYPE_FULLSCREEN;
                default:
                    throw new Anchor.InvalidAnchorTypeException(anchor);
            }
        }

        /**
         * The page indicator shows at the center, bottom and closed anchors, so with several
         * routes it is hidden only in fullscreen among the four anchors handled here.
         */
        @Override
        public boolean showPageIndicator(int anchor) {
            return anchor == Anchor.TYPE_CENTER
                    || anchor == Anchor.TYPE_BOTTOM
                    || anchor == Anchor.TYPE_CLOSED;
        }

    }
}
