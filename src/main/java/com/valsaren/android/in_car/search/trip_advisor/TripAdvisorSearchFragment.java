/*
 * Lists TripAdvisor categories in the in-car menu, runs a search for the tapped category through a
 * TripAdvisorSearchHelper, and shows the results, which can be sorted. The isCategoryList flag
 * switches between the category list and the results list, and it drives both the action bar mode
 * and what back does. The helper is the shared state: it holds the search point and the result
 * holder, and it reports progress through the OnSearchFinishedListener callbacks, which are
 * registered in onCreateAdapter and onResume and dropped in onPause. Passing an existing helper to
 * newInstance opens the screen on its results instead of on the categories.
 */
package com.valsaren.android.in_car.search.trip_advisor;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.BaseSearchHelper;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.rentanex.android.navmiiviews.views.TripAdvisorActionBar;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.search.trip_advisor.SortTripAdvisorDialogListener;
import com.valsaren.android.in_car.search.common.models.DistanceFromLocationComparator;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.in_car.search.common.models.SortByRanking;
import com.valsaren.android.in_car.search.common.models.SortByRating;
import com.valsaren.android.in_car.search.common.models.TripAdvisorSearchHelper;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorBaseItem;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorCategoryItem;
import com.valsaren.android.in_car.search.common.models.items.TripAdvisorItem;
import com.valsaren.components.helpers.PagedGridViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

public class TripAdvisorSearchFragment extends InCarMenuListFragment<TripAdvisorSearchAdapter, Object> implements ActionBarMainMenu.OnActionBarListener,
        TripAdvisorSearchHelper.OnSearchFinishedListener, TripAdvisorSearchAdapter.OnItemClickListener, SortTripAdvisorDialogListener,
        ActionBarMainMenu.OnActionBarSortClickedListener {

    public static final String TAG = TripAdvisorSearchFragment.class.getSimpleName();
    private TripAdvisorSearchAdapter adapter;
    /**
     * Set when the fragment is built around an existing helper; onCreateAdapter then reuses that
     * helper's search point, and onCreateView fills the adapter from its holder.
     */
    private boolean isRestored;
    /**
     * True while categories are shown, false while results are shown; getMode and onCloseRequested
     * branch on it.
     */
    private boolean isCategoryList = true;
    private TripAdvisorSearchHelper searchHelper;

    /**
     * A null helper gives a fresh category screen; a non-null one must be a
     * TripAdvisorSearchHelper, because it is cast without a check.
     */
    public static TripAdvisorSearchFragment newInstance(BaseSearchHelper searchHelper) {
        TripAdvisorSearchFragment fragment = new TripAdvisorSearchFragment();
        if (searchHelper != null) {
            fragment.searchHelper = (TripAdvisorSearchHelper) searchHelper;
            fragment.isRestored = true;
            fragment.isCategoryList = false;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null && !((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getActionBarController() == null || getActionBarController().getActionBarRight() == null) {
        } else {
            // A saved state while results are shown also counts as restored, so the adapter is
            // refilled from the helper's holder rather than reset to categories.
            if (savedInstanceState != null && !isCategoryList) {
                isRestored = true;
            }

            if (isRestored) {

                adapter.generateAndAddItems(searchHelper.getHolder());
            } else {
                adapter.generateAndAddCategories();
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            mListView.addItemDecoration(new DividerDecoration(getActivity(), R.drawable.in_car_list_item_divider));
            if (getPagedViewHelper() == null) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        actionBarController.getActionBar().setOnSortClickedListener(this);
        searchHelper.setOnSearchFinishedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (actionBarController != null && actionBarController.getActionBarRight() != null) {
            searchHelper.setOnSearchFinishedListener(null);
            getActionBarController().getActionBar().setOnSortClickedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished search so its result is not delivered to a destroyed fragment.
        if (searchHelper.isSearching()) {
            searchHelper.cancelSearch();
        }
    }

    /**
     * Picks the point the search runs around. A restored fragment reuses the helper's stored
     * point. Otherwise a new helper is made, and it uses the current position only when the HUD is
     * snapped to GPS and a fix exists that is not exactly 0,0; in every other case it uses the map
     * centre. For example, snapped with a position of (0.0, 0.0) falls back to the map centre. The
     * adapter receives both the search point and the current position.
     */
    @Override
    public TripAdvisorSearchAdapter onCreateAdapter() {
        ValsarenControl.MapCoord gps = getValsarenControl().getCurrentPosition();
        if (isRestored && searchHelper != null) {
            gps = searchHelper.getGps();
        } else {
            searchHelper = new TripAdvisorSearchHelper();
            if (!HudModeInfo.isSnappedToGps() || gps == null || (gps.lat == 0.0 && gps.lon == 0.0))
                gps = getValsarenControl().getMapCenter();
            searchHelper.setGps(gps);
        }
        ValsarenControl.MapCoord currentPosition = getValsarenControl().getCurrentPosition();
        adapter = new TripAdvisorSearchAdapter(gps, currentPosition, TripAdvisorSearchElementViewType.values(), searchHelper);
        adapter.setOnItemClickListener(this);
        searchHelper.setOnSearchFinishedListener(this);
        return adapter;
    }

    @Override
    protected String getPlaceholderText() {
        return getString(R.string.Search_Common_NoResults);
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return isCategoryList ? ActionBarController.ActionBarModes.TRIPADVISOR : ActionBarController.ActionBarModes.TRIPADVISOR_SORT;
    }

    @Override
    public boolean onBackArrowClicked() {
        if (onCloseRequested()) {
            return true;
        }

        return super.onBackArrowClicked();
    }

    @Override
    public boolean onBackPressed() {
        return onCloseRequested();
    }

    /**
     * From results, back rebuilds the category list, rebuilds the action bar for the category mode
     * and consumes the event. From categories, it clears the menu controller's helper and returns
     * false so that the caller handles the close.
     */
    private boolean onCloseRequested() {
        if (!isCategoryList) {
            adapter.generateAndAddCategories();
            isCategoryList = true;
            onActionBarCreated(getActionBarController());
            setNoneMode();
            return true;
        } else {
            menuController.setSearchHelper(null);
            return false;
        }
    }

    @Override
    public void onSortClicked() {
        showSortDialog();
    }

    @Override
    public void onItemClick(TripAdvisorBaseItem tripAdvisorItem) {
        notifyOnSearchPoiItemSelected(tripAdvisorItem);
    }

    /**
     * The holder is cast to TripAdvisorSearchHolder. An empty result shows the no-results status.
     * Clearing isCategoryList before rebuilding the action bar switches it to the sortable results
     * mode.
     */
    @Override
    public void onSpecificSearchFinished(SearchHolder holder, boolean isSpecific) {
        TripAdvisorSearchHolder tripAdvisorSearchHolder = (TripAdvisorSearchHolder) holder;
        adapter.generateAndAddItems(tripAdvisorSearchHolder);
        if (holder.getResults().size() > 0) {
            setNoneMode();
        } else {
            setNoResultsFoundAllMode();
        }
        isCategoryList = false;
        onActionBarCreated(getActionBarController());
    }

    @Override
    public void onAllSearchFinished() {
    }

    /**
     * Empties the list and shows the loading status until onSpecificSearchFinished arrives.
     */
    @Override
    public void onSearchStarted() {
        adapter.clear();
        setSearchMode();
    }

    @Override
    public void onSearchResultsCleared() {
    }

    @Override
    public void onPrepareSearchToStart() {
    }

    public void startSearch(TripAdvisorSearchHolder.TripAdvisorTypes type) {
        searchHelper.startSpecificSearch(type);
    }

    /**
     * The dialog goes on the back stack, so back removes it; its choice arrives through the
     * onSortBy callbacks below.
     */
    protected void showSortDialog() {
        InCarSortTripAdvisorDialog sortDialog = InCarSortTripAdvisorDialog.newInstance();
        sortDialog.setListener(this);
        getFragmentManager().beginTransaction().add(android.R.id.content, sortDialog).addToBackStack(null).commit();
    }

    /**
     * Each sort reorders the holder's result list in place and then refreshes the adapter from it.
     * Distance is measured from the helper's search point, which can be the map centre rather than
     * the car.
     */
    @Override
    public void onSortByDistance() {
        Collections.sort(searchHelper.getHolder().getResults(), new DistanceFromLocationComparator(searchHelper.getGps()));
        adapter.refreshSortedItems(searchHelper.getHolder());
    }

    @Override
    public void onSortByRating() {
        Collections.sort(searchHelper.getHolder().getResults(), new SortByRating());
        adapter.refreshSortedItems(searchHelper.getHolder());
    }

    @Override
    public void onSortByRanking() {
        Collections.sort(searchHelper.getHolder().getResults(), new SortByRanking());
        adapter.refreshSortedItems(searchHelper.getHolder());
    }

    @Override
    public void onDisplayItemList(Object items) {
    }

    /**
     * The title comes from the holder's search-name resource. Setting the mode again applies the
     * mode that matches the current isCategoryList.
     */
    @Override
    public void onActionBarCreated(ActionBarController controller) {
        super.onActionBarCreated(controller);

        TripAdvisorActionBar tripAdvisorBar = controller.getActionBar().getLeftView().getTripAdvisorBar();
        tripAdvisorBar.setTitle(getString(searchHelper.getHolder().getSearchName()));
        tripAdvisorBar.setPowered(getString(R.string.GeoItemsOnMap_TripAdvisor_PoweredBy));
        getActionBarController().setMode(getMode());
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public int getRowsOnPageCount() {
        return 3;
    }

    private void setSearchMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_IN_PROGRESS, getString(R.string.Loading___), ContextCompat.getColor(getActivity
                (), R.color.blue_nepal));
    }

    private void setNoResultsFoundAllMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NO_ITEMS, getString(R.string.Search_Common_NoResults),
                ContextCompat.getColor(getActivity(), R.color.blue_nepal));
    }

    private void setNoneMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, getString(R.string.Search_Common_NoResults), ContextCompat.getColor
                (getActivity(), R.color.blue_nepal));
    }

    /**
     * A result item with a located POI passes the menu controller a copy of the list built by
     * ResultHelper from the holder around that POI's position, together with the POI's index in
     * that list (-1 if List.indexOf does not find it). Before that, it hands over the helper and
     * caches the menu. A category item starts a search for its type instead.
     */
    private void notifyOnSearchPoiItemSelected(TripAdvisorBaseItem item) {
        if (item instanceof TripAdvisorItem) {
            TripAdvisorItem tripAdvisorItem = (TripAdvisorItem) item;
            if (tripAdvisorItem.getPoi() != null && tripAdvisorItem.getPoi().location != null) {
                SearchHolder holder = searchHelper.getHolder();
                List list = ResultHelper.processResult(holder, holder.getPosition(tripAdvisorItem.getPoi()));
                int index = list.indexOf(tripAdvisorItem.getPoi());
                menuController.setSearchHelper(searchHelper);
                menuController.cacheMenu();
                menuController.notifyOnSearchPoiSelected(new ArrayList<>(list), index);
            }
        } else if (item instanceof TripAdvisorCategoryItem) {
            startSearch(((TripAdvisorCategoryItem) item).getType());
        }
    }
}
