/*
 * Pages a left HUD panel through the routes of the current route overview, one page per route. The
 * constructor needs a route from the routing helper and throws RouteNotFoundException without one.
 * When the content has a RouteSelector, it selects route 0 and takes the page count from the
 * selector; otherwise the count is 1. Binding a page selects that route in the selector and its
 * map balloon before the view is filled. Balloon clicks, route clicks and the view's next,
 * previous, back and close actions turn into the base class's paging and closing calls. The
 * demo-route state is passed on to the view created most recently.
 */
package com.valsaren.android.in_car.hud.route_overview;

import android.content.Context;
import android.content.res.Resources;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteOverviewContent;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloon;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.map.route.routing.exceptions.RouteNotFoundException;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoListAdapter;
import com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

public class RouteOverviewLeftAdapter extends HudInfoListAdapter<RouteOverviewLeftView> implements
        RouteBalloon.OnRouteBalloonClickListener, RouteOverviewLeftView.RouteOverviewLeftListener,
        RouteViewItem.RouteClickListener, RouteOverviewLeftView.RouteClickListener, HudFragment.DemoRouteActiveListener, ContentHolder {

    public static final String TAG = RouteOverviewContent.TAG;

    /**
     * Routing preference handed to every view built in onCreateView.
     */
    private ValsarenSettings.RouteOptimization routeOptimization;

    private HudController hudController;

    private HudFragment.DemoRouteActiveListener demoRouteActiveListener;

    private RouteOverviewDetailsView.OnRouteDetailsListener routeDetailslistener;

    private RouteOverviewContent content;

    private Route route;

    private RouteSelector routeSelector;

    /**
     * Number of pages: the selector's route count, or 1 when there is no selector. It is fixed in
     * the constructor.
     */
    private int routesCount;

    private static final int FIRST_ROUTE = 0;

    private RouteOverviewListener listener;

    public interface RouteOverviewListener {
        void onRouteOverviewInformationClick(int currentItem);
    }

    public RouteOverviewLeftAdapter(RouteOverviewContent content, HudController controller,
                                    ValsarenSettings.RouteOptimization routeOptimization) {
        this.content = content;
        this.hudController = controller;
        this.routeOptimization = routeOptimization;
        this.routeSelector = content.getSelector();
        this.route = getRoutingHelper().getRoute();
        // Fails fast: without a route, onBindPageView would have no route to describe.
        if(route == null) {
            throw new RouteNotFoundException();
        }else if (routeSelector != null) {
            // Starts with the first route selected, so the selector and page 0 agree before any
            // page is bound.
            this.routeSelector.select(FIRST_ROUTE);
            this.routesCount = routeSelector.getRouteCount();
        } else {
            this.routesCount = 1;
        }
    }

    /**
     * Called from onCreateView, so each new view replaces the previous one and only the latest
     * view hears about demo-route changes.
     */
    private void setDemoRouteActive(HudFragment.DemoRouteActiveListener demoRouteActiveListener) {
        this.demoRouteActiveListener = demoRouteActiveListener;
    }

    public void notifyDemoRouteActive(boolean isDemoRoute) {
        if (demoRouteActiveListener != null) {
            demoRouteActiveListener.onDemoRouteActive(isDemoRoute);
        }
    }

    public void setOnRouteDetailsListener(
            RouteOverviewDetailsView.OnRouteDetailsListener listener) {
        this.routeDetailslistener = listener;
    }

    public void setRouteOverviewListener(
            RouteOverviewListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getItemsCount() {
        return routesCount;
    }

    @Override
    protected void onCurrentPageChanged(int position) {

    }

    /**
     * The route and its balloon are selected before route.info() is read for the view. Any
     * exception thrown while binding is caught and ignored, and the view keeps whatever it already
     * showed.
     */
    @Override
    protected void onBindPageView(RouteOverviewLeftView view, int position) {
        try {
            if(routeSelector != null) {
                routeSelector.select(position);
                RouteBalloonsHolder.getInstance().selectBalloon(position);
            }
            view.setSelectedRoute(route.info(), position);
            view.setDemoRouteActive(getValsarenControl().isDemoRouteActive());
        } catch (Exception ignored) {}
    }

    @Override
    public RouteOverviewLeftView onCreateView(Context context) {
        RouteOverviewLeftView view = new RouteOverviewLeftView(
                context, hudController.getHudDataConverter());

        view.setOnInCarRouteOverviewStartClickListener(this);
        view.setControllerHudData(hudController);
        view.setRouteOptimization(routeOptimization);
        view.setOnRouteDetailsListener(routeDetailslistener);
        view.setRouteClickListener(this);

        // The view gets every route's info in selector order, with index i holding route i.
        if(routeSelector != null) {
            List<ValsarenControl.RouteInfo> alternativeRoutes = new ArrayList<>();
            for (int i = 0, n = routeSelector.getRouteCount(); i < n; i++) {
                alternativeRoutes.add(i, routeSelector.getRouteInfo(i));
            }
            view.setAlternativeRoutes(alternativeRoutes);
        }

        // Without a selector there is a single route, so its info is set directly.
        if(routeSelector == null) {
            view.setRoute(route.info());
        }

        // Called last, once the view is fully configured.
        setDemoRouteActive(view);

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

    @Override
    public void onRouteBalloonClick(int position) {
        showData(position);
    }

    @Override
    public void onRouteOverviewInformationClick() {
        if(listener != null) {
            // Passes the page on screen, which is also the route selected in onBindPageView.
            listener.onRouteOverviewInformationClick(getCurrentPageIndex());
        }
    }

    @Override
    public boolean onAwaitRequested() {
        // Returns false, so no wait is requested.
        return false;
    }

    @Override
    public void onNextPageClick() {
        nextData();
    }

    @Override
    public void onPrevPageClick() {
        prevData();
    }

    @Override
    public void onBackClick() {
        popStack();
    }

    @Override
    public void onCloseClick() {
        close();
    }

    @Override
    public void onRouteClick(int position) {
        showData(position);
    }

    @Override
    public void onRouteDetailsShow(int position) {
    }

    @Override
    public void onDemoRouteActive(boolean isDemoRoute) {
        notifyDemoRouteActive(isDemoRoute);
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    // ----------------------------------------------------------------------------------------------------------------
    //  Helper
    // ----------------------------------------------------------------------------------------------------------------

    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

    private static INavigationManager getNaviagationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }
}
