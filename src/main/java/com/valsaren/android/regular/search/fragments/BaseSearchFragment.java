/*
 * Abstract base for search dialog fragments. It holds the search controller, the map position and
 * the GPS position that initializeSearchFragment stores, and turns user actions into callbacks on
 * a weakly held dialogs listener. initializeSearchFragment should run before the view is created,
 * because onViewCreated uses the controller to decide between starting a search and requesting
 * focus. If no controller was given, getSearchController builds a default one with a zero
 * position. Changes to the UI search state drive POI result tracking: ITEMS_FOUND schedules it two
 * seconds later, and any other state cancels and resets it. Most lifecycle callbacks do nothing
 * while the activity is restarting.
 */
package com.valsaren.android.regular.search.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.base.search.SearchImpl;
import com.valsaren.android.base.statistics.PoiItemTracker;
import com.valsaren.android.regular.search.SearchDialogsListener;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.UiSearchState;
import com.valsaren.android.regular.search.adapters.SearchAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import evtavo.ValsarenControl;

public abstract class BaseSearchFragment extends Fragment implements UiSearchState.UiSearchStateListener, SearchAdapter.SearchHeaderClickListener {

    /**
     * Largest number of results shown in one section of the common list. The POI tracking also
     * uses it, so only the results the user can see in that section are tracked.
     */
    protected static final int MAX_SEARCH_RESULTS_IN_SECTION = 10;

    /**
     * Results are tracked only if the ITEMS_FOUND state lasts this long; any other state arriving
     * within the delay cancels the pending run.
     */
    private static final long SEARCH_RESULTS_TRACKING_DELAY_MILLIS = 2000;

    /**
     * Held weakly so this fragment does not keep the listener alive. getListener drops the
     * reference once its referent has been collected.
     */
    private WeakReference<SearchDialogsListener> mWeakListener = null;
    private Search mSearchController = null;
    /**
     * These two fields start at zero until initializeSearchFragment sets them. Each callback
     * builds its MapCoord as (lon, lat), so this order must be kept.
     */
    private double positionLat = 0.0;
    private double positionLon = 0.0;

    private boolean mIsClosing = false;

    private ValsarenControl.MapCoord gpsPosition;

    private final PoiItemTracker poiItemTracker = new PoiItemTracker();
    private UiSearchState mUiSearchState;

    private SearchAdapter.SearchHeaderClickListener mSearchHeaderClickListener;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the tracking runnable is posted there.
     */
    final protected Handler handler = new Handler();

    /**
     * Kept as a single field instance so that removeCallbacks can cancel exactly the run that
     * postDelayed queued.
     */
    final protected Runnable trackPoiSearchResultsRunnable = () -> trackPoiSearchResults();

    protected boolean showKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the controller, positions and UiSearchState set by
        // initializeSearchFragment across configuration changes.
        setRetainInstance(true);
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }

        // The platform default gives no view here, so subclasses override this method to inflate
        // their own layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // mUiSearchState exists only after initializeSearchFragment, so a fragment that was never
        // initialized skips this notification.
        if (mUiSearchState != null) {
            mUiSearchState.onCreateView();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        // A specific search that accepts an empty query starts as soon as the view exists. The
        // common dialog asks for focus on its input instead.
        if (shouldStartSearch()) {
            mSearchController.startSearch();
        }
        if (shouldRequestFocus()) {
            requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        if (mUiSearchState != null) {
            mUiSearchState.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        // Hands the destroyed fragment to the application's reference watcher so that a leak can
        // be detected.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseDialogRequested();
            }
        });
        // Adds status bar padding to the toolbar.
        StatusBarUtils.addStatusBarPadding(toolbar);
    }

    /**
     * Each call replaces the UiSearchState and registers this fragment as its listener. Only
     * specific (non-common) dialogs get autoStartSpecificSearch = true.
     */
    public final void initializeSearchFragment(Search controller, double positionLat, double positionLon, ValsarenControl.MapCoord gpsPosition, boolean showKeyboard) {
        mSearchController = controller;
        this.positionLat = positionLat;
        this.positionLon = positionLon;
        this.gpsPosition = gpsPosition;
        this.showKeyboard = showKeyboard;

        boolean autoStartSpecificSearch = !isCommonSearchDialog();
        mUiSearchState = UiSearchState.createSearchState(mSearchController, this, autoStartSpecificSearch);
    }

    protected abstract boolean isCommonSearchDialog();

    protected abstract void onRequestFocus();

    protected abstract void onClearFocus();

    public final void setIsClosing(boolean isClosing) {
        mIsClosing = isClosing;
    }

    public final boolean getIsClosing() {
        return mIsClosing;
    }

    public final void setSearchDialogsListener(WeakReference<SearchDialogsListener> listener) {
        this.mWeakListener = listener;
    }

    /**
     * Lazily creates a default SearchImpl with an empty map, a 0,0 position, no GPS position and
     * showKeyboard true. This also creates a fresh UiSearchState as a side effect.
     */
    protected final Search getSearchController() {

        if (mSearchController == null) {
            initializeSearchFragment(new SearchImpl(new HashMap<>()), 0, 0, null, true);
        }

        return mSearchController;
    }

    protected final double getPositionLat() {
        return positionLat;
    }

    protected final double getPositionLon() {
        return positionLon;
    }

    /**
     * Passes the fragment tag so the listener can tell which dialog produced the selection.
     */
    protected final void onItemSelected(List<PoiItem> list, int selected) {
        final SearchDialogsListener listener = getListener();
        if (listener != null) {
            listener.onItemSelected(list, getTag(), selected);
        }
    }

    protected final void onItemSelected(final String query) {
        final SearchDialogsListener listener = getListener();
        if (listener != null) {
            listener.onItemSelected(query);
        }
    }

    protected final void onSectionSelected(SearchId searchId) {
        onSectionSelected(searchId, true);
    }

    protected final void onSectionSelected(SearchId searchId, boolean startSpecificSearch) {
        final SearchDialogsListener listener = getListener();
        if (listener != null) {
            listener.onSectionSelectedInCommonSearch(searchId, new ValsarenControl.MapCoord(positionLon, positionLat), startSpecificSearch);
        }
    }

    public final void onCloseDialogRequested() {
        final SearchDialogsListener listener = getListener();
        if (listener != null) {
            listener.onDialogCloseRequested(getTag(), new ValsarenControl.MapCoord(positionLon, positionLat));
        }
    }

    /**
     * Returns null when no listener was set or when its referent was collected. In the second case
     * the reference is cleared so later calls return early.
     */
    private SearchDialogsListener getListener() {
        if (mWeakListener == null) {
            return null;
        }
        final SearchDialogsListener listener = mWeakListener.get();
        if (listener == null) {
            mWeakListener = null;
        }
        return listener;
    }

    private boolean shouldRequestFocus() {
        // should request focus only if controller exists, this is the common dialog,
        // controller is in common search mode and query is empty.
        return mSearchController != null
                && isCommonSearchDialog()
                && isCommonSearchDialog() == mSearchController.isCommonSearch()
                && mSearchController.getQuery().isEmpty();
    }

    /**
     * Also requires that the specific searcher has not run yet (SEARCH_STATE_WAS_NO_SEARCH).
     */
    private boolean shouldStartSearch() {
        // if controller exists and this is specific dialog which
        // corresponds to search type and query is empty and supports empty query
        return mSearchController != null
                && !isCommonSearchDialog()
                && isCommonSearchDialog() == mSearchController.isCommonSearch()
                && mSearchController.getQuery().isEmpty()
                && mSearchController.getSpecificSearchState() == Search.SEARCH_STATE_WAS_NO_SEARCH
                && SearchId.supportsEmptyQuery(mSearchController.getSpecificSearcherId());
    }

    /**
     * In common mode the POI section results are trimmed to the visible maximum: for example, 25
     * results become sublist 0..10, so 10 items are tracked. In specific mode results are tracked
     * only when the POI searcher is active, and any other mode tracks nothing.
     */
    private void trackPoiSearchResults() {
        final Search search = getSearchController();
        if (search == null) {
            return;
        }
        List<PoiItem> results = null;
        if (search.isCommonSearch()) {
            results = search.getCommonSearchResults(SearchId.POI);
            if (results != null && results.size() > MAX_SEARCH_RESULTS_IN_SECTION) { // only the results shown in the POI section are tracked
                results = results.subList(0, MAX_SEARCH_RESULTS_IN_SECTION);
            }
        } else if (search.isSpecificSearchMode() && search.getSpecificSearcherId() == SearchId.POI) {
            results = search.getSpecificSearchResults();
        }
        if (results != null) {
            for (PoiItem poiItem : results) {
                poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.SEARCH);
            }
        }
    }

    public void requestFocus() {
        onRequestFocus();
    }

    public void clearFocus() {
        onClearFocus();
    }

    /**
     * Reports WAS_NO_SEARCH until initializeSearchFragment has created the state.
     */
    public final int getUiSearchState() {
        return mUiSearchState != null ? mUiSearchState.getUiSearchState() : UiSearchState.WAS_NO_SEARCH;
    }

    public void setSearchHeaderClickListener(SearchAdapter.SearchHeaderClickListener listener) {
        mSearchHeaderClickListener = listener;
    }

    @Override
    public void onUiSearchStateChanged(int state) {
        if (state == UiSearchState.ITEMS_FOUND) {
            handler.postDelayed(trackPoiSearchResultsRunnable, SEARCH_RESULTS_TRACKING_DELAY_MILLIS);
        } else {
            handler.removeCallbacks(trackPoiSearchResultsRunnable);
            poiItemTracker.reset(PoiItemTracker.TrackingType.SEARCH);
        }
    }

    @Override
    public boolean onHeaderClickItem(SearchAdapter.whatButton what, ValsarenControl.MapCoord position) {
        final SearchAdapter.SearchHeaderClickListener headerClickListener = mSearchHeaderClickListener;
        if (headerClickListener != null && headerClickListener.onHeaderClickItem(what, position)) {
            onCloseDialogRequested();
            return true;
        }
        return false;
    }

    public ValsarenControl.MapCoord getGpsPosition() {
        return gpsPosition;
    }
}
