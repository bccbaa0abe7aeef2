/*
 * A slide-up route overview panel. It shows the route's direction list in a RecyclerView, buttons
 * for demo route, alternative route and clearing the route, and three nearby-place tiles for
 * parking, food and fuel. onCreateView looks up these views from the inflated layout and routes
 * their clicks to onClick. onClick forwards each click to the content or nearby-place listener and
 * then always fires the closing listener. Nearby results come in through setters. The list and GPS
 * setters should run before the single-item setters, because each item setter draws its tile at
 * once from the stored list size and location.
 */
package com.valsaren.android.regular.hud.route_overview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.hud.poi_info.content_elements.ItemMenuInfoPoiRouteView;
import com.valsaren.android.regular.hud.route_overview.content_elements.base.DirectionView;
import com.valsaren.android.regular.hud.route_overview.new_impl.DirectionListAdapter;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class RouteOverviewBodySlideUp extends BaseView implements View.OnClickListener{
    private ValsarenControl mValsarenControl = null;

    private List<DirectionView> mViews = new ArrayList<>();

    /**
     * Demo-route state that the start_demo button shows. onClick passes it to the listener before
     * flipping it, so the listener gets the state from before the click.
     */
    private boolean isActivate = false;

    /**
     * Callbacks for the three route buttons. Each one is invoked only when a listener has been
     * set.
     */
    public interface OnRouteOverviewContentClickListener {
        void onStartDemoRouteClick(boolean isActivate);
        void onAlternativeClick();
        void onClearClick();
    }
    /**
     * Fired after every click that onClick handles, including clicks on the nearby-place tiles.
     */
    public interface OnRouteOverviewAdapterClosingListener {
        void onRouteOverviewAdapterClosing();
    }

    private ViewGroup mMainLayout;

    private HudController mHudController;

    private LinearLayout mStartDemo;
    private LinearLayout mAlternativeWay;
    private LinearLayout mClearRoute;

    private ImageView alternativeWayIcon;

    private RecyclerView directions;
    private DirectionListAdapter adapter;

    private OnRouteOverviewContentClickListener mContentClickListener;
    private OnRouteOverviewAdapterClosingListener mRouteOverviewAdapterClosingListener;

    private ImageView mDemoRouteImage;
    private TextView mDemoRouteText;

    /**
     * Each flag is set to true by its item setter and never cleared in this class. While a flag is
     * false, its tile is kept in mode 1.
     */
    private boolean isFoodSearchEnded = false;
    private boolean isFuelSearchEnded = false;
    private boolean isParkingSearchEnded = false;
    /**
     * Used only by the parking tile for walking time and distance. The food and fuel tiles measure
     * from getValsarenControl().getCurrentPosition() instead.
     */
    private ValsarenControl.MapCoord gpsLocation;

    /**
     * Each list is passed whole to the nearby-place listener on a tile click. A null parking list
     * makes needSearchNearby() return true.
     */
    private List<PoiItem> foodPoiItemList;
    private List<PoiItem> fuelPoiItemList;
    private List<PoiItem> parkingPoiItemList;

    private ItemMenuInfoPoiRouteView parking;
    private ItemMenuInfoPoiRouteView cafe;
    private ItemMenuInfoPoiRouteView fuel;

    /**
     * The item shown on each tile. A click looks up its index in the matching list.
     */
    private PoiItem foodPoiItem;
    private PoiItem fuelPoiItem;
    private PoiItem parkingPoiItem;
    private PoiWhatsNearbyListener listener;

    public RouteOverviewBodySlideUp(Context context) {
        super(context);
    }

    public RouteOverviewBodySlideUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteOverviewBodySlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteOverviewBodySlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPoiWhatsNearbyListener(PoiWhatsNearbyListener listener){
        this.listener = listener;
    }
    public void setRouteOverviewContentClickListener(OnRouteOverviewContentClickListener contentClickListener) {
        mContentClickListener = contentClickListener;
    }

    /**
     * Sends the current isActivate, which is the value from before the toggle when called from
     * onClick.
     */
    public void demoRouteClick() {
        if (mContentClickListener == null) {
            return;
        }
        mContentClickListener.onStartDemoRouteClick(isActivate);
    }

    public void alternativeClick() {
        if (mContentClickListener == null) {
            return;
        }
        mContentClickListener.onAlternativeClick();
    }

    public void clearClick() {
        if (mContentClickListener == null) {
            return;
        }
        mContentClickListener.onClearClick();
    }

    /**
     * Uses the views found in onCreateView, so it must not run before it. onCreateView calls it
     * last, so the button starts enabled.
     */
    public void setAlternativeRouteEnabled(){
        mAlternativeWay.setClickable(true);
        mAlternativeWay.setEnabled(true);
        alternativeWayIcon.setImageDrawable(DayPeriod.getDrawable(getContext(), R.attr.route_overview_alternative));
    }
    /**
     * The disabled icon is a fixed drawable, not a day/night attribute. Lollipop and later use the
     * theme-aware getDrawable overload.
     */
    public void setAlternativeRouteDisabled(){
        mAlternativeWay.setClickable(false);
        mAlternativeWay.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            alternativeWayIcon.setImageDrawable(getResources().getDrawable(R.drawable.route_overview_alternative_disable, getContext().getTheme()));
        }else {
            alternativeWayIcon.setImageDrawable(getResources().getDrawable(R.drawable.route_overview_alternative_disable));
        }
    }

    public void setSlideUpAdapterClosingListener(RouteOverviewBodySlideUp.OnRouteOverviewAdapterClosingListener listener) {
        mRouteOverviewAdapterClosingListener = listener;
    }

    public void notifyRouteOverviewAdapterClosing() {
        if (mRouteOverviewAdapterClosingListener != null) {
            mRouteOverviewAdapterClosingListener.onRouteOverviewAdapterClosing();
        }
    }

    @Override
    public void onCreateView(View view) {
        // Fills all view fields. Methods that touch views, such as the enable/disable methods,
        // toggleDemoRoute, getBackgroundColor and getAdapter, need this to have run first.
        mMainLayout = (ViewGroup) view.findViewById(R.id.main_layout);

        // The adapter is seeded with the navigation manager's current direction list. Until this
        // line runs, getAdapter throws.
        adapter = new DirectionListAdapter(getNaviagationManager().getDirectionList());
        directions = (RecyclerView) view.findViewById(R.id.directions);
        directions.setHasFixedSize(false); // Because recalculation RecyclerView
        directions.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) directions.getItemAnimator()).setSupportsChangeAnimations(false); // fixed blink on notifyItemChanged()
        Drawable div = DayPeriod.getDrawable(getContext(), R.attr.routeOverviewDirectionsDivider);
        directions.addItemDecoration(new DividerDecoration(div));
        LinearLayoutManager llLayoutManager = new LinearLayoutManager(getContext());
        // Auto-measure lets the LinearLayoutManager size the list from its rows. This fits with
        // setHasFixedSize(false) and with nested scrolling being turned off above.
        llLayoutManager.setAutoMeasureEnabled(true);
        directions.setLayoutManager(llLayoutManager);
        directions.setAdapter(adapter);

        mViews = new ArrayList<>();

        mStartDemo = (LinearLayout) view.findViewById(R.id.start_demo);
        mAlternativeWay = (LinearLayout) view.findViewById(R.id.alternative_way);
        mClearRoute = (LinearLayout) view.findViewById(R.id.clear_route);

        alternativeWayIcon = (ImageView) view.findViewById(R.id.alternative_way_icon);

        mDemoRouteImage = (ImageView) view.findViewById(R.id.demo_route_image);
        mDemoRouteText = (TextView) view.findViewById(R.id.demo_route_text);

        parking = (ItemMenuInfoPoiRouteView) view.findViewById(R.id.parking);
        cafe = (ItemMenuInfoPoiRouteView) view.findViewById(R.id.cafe);
        fuel = (ItemMenuInfoPoiRouteView) view.findViewById(R.id.fuel);

        parking.setOnClickListener(this);
        cafe.setOnClickListener(this);
        fuel.setOnClickListener(this);

        // Mode 1 is the state each tile keeps until its item setter marks its search as ended. The
        // setters then switch it to mode 0.
        parking.setMode(1);
        cafe.setMode(1);
        fuel.setMode(1);

        mStartDemo.setOnClickListener(this);
        mAlternativeWay.setOnClickListener(this);
        mClearRoute.setOnClickListener(this);
        setAlternativeRouteEnabled();
    }

    /**
     * Returns 0 when the main layout's background is not a ColorDrawable, for example when it is
     * null or a gradient.
     */
    public int getBackgroundColor() {
        int backgroundColor = 0;
        Drawable backgroundDrawable = mMainLayout.getBackground();
        if (backgroundDrawable instanceof ColorDrawable)
            backgroundColor = ((ColorDrawable) backgroundDrawable).getColor();
        return backgroundColor;
    }

    /**
     * Throws when called before onCreateView has built the adapter, including through
     * updateDirectionList and recreateDirectionList.
     */
    public DirectionListAdapter getAdapter(){
        if (adapter == null) {
            throw new RuntimeException("adapter is not initialize");
        }
        return adapter;
    }

    public View getScrollableView() {
        return mMainLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_route_overview_content_slide_up;
    }

    /**
     * Clicks from views with other ids skip the switch but still reach the closing notification at
     * the end.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.parking:
                notifyOnParkingClick();
                break;
            case R.id.cafe:
                notifyOnFoodClick();
                break;
            case R.id.fuel:
                notifyOnFuelClick();
                break;
            case R.id.start_demo:
                // The listener is notified before the toggle. For example, with isActivate false
                // the listener gets false, then the button switches to the stop-demo icon and
                // text.
                demoRouteClick();
                toggleDemoRoute(!isActivate);
                break;
            case R.id.alternative_way:
                alternativeClick();
                break;
            case R.id.clear_route:
                clearClick();
                break;

        }
        notifyRouteOverviewAdapterClosing();
    }

    public void setHudController(HudController hudController) {
        mHudController = hudController;
    }

    /**
     * Also public, so callers can set the button to the real demo state without going through a
     * click.
     */
    public void toggleDemoRoute(boolean isActive){
        isActivate = isActive;
        if(isActive) {
            mDemoRouteImage.setImageDrawable(DayPeriod.getDrawable(getContext(), R.attr.route_overview_stop_demo));
            ViewUtils.setViewText(mDemoRouteText, getResources().getString(R.string.RouteOverview_StopDemo));
        } else {
            mDemoRouteImage.setImageDrawable(DayPeriod.getDrawable(getContext(), R.attr.route_overview_start_demo));
            ViewUtils.setViewText(mDemoRouteText, getResources().getString(R.string.RouteOverview_StartDemo));
        }
    }

    private void notifyOnFoodClick() {
        notifyOnNearbyPoiItemClick(foodPoiItemList, foodPoiItem, PoiNearbyType.Food);
    }

    private void notifyOnFuelClick() {
        notifyOnNearbyPoiItemClick(fuelPoiItemList, fuelPoiItem, PoiNearbyType.Fuel);
    }

    private void notifyOnParkingClick() {
        notifyOnNearbyPoiItemClick(parkingPoiItemList, parkingPoiItem, PoiNearbyType.Parking);
    }

    /**
     * Does nothing if the list is null or empty, or if no listener is set. Otherwise it sends the
     * shown item's index, using 0 when that item is null or not in the list. For example, with
     * list [A, B, C], item B gives 1 and item D gives 0.
     */
    private void notifyOnNearbyPoiItemClick(List<PoiItem> items, PoiItem poiItem, PoiNearbyType poiNearbyType) {
        if (items != null
                && items.size() >= 1
                && listener != null) {
            int clickedItemIndex = items.indexOf(poiItem);
            clickedItemIndex = clickedItemIndex == -1 ? 0 : clickedItemIndex;
            listener.onNearbyPoiClick(items, clickedItemIndex, poiNearbyType);
        }
    }

    public interface PoiWhatsNearbyListener {
        void onNearbyPoiClick(List<PoiItem> poiItems, int clickedItemIndex, PoiNearbyType poiNearbyType);
    }

    /**
     * Each item setter marks its search as ended and redraws its tile at once. A null item shows
     * the "none found" text for that category.
     */
    public void setFoodPoiItem(PoiItem foodPoiItem) {
        this.foodPoiItem = foodPoiItem;
        this.isFoodSearchEnded = true;
        setFoodItemInView(this.foodPoiItem, cafe);
    }
    public void setFuelPoiItem(PoiItem fuelPoiItem) {
        this.fuelPoiItem = fuelPoiItem;
        this.isFuelSearchEnded = true;
        setFuelItemInView(this.fuelPoiItem, fuel);
    }
    public void setParkingPoiItem(PoiItem parkingPoiItem) {
        this.parkingPoiItem = parkingPoiItem;
        this.isParkingSearchEnded = true;
        setParkingItemInView(this.parkingPoiItem, parking);
    }

    /**
     * With the search ended, it sets mode 0 and then either shows the no-stations text, or shows
     * the title, the other-stations text and the distance.
     */
    private void setFuelItemInView(PoiItem item, ItemMenuInfoPoiRouteView itemView) {
        if (itemView == null) {
            return;
        }

        if (!isFuelSearchEnded) {
            itemView.setMode(1);
            return;
        } else {
            itemView.setMode(0);
        }

        if (item == null) {
            itemView.setContentText(itemView.getResources().getString(R.string.GeoItemsOnMap_NoFuelStationsFound));
            return;
        }

        itemView.setTitle(PoiItemHelper.generateDisplayedInfo(item, itemView.getContext()).name);

        itemView.setContentText(itemView.getResources().getString(R.string.GeoItemsOnMap_OtherFuelStations));

        // When the distance is zero, the distance text is left as it was rather than cleared.
        float distance = HudDataConverter.distanceBetween(getValsarenControl().getCurrentPosition(), item.location);
        if (distance != 0) {
            itemView.setDistanceText(HudDataConverter.toStringDistance(distance, getContext()));
        }
    }
    private void setFoodItemInView(PoiItem item, ItemMenuInfoPoiRouteView itemView) {
        if (itemView == null) {
            return;
        }

        if (!isFoodSearchEnded) {
            itemView.setMode(1);
            return;
        } else {
            itemView.setMode(0);
        }

        if (item == null) {
            itemView.setContentText(itemView.getResources().getString(R.string.GeoItemsOnMap_NoPlacesToEat));
            return;
        }

        itemView.setTitle(PoiItemHelper.generateDisplayedInfo(item, itemView.getContext()).name);

        // Subtracts one for the item shown in the title. For example, a food list of 5 items gives
        // 4.
        String text = String.format(itemView.getResources().getString(R.string.GeoItemsOnMap_OtherRestaurantsNearby),
                getNearbyFoodCount() - 1);
        itemView.setContentText(text);

        itemView.setMode(0);

        float distance = HudDataConverter.distanceBetween(getValsarenControl().getCurrentPosition(), item.location);
        if (distance != 0) {
            itemView.setDistanceText(HudDataConverter.toStringDistance(distance, getContext()));
        }
    }
    /**
     * Returns 0 when setFoodPoiItemList has not been called.
     */
    private int getNearbyFoodCount() {
        if (foodPoiItemList == null) {
            return 0;
        }

        return foodPoiItemList.size();
    }
    private void setParkingItemInView(PoiItem item, ItemMenuInfoPoiRouteView itemView) {
        if (itemView == null) {
            return;
        }

        if (!isParkingSearchEnded) {
            itemView.setMode(1);
            return;
        } else {
            itemView.setMode(0);
        }

        if (item == null) {
            itemView.setContentText(itemView.getResources().getString(R.string.GeoItemsOnMap_NoParkingAvailable));
            return;
        }

        itemView.setTitle(PoiItemHelper.generateDisplayedInfo(item, itemView.getContext()).name);

        // Without a GPS location, only the title is updated, and the content and distance text
        // keep their earlier values.
        if (gpsLocation != null) {
            // The cast drops the fraction, so 7.8 minutes is shown as 7.
            int walkingTimeInMin = (int) HudDataConverter.getWalkingDistanceInMinutes(gpsLocation, item.location);

            String text = String.format(itemView.getResources().getString(R.string.GeoItemsOnMap_MinWalkingApprox),
                    String.valueOf(walkingTimeInMin));
            itemView.setContentText(text);

            float distance = HudDataConverter.distanceBetween(gpsLocation, item.location);
            if (distance != 0) {
                itemView.setDistanceText(HudDataConverter.toStringDistance(distance, getContext()));
            }
        }

        itemView.setMode(0);
    }

    public void setFoodPoiItemList(List<PoiItem> foodPoiItemList) {
        this.foodPoiItemList = foodPoiItemList;
    }
    public void setFuelPoiItemList(List<PoiItem> fuelPoiItemList) {
        this.fuelPoiItemList = fuelPoiItemList;
    }
    public void setParkingPoiItemList(List<PoiItem> parkingPoiItemList) {
        this.parkingPoiItemList = parkingPoiItemList;
    }
    public void setGpsLocation(ValsarenControl.MapCoord gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    /**
     * Checks only the parking list, so any parking list, even an empty one, counts as the search
     * having been done.
     */
    public boolean needSearchNearby() {
        return parkingPoiItemList == null;
    }

    public void updateDirectionList(ValsarenControl.DirectionList directionList){
        getAdapter().updateDirectionList(directionList);
    }
    public void recreateDirectionList(ValsarenControl.DirectionList directionList){
        getAdapter().recreateDirectionList(directionList);
    }
    /**
     * Each of these accessors goes through a singleton. The navigation manager is obtained with
     * the routing helper instance.
     */
    private static ValsarenControl getValsarenControl(){
        return EvtaVo.getInstance().getValsarenControl();
    }
    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }
    private static INavigationManager getNaviagationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }
}
