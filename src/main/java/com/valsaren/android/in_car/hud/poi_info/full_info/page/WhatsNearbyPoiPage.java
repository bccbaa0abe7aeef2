/*
 * Shows the nearest food, fuel and parking place, plus an optional elnevia line, and reports row
 * taps. Each finder is given this page as its listener. startAllSearches starts one search per
 * category. onPoiSearchCompleted stores that category's list and its first item, marks the
 * category ended and calls notifyDataChanged, which re-renders every row through onDataChanged. A
 * tap on a row hands PoiWhatsNearbyListener the whole result list for that category and the index
 * of the item shown.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.MenuInfoItemView;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.elnevia.javawrapper.Coordinates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.ValsarenControl;

/**
 * Page with one row each for food, fuel and parking, plus an optional elnevia line. Each row
 * shows a loading state until its search reports back, even when that search finds nothing.
 */
public class WhatsNearbyPoiPage extends PageView implements View.OnClickListener, PoiFinder.PoiItemFinderListener {

    private TextView mElneViaView;
    private W3wPosition mElneViaItem;
    private MenuInfoItemView mFuelView;
    private PoiItem mFuelPoiItem;
    private MenuInfoItemView mParkingView;
    private PoiItem mParkingPoiItem;
    private MenuInfoItemView mFoodView;
    private PoiItem mFoodPoiItem;
    private boolean shouldShowW3w = false;

    /**
     * Full result lists are kept so a row tap can pass every match to the listener, not just the
     * first one shown, and so the food row can count the others.
     */
    private List<PoiItem> mFoodPoiItemList;
    private List<PoiItem> mParkingPoiItemList;
    private List<PoiItem> mFuelPoiItemList;

    /**
     * Each flag turns true once, when its category first reports back, and nothing here resets it,
     * so a row never returns to loading mode after its first result.
     */
    private boolean isFoodSearchEnded = false;
    private boolean isFuelSearchEnded = false;
    private boolean isParkingSearchEnded = false;
    private boolean isElneViaSearchEnded = false;

    /**
     * Finders per category; a category missing from this map uses mDefaultFinder in startSearch.
     */
    private HashMap<PoiNearbyType, PoiFinder> mFinders = new HashMap<>();
    private PoiFinder mDefaultFinder;

    /**
     * mGpsLocation is the origin for the parking row's walking-minutes estimate; mLocation is the
     * point the elnevia line is looked up for.
     */
    private ValsarenControl.MapCoord mGpsLocation;
    private ValsarenControl.MapCoord mLocation;

    private PoiWhatsNearbyListener mListener;

    /**
     * A null map leaves every category to the default finder. Each mapped finder is registered
     * with this page before it is copied into the page's own map.
     */
    public WhatsNearbyPoiPage(ValsarenControl.MapCoord gpsLocation, HashMap<PoiNearbyType, PoiFinder> finders, PoiFinder defaultFinder) {
        if (finders != null) {
            for (Map.Entry<PoiNearbyType, PoiFinder> entry : finders.entrySet()){
                entry.getValue().setPoiItemFinderListener(this);
                mFinders.put(entry.getKey(), entry.getValue());
            }
        }
        mDefaultFinder = defaultFinder;
        defaultFinder.setPoiItemFinderListener(this);
        mGpsLocation = gpsLocation;
    }

    /**
     * Only this constructor sets mLocation and shouldShowW3w, so only pages built this way can
     * look up elnevia.
     */
    public WhatsNearbyPoiPage(ValsarenControl.MapCoord gpsLocation, PoiFinder finder, ValsarenControl.MapCoord position, boolean shouldShowW3w) {
        mDefaultFinder = finder;
        mDefaultFinder.setPoiItemFinderListener(this);
        mGpsLocation = gpsLocation;
        mLocation = position;

        this.shouldShowW3w = shouldShowW3w;
    }

    public void setPoiWhatsNearbyListener(PoiWhatsNearbyListener listener) {
        mListener = listener;
    }

    private void notifyOnFoodClick() {
        notifyOnNearbyPoiItemClick(mFoodPoiItemList, mFoodPoiItem, PoiNearbyType.Food);
    }

    private void notifyOnFuelClick() {
        notifyOnNearbyPoiItemClick(mFuelPoiItemList, mFuelPoiItem, PoiNearbyType.Fuel);
    }

    private void notifyOnParkingClick() {
        notifyOnNearbyPoiItemClick(mParkingPoiItemList, mParkingPoiItem, PoiNearbyType.Parking);
    }

    /**
     * A null or empty list, or no listener, sends nothing. The shown item is the list's first
     * element, so indexOf normally gives 0; if it is not found (-1), index 0 is sent instead.
     */
    private void notifyOnNearbyPoiItemClick(List<PoiItem> poiItems, PoiItem clickedItem, PoiNearbyType type) {
        if (poiItems == null || poiItems.size() < 1 || mListener == null) {
            return;
        }
        int index = poiItems.indexOf(clickedItem);
        index = index == -1 ? 0 : index;
        mListener.onNearbyPoiClick(poiItems, index, type);
    }

    /**
     * Stores the item (null when nothing was found), marks food as ended so the row leaves loading
     * mode, and triggers a re-render. The fuel and parking setters below work the same way.
     */
    private void setFoodPoiItem(PoiItem poiItem) {
        mFoodPoiItem = poiItem;
        this.isFoodSearchEnded = true;
        notifyDataChanged();
    }

    private void setFuelPoiItem(PoiItem poiItem) {
        mFuelPoiItem = poiItem;
        this.isFuelSearchEnded = true;
        notifyDataChanged();
    }

    private void setParkingPoiItem(PoiItem poiItem) {
        mParkingPoiItem = poiItem;
        this.isParkingSearchEnded = true;
        notifyDataChanged();
    }

    /**
     * Called only for a non-null position, so a failed lookup leaves the elnevia line hidden.
     */
    private void setW3wItem(W3wPosition elneViaItem) {
        mElneViaItem = elneViaItem;
        this.isElneViaSearchEnded = true;
        notifyDataChanged();
    }

    /**
     * The row has three states: loading until the search ends, a not-found title when it ended
     * with no item, or the item's name. The fuel tint is a fixed string with no count.
     */
    private void setFuelItemInView(PoiItem poiItem, MenuInfoItemView view) {
        if (view == null) {
            return;
        }
        if (!this.isFuelSearchEnded) {
            view.setMode(MenuInfoItemView.LOADING_MODE);
            return;
        }
        view.setMode(MenuInfoItemView.INFORMATION_MODE);
        if (poiItem == null) {
            view.setTitle(view.getResources().getString(R.string.GeoItemsOnMap_NoFuelStationsFound));
            view.setTitleMode(MenuInfoItemView.NOT_FOUND_TITLE_MODE);
            return;
        }

        view.setTitle(PoiItemHelper.generateDisplayedInfo(poiItem, view.getContext()).name);
        view.setTitleMode(MenuInfoItemView.DEFAULT_TITLE_MODE);
        view.setTint(view.getResources().getString(R.string.GeoItemsOnMap_OtherFuelStations));
    }

    /**
     * Every completion re-renders all rows, so the order in which results arrive does not affect
     * what is finally shown.
     */
    public void startAllSearches() {
        startSearch(PoiNearbyType.Food);
        startSearch(PoiNearbyType.Parking);
        startSearch(PoiNearbyType.Fuel);
        if(shouldShowW3w) {
            startElneViaSearch();
        }
    }

    public void startSearch(PoiNearbyType type) {
        // A mapped finder takes precedence; otherwise the default finder handles this category
        // too.
        PoiFinder finder = mFinders.get(type);
        if (finder == null) {
            finder = mDefaultFinder;
        }
        if (finder == null) {
            return;
        }
        finder.start(type);
    }

    /**
     * The lookup returns its value directly, so the line is set before this method returns. It is
     * skipped with no location, with the flag off, or if the provider is not initialized. A null
     * result leaves the ended flag false, so the line stays hidden.
     */
    private void startElneViaSearch() {
        if(null != mLocation) {
            if (shouldShowW3w && W3wSearchHelperProvider.isInitialized()) {
                Coordinates coordinates = new Coordinates(mLocation.lat, mLocation.lon);
                W3wPosition w3wPosition = W3wSearchHelperProvider.getInstance().get3WordsFromSdk(coordinates);
                if (w3wPosition != null) {
                    setW3wItem(w3wPosition);
                }
            }
        }
    }

    private void setFoodItemInView(PoiItem poiItem, MenuInfoItemView view) {
        if (view == null) {
            return;
        }
        if (!this.isFoodSearchEnded) {
            view.setMode(MenuInfoItemView.LOADING_MODE);
            return;
        }
        view.setMode(MenuInfoItemView.INFORMATION_MODE);
        if (poiItem == null) {
            view.setTitle(view.getResources().getString(R.string.GeoItemsOnMap_NoPlacesToEat));
            view.setTitleMode(MenuInfoItemView.NOT_FOUND_TITLE_MODE);
            return;
        }

        view.setTitle(PoiItemHelper.generateDisplayedInfo(poiItem, view.getContext()).name);

        view.setTitleMode(MenuInfoItemView.DEFAULT_TITLE_MODE);
        String restaurantsNearby = view.getResources().getString(R.string.GeoItemsOnMap_OtherRestaurantsNearby);
        // The count excludes the item already shown: with 5 results the tint is formatted with 4.
        // poiItem is non-null only when the list has at least one entry, so the value is never
        // negative.
        view.setTint(String.format(restaurantsNearby, getNearbyFoodCount() - 1));

        view.setMode(MenuInfoItemView.INFORMATION_MODE);
    }

    private int getNearbyFoodCount() {
        if (mFoodPoiItemList == null) {
            return 0;
        }
        return mFoodPoiItemList.size();
    }

    private void setParkingItemInView(PoiItem poiItem, MenuInfoItemView view) {
        if (view == null) {
            return;
        }
        if (!this.isParkingSearchEnded) {
            view.setMode(MenuInfoItemView.LOADING_MODE);
            return;
        }
        view.setMode(MenuInfoItemView.INFORMATION_MODE);
        if (poiItem == null) {
            view.setTitle(view.getResources().getString(R.string.GeoItemsOnMap_NoParkingAvailable));
            view.setTitleMode(MenuInfoItemView.NOT_FOUND_TITLE_MODE);
            return;
        }
        view.setTitle(PoiItemHelper.generateDisplayedInfo(poiItem, view.getContext()).name);

        view.setTitleMode(MenuInfoItemView.DEFAULT_TITLE_MODE);
        String walkingString = view.getResources().getString(R.string.GeoItemsOnMap_MinWalkingApprox);
        // The cast truncates the estimate: 4.7 minutes is shown as 4.
        int minutes = (int) HudDataConverter.getWalkingDistanceInMinutes(mGpsLocation, poiItem.location);
        view.setTint(String.format(walkingString, String.valueOf(minutes)));
        view.setMode(MenuInfoItemView.INFORMATION_MODE);
    }

    private void setElneViaItemInView(W3wPosition w3wPosition, TextView view) {
        if (view == null) {
            return;
        }

        // w3wPosition is dereferenced only once the search has ended, and that flag is set only
        // together with a non-null item.
        if(shouldShowW3w && isElneViaSearchEnded) {
            view.setText(w3wPosition.threeWordAddr());
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewCreated(View view) {
        mParkingView = (MenuInfoItemView) view.findViewById(R.id.parking);
        mFoodView = (MenuInfoItemView) view.findViewById(R.id.food);
        mFuelView = (MenuInfoItemView) view.findViewById(R.id.fuel);

        mElneViaView = (TextView) view.findViewById(R.id.elnevia);
        // Tapping the elnevia line copies its displayed text to the clipboard under the
        // elnevia label.
        mElneViaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView)v;
                Context context = v.getContext();
                ViewUtils.copyToBuffer(context, context.getString(R.string.Search_Common_ElneVia), textView.getText().toString());
                Toast.makeText(context, context.getString(R.string.InCar_ShareMyRide_CopiedToClipboard), Toast.LENGTH_SHORT).show();
            }
        });

        mParkingView.setOnClickListener(this);
        mFoodView.setOnClickListener(this);
        mFuelView.setOnClickListener(this);
    }

    @Override
    protected void onDataChanged(View view) {
        setFoodItemInView(mFoodPoiItem, mFoodView);
        setFuelItemInView(mFuelPoiItem, mFuelView);
        setParkingItemInView(mParkingPoiItem, mParkingView);
        setElneViaItemInView(mElneViaItem, mElneViaView);
    }

    @Override
    public void onClick(View v) {
        // Only the three row ids are handled here; the elnevia line has its own click listener.
        switch (v.getId()) {
            case R.id.food:
                notifyOnFoodClick();
                break;
            case R.id.fuel:
                notifyOnFuelClick();
                break;
            case R.id.parking:
                notifyOnParkingClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPoiSearchCompleted(PoiNearbyType type, List<PoiItem> poiItems) {
        switch (type) {
            case Food:
                mFoodPoiItemList = poiItems;
                setFoodPoiItem(getFirstPoiItemFromList(mFoodPoiItemList));
                break;
            case Fuel:
                mFuelPoiItemList = poiItems;
                setFuelPoiItem(getFirstPoiItemFromList(mFuelPoiItemList));
                break;
            case Parking:
                mParkingPoiItemList = poiItems;
                setParkingPoiItem(getFirstPoiItemFromList(mParkingPoiItemList));
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a null or empty list, which the row renderers show as not found.
     */
    public PoiItem getFirstPoiItemFromList(List<PoiItem> resultPoiInfos) {
        if (resultPoiInfos != null && resultPoiInfos.size() > 0) {
            return resultPoiInfos.get(0);
        }
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_whats_nearby_poi_page;
    }

    /**
     * Receives the tapped row's category, its full result list and the index of the item shown in
     * it.
     */
    public interface PoiWhatsNearbyListener {
        void onNearbyPoiClick(List<PoiItem> items, int activeIndex, PoiNearbyType type);
    }
}
