/*
 * A headless, retained fragment that owns one Search built from a map of search providers and
 * manages a stack of child search screens: the common screen, the specific screen and two
 * TripAdvisor levels. Open screens are kept in mFragments by tag, and open and close add or remove
 * them in the activity's search_fragment_placeholder. Child screens call back through
 * SearchDialogsListener when an item is picked, a section is chosen or a close is requested. The
 * controller then switches the Search between common and specific mode and restores the saved
 * common query. It may also show RefreshSearchDialog, whose answer comes back through
 * refreshResults or notRefreshResults. The host activity hears about screens opening and the last
 * one closing through SearchFragmentListener, and the static TripAdvisor flags let openSearch
 * reopen the last TripAdvisor level.
 */
package com.valsaren.android.regular.search.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v13.app.FragmentCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.ReadContactsPermissionHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.base.search.SearchImpl;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.AddressLookup;
import com.valsaren.android.base.search.providers.ContactSearch;
import com.valsaren.android.base.search.providers.FavouriteSearch;
import com.valsaren.android.base.search.providers.FoursquareSearch;
import com.valsaren.android.base.search.providers.PoiLookup;
import com.valsaren.android.base.search.providers.RecentPlacesSearch;
import com.valsaren.android.base.search.providers.TripAdvisorSearch;
import com.valsaren.android.base.search.providers.W3wSearch;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;
import com.valsaren.android.regular.search.RefreshSearchDialog;
import com.valsaren.android.regular.search.SearchDialogsListener;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.ValsarenControl;

/**
 * Acts as ContactSearch's source of a ContentResolver and permission requests, as the listener for
 * every child screen, and as the refresh dialog's listener.
 */
public class SearchControllerFragment extends Fragment implements ContactSearch.ContactSearchInfoProvider,
        SearchDialogsListener,
        RefreshSearchDialog.RefreshDialogListener,
        FragmentCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = SearchControllerFragment.class.getSimpleName();

    /**
     * Every screen opened through openSearch or openSpecificFragment shows the keyboard. Screens
     * opened from a section pick use the caller's flag instead.
     */
    private static final boolean DEFAULT_SHOW_KEYBOARD = true;

    /**
     * Created lazily by getSearch and handed to every child screen, so all screens share one query
     * and one mode.
     */
    private Search mSearch = null;

    private AddressLookup mAddressLookup = null;
    /**
     * Holds one entry per screen that is on show, keyed by its tag constant. open refuses a tag
     * that is already present, and close calls onSearchClosed once the map becomes empty.
     */
    private final Map<String, BaseSearchFragment> mFragments = new HashMap<>();
    private SearchFragmentListener mListener = null;
    private ReadContactsPermissionHelper readContactsPermissionHelper;
    public static final String COMMON_SEARCH_TAG = CommonSearchFragment.class.getSimpleName();
    public static final String SPECIFIC_SEARCH_TAG = SpecificSearchFragment.class.getSimpleName();
    public static final String TRIP_ADVISOR_SEARCH_TAG = TripAdvisorSearchFragment.class.getSimpleName();
    public static final String TRIP_ADVISOR_SPECIFIC_SEARCH_TAG = TripAdvisorSpecificFragment.class.getSimpleName();
    /**
     * Holds the query captured when a specific screen is left. It is compared with the saved
     * common query to decide on the refresh dialog, and it is cleared to null once refreshResults
     * submits it or notRefreshResults declines it.
     */
    private String specificSearchQuery = "";
    /**
     * Set to true in onItemSelected and reset to false by each close.
     */
    private boolean itemSelected = false;
    private boolean refreshSearchDialogEnabled = true;
    /**
     * Holds the centre the search started from. openSearch replaces it only when no search is in
     * progress or it has never been set.
     */
    private ValsarenControl.MapCoord currentCoordinates;
    /**
     * These flags are static, so they are shared by every instance and outlive any one controller.
     * They record which TripAdvisor level was open so openSearch can rebuild it.
     */
    public static boolean isBaseTripAdvisor = false;
    public static boolean isSpecificTripAdvisor = false;

    /**
     * The external listener that HeaderClickListener forwards to. It may be set or replaced at any
     * time.
     */
    private SearchAdapter.SearchHeaderClickListener mSearchHeaderClickListener;

    /**
     * Installed on each screen by open. Because it reads the field at click time, a listener set
     * later through setSearchHeaderClickListener also reaches screens that are already open.
     */
    private class HeaderClickListener implements SearchAdapter.SearchHeaderClickListener {

        @Override
        public boolean onHeaderClickItem(SearchAdapter.whatButton what, ValsarenControl.MapCoord poi) {
            // With no external listener the click counts as handled and returns true.
            if (mSearchHeaderClickListener == null) {
                return true;
            } else
                return mSearchHeaderClickListener.onHeaderClickItem(what, poi);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and with it mSearch and mFragments, across activity re-creation.
        setRetainInstance(true);

        if (LifecycleUtils.isRestarting(getActivity())) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view because the controller has no UI of its own; its child screens are added
        // to the activity's placeholder instead.
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Implementing the listener is optional for the activity. On a ClassCastException
        // mListener stays null, and every callback to it is skipped.
        try {
            mListener = (SearchFragmentListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "Activity doesn't implement SearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // During a restart nothing is reported.
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        // After re-creation, any screens still retained mean search is still open, so the host is
        // told again.
        if (mFragments.values().size() > 0 && mListener != null) {
            mListener.onSearchOpened();
        }
    }

    @Override
    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    @Override
    public void requestReadContactsPermission(final ContactSearch.ContactsPermissionsListener listener) {
        // The helper is kept only until its callback runs. The callback clears it, so
        // onRequestPermissionsResult forwards results only while a request is pending.
        readContactsPermissionHelper = new ReadContactsPermissionHelper(this, permissionsGranted -> {
            listener.onPermissionsRequestFinished(permissionsGranted);
            readContactsPermissionHelper = null;
        });
        readContactsPermissionHelper.requestReadContactsPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (readContactsPermissionHelper != null) {
            readContactsPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Returns the shared Search to an empty common search, including the saved common query. If
     * the Search has not been created yet, this does nothing.
     */
    public void resetSearch() {
        if (mSearch != null) {
            mSearch.setCommonSearchMode();
            mSearch.resetCommonSearch();
            mSearch.setQuery("");
            ((SearchImpl) mSearch).setmSavedCommonSearchQuery("");
        }

    }

    public void openSearch(ValsarenControl.MapCoord currentCoords) {
        openSearch(currentCoords, null);
    }

    public void openSearch(ValsarenControl.MapCoord currentCoords, SearchId specificSearchType) {

        // Because && binds tighter than ||, the stored centre is replaced when the query is empty
        // and not in specific mode, or when none is stored. For example, with query "cafe" and a
        // centre already stored, the old centre is kept. When nothing is stored yet, currentCoords
        // must be non-null because its lat is read two lines down.
        if (getSearch().getQuery().equals("") && !getSearch().isSpecificSearchMode() || currentCoordinates == null) {
            currentCoordinates = currentCoords;
        }
        currentCoords = currentCoordinates;
        getSearch().setLocation(currentCoords.lat, currentCoords.lon);

        // With no explicit type, the common screen opens first. If the Search is still in specific
        // mode from a previous session, the specific layer is put back on top.
        if (specificSearchType == null) {
            open(COMMON_SEARCH_TAG, false, currentCoords, DEFAULT_SHOW_KEYBOARD);
            if (getSearch().isSpecificSearchMode()) {
                openSpecificFragment(currentCoords, null);
            }
        } else {
            // The mode is set before the screen is created, so the new screen is set up against a
            // Search already in that mode.
            getSearch().setSpecificSearchMode(specificSearchType);
            openSpecificFragment(currentCoords, specificSearchType);
        }
    }

    private void openSpecificFragment(ValsarenControl.MapCoord currentCoords, SearchId specificSearchType) {
        // A previous TripAdvisor category is restored as both levels, base then category, so back
        // steps through them in order. An explicit type always gets the plain specific screen.
        if (isSpecificTripAdvisor && specificSearchType == null) {
            open(TRIP_ADVISOR_SEARCH_TAG, false, currentCoords, DEFAULT_SHOW_KEYBOARD);
            open(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG, false, currentCoords, DEFAULT_SHOW_KEYBOARD);
        } else {
            open(SPECIFIC_SEARCH_TAG, false, currentCoords, DEFAULT_SHOW_KEYBOARD);
        }
    }

    /**
     * Pops the topmost layer in this order: specific, TripAdvisor category, TripAdvisor base, then
     * common. It returns false only when no screen is open, so the activity handles back itself.
     */
    public boolean onBackPressed() {
        if (mFragments.get(SPECIFIC_SEARCH_TAG) != null) {
            // For favourites or recents, entries may have been removed on the specific screen.
            // When checkResultsCount reports the common results as stale, the saved common query
            // is resubmitted.
            if (getSearch().getSpecificSearcherId() == SearchId.FAVOURITES && checkResultsCount(getSearch().getSpecificSearcherId())) {
                refreshResultsForDeletedElements();
            } else if (getSearch().getSpecificSearcherId() == SearchId.RECENTS && checkResultsCount(getSearch().getSpecificSearcherId())) {
                refreshResultsForDeletedElements();
            }
            // The query is captured before closing. If it differs from the saved common query and
            // the dialog is enabled, the user is asked whether to refresh; the dialog's argument
            // says whether the query is non-empty. In that case the mode switch waits for the
            // dialog's answer, and otherwise common mode is restored at once.
            specificSearchQuery = getSearch().getQuery();
            close(SPECIFIC_SEARCH_TAG, true);
            if (getSearch() instanceof SearchImpl) {
                if (specificSearchQuery != null && !((SearchImpl) getSearch()).getmSavedCommonSearchQuery().equals(specificSearchQuery) && refreshSearchDialogEnabled) {
                    RefreshSearchDialog refreshDialog = RefreshSearchDialog.newInstance(!specificSearchQuery.isEmpty());
                    refreshDialog.setRefreshListener(this);
                    refreshDialog.show(getFragmentManager(), refreshDialog.getTag());
                } else getSearch().setCommonSearchMode();
            } else getSearch().setCommonSearchMode();
            return true;
        } else if (isSpecificTripAdvisor && mFragments.get(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG) != null) {
            close(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG, true);
            isSpecificTripAdvisor = false;
            isBaseTripAdvisor = true;
            return true;
        } else if (isBaseTripAdvisor && mFragments.get(TRIP_ADVISOR_SEARCH_TAG) != null) {
            close(TRIP_ADVISOR_SEARCH_TAG, true);
            isBaseTripAdvisor = false;
            getSearch().setCommonSearchMode();
            return true;
        } else if (mFragments.get(COMMON_SEARCH_TAG) != null) {
            isBaseTripAdvisor = false;
            getSearch().setQuery("");
            ((SearchImpl) getSearch()).setmSavedCommonSearchQuery("");
            close(COMMON_SEARCH_TAG, false);
            getSearch().resetCommonSearch();
            return true;
        } else return false;
    }

    @Override
    public void onItemSelected(List<PoiItem> poiItemList, String elementSearchName, int position) {
        // Records which TripAdvisor levels were open so a later openSearch can reopen them after
        // closeAll removes them.
        if (mFragments.get(TRIP_ADVISOR_SEARCH_TAG) != null) {
            isBaseTripAdvisor = true;
            isSpecificTripAdvisor = mFragments.get(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG) != null;
        } else
            isBaseTripAdvisor = false;
        itemSelected = true;
        // This is read before closeAll, which empties mFragments.
        boolean specificOpen = mFragments.get(SPECIFIC_SEARCH_TAG) != null;
        closeAll();
        if (mListener != null) {
            // When leaving from a specific screen with no saved common query, the current query is
            // kept as the saved one. When only the common screen was open, closeAll has already
            // done this.
            if (getSearch() instanceof SearchImpl && ((SearchImpl) getSearch()).getmSavedCommonSearchQuery().isEmpty() && specificOpen) {
                ((SearchImpl) getSearch()).setmSavedCommonSearchQuery(getSearch().getQuery());
            }
            mListener.onSearchPoiItemSelected(poiItemList, position);
        }
    }

    @Override
    public void onItemSelected(String query) {
        // A query picked on a screen replaces the specific search. The query is stored as
        // specificSearchQuery so that refreshResults enters it into the common screen.
        if (mFragments.get(SPECIFIC_SEARCH_TAG) != null) {
            close(SPECIFIC_SEARCH_TAG, true);
        }
        getSearch().setCommonSearchMode();
        getSearch().setQuery(query);
        specificSearchQuery = query;
        refreshResults();
    }

    @Override
    public void onDialogCloseRequested(String tag, ValsarenControl.MapCoord currentCoords) {
        // Layered screens slide out, while the common screen uses the default close transition.
        boolean needAnimation = false;
        boolean needRefresh;
        if (tag.equals(SPECIFIC_SEARCH_TAG) ||
                tag.equals(TRIP_ADVISOR_SEARCH_TAG) ||
                tag.equals(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG)) {
            needAnimation = true;
        }

        // This is computed before close because checkResultsCount needs both the common and the
        // specific screen to still be in mFragments.
        if ((getSearch().getSpecificSearcherId() == SearchId.FAVOURITES || getSearch().getSpecificSearcherId() == SearchId.RECENTS) && tag.equals(SPECIFIC_SEARCH_TAG)) {
            needRefresh = checkResultsCount(getSearch().getSpecificSearcherId());
        } else needRefresh = false;

        specificSearchQuery = getSearch().getQuery();
        if (tag.equals(COMMON_SEARCH_TAG)) {
            // The query is cleared only when a host listener is attached.
            if (mListener != null) {
                getSearch().setQuery("");
                ((SearchImpl) getSearch()).setmSavedCommonSearchQuery("");
                getSearch().resetCommonSearch();
            }
        }
        close(tag, needAnimation);


        // Leaving a TripAdvisor category drops back to the TripAdvisor base level.
        if (tag.equals(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG)) {
            isSpecificTripAdvisor = false;
            isBaseTripAdvisor = true;
        }

        if (tag.equals(TRIP_ADVISOR_SEARCH_TAG)) {
            isBaseTripAdvisor = false;
            getSearch().setCommonSearchMode();
        }

        // This follows the same refresh-or-restore rules as the specific branch of onBackPressed.
        if (tag.equals(SPECIFIC_SEARCH_TAG)) {
            if (needRefresh) {
                refreshResultsForDeletedElements();
            }
            if (getSearch() instanceof SearchImpl) {
                if (specificSearchQuery != null && !((SearchImpl) getSearch()).getmSavedCommonSearchQuery().equals(specificSearchQuery) && refreshSearchDialogEnabled) {
                    RefreshSearchDialog refreshDialog = RefreshSearchDialog.newInstance(!specificSearchQuery.isEmpty());
                    refreshDialog.setRefreshListener(this);
                    refreshDialog.show(getFragmentManager(), refreshDialog.getTag());
                } else getSearch().setCommonSearchMode();
            } else getSearch().setCommonSearchMode();
        }
    }

    @Override
    public void onSectionSelectedInCommonSearch(SearchId searchId, ValsarenControl.MapCoord currentCoords, boolean showKeyboard) {
        // The mode is set before the screen is created. TripAdvisor's base section and its three
        // category sections each get their own screen type and flags, and every other id gets the
        // specific screen.
        getSearch().setSpecificSearchMode(searchId);
        if (searchId == SearchId.TRIPADVISOR) {
            isBaseTripAdvisor = true;
            open(TRIP_ADVISOR_SEARCH_TAG, true, currentCoords, showKeyboard);
        } else if (searchId == SearchId.TRIPADVISOR_RESTAURANTS
                || searchId == SearchId.TRIPADVISOR_HOTELS
                || searchId == SearchId.TRIPADVISOR_TODO) {
            isBaseTripAdvisor = false;
            isSpecificTripAdvisor = true;
            open(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG, true, currentCoords, showKeyboard);
        } else {
            open(SPECIFIC_SEARCH_TAG, true, currentCoords, showKeyboard);
        }
    }

    public interface SearchFragmentListener {

        void onSearchPoiItemSelected(List<PoiItem> poiItem, int position);

        void onNavigateToClicked(PoiItem poiItem);

        void onSuggestionSelected(SuggestionSearchResponse.Suggestion item);

        void onSearchOpened();

        void onSearchClosed();
    }

    /**
     * When disabled, leaving a specific screen restores common mode without asking the user.
     */
    public void setRefreshSearchDialogEnabled(boolean enabled) {
        refreshSearchDialogEnabled = enabled;
    }

    /**
     * Closes the layers top to bottom without animation. The current query is saved as the common
     * query only when no specific screen was open, because only then does it belong to the common
     * search.
     */
    private void closeAll() {
        boolean openSpecific = false;
        if (mFragments.get(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG) != null) {
            close(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG, false);
        }
        if (mFragments.get(TRIP_ADVISOR_SEARCH_TAG) != null) {
            close(TRIP_ADVISOR_SEARCH_TAG, false);
        }
        if (mFragments.get(SPECIFIC_SEARCH_TAG) != null) {
            close(SPECIFIC_SEARCH_TAG, false);
            openSpecific = true;
        }
        if (mFragments.get(COMMON_SEARCH_TAG) != null) {
            close(COMMON_SEARCH_TAG, false);
            if (!openSpecific) {
                ((SearchImpl) getSearch()).setmSavedCommonSearchQuery(getSearch().getQuery());
            }
        }
    }

    /**
     * Opening a tag that is already present is ignored with a debug log. Focus is cleared on the
     * other open screens before the new one is added.
     */
    private void open(String tag, boolean needAnimation, ValsarenControl.MapCoord currentCoords, boolean withKeyboard) {
        BaseSearchFragment fragment = mFragments.get(tag);
        if (fragment != null) {
            Log.d(TAG, "open - WTF " + tag);
            return;
        }

        for (String anotherTag : anotherTag(tag)) {
            BaseSearchFragment anotherFragment = mFragments.get(anotherTag);
            if (anotherFragment != null) {
                anotherFragment.clearFocus();
            }
        }

        fragment = createSearchFragment(tag, currentCoords, withKeyboard);
        // The screen is registered before the transaction is committed, so a repeated call made
        // straight away finds it and is ignored.
        mFragments.put(tag, fragment);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (needAnimation) {
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        fragment.setSearchHeaderClickListener(new HeaderClickListener());

        // The host is told on every open, not only the first.
        if (mListener != null) {
            mListener.onSearchOpened();
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost of the addition not being restored with that state.
        transaction.add(R.id.search_fragment_placeholder, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Closing an absent tag is ignored with a log. The entry is removed from the map before the
     * size check, so onSearchClosed fires when this was the last screen.
     */
    private void close(String tag, boolean needAnimation) {
        BaseSearchFragment fragment = mFragments.get(tag);
        if (fragment == null) {
            Log.d(TAG, "close - WTF " + tag);
            return;
        }

        fragment.clearFocus();
        fragment.setIsClosing(true);
        mFragments.remove(tag);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (needAnimation) {
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
        // Unlike open, this uses commit, which throws IllegalStateException if called after the
        // activity has saved its state.
        transaction.remove(fragment).commit();

        if (mFragments.size() == 0 && mListener != null) {
            mListener.onSearchClosed();
        }
        itemSelected = false;
    }

    /**
     * Maps each of the four tag constants to a new screen and initialises it. Any other tag yields
     * null without setup.
     */
    private BaseSearchFragment createSearchFragment(String tag, ValsarenControl.MapCoord currentCoords, boolean withKeyboard) {
        BaseSearchFragment fragment = null;
        if (tag.equals(COMMON_SEARCH_TAG)) {
            fragment = new CommonSearchFragment();
        } else if (tag.equals(SPECIFIC_SEARCH_TAG)) {
            fragment = new SpecificSearchFragment();
        } else if (tag.equals(TRIP_ADVISOR_SEARCH_TAG)) {
            fragment = new TripAdvisorSearchFragment();
        } else if (tag.equals(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG)) {
            fragment = new TripAdvisorSpecificFragment();
        } else {
            return null;
        }

        setupSearchFragment(fragment, currentCoords, withKeyboard);
        return fragment;
    }

    /**
     * Builds the Search on first use, so the providers are only created when search is needed.
     */
    public Search getSearch() {
        if (mSearch == null) {
            initializeSearch();
        }

        return mSearch;
    }

    private void initializeSearch() {
        if (mSearch != null) {
            return;
        }

        // One provider is registered per SearchId. The AddressLookup is also kept in a field, and
        // it and PoiLookup are given the shared ValsarenControl.
        HashMap<SearchId, SearchProvider> searchProviderMap = new HashMap<>();
        mAddressLookup = new AddressLookup();
        mAddressLookup.setValsarenControl(getValsarenControl());
        searchProviderMap.put(SearchId.CONTACTS, new ContactSearch(this, false, false));
        searchProviderMap.put(SearchId.FOURSQUARE, new FoursquareSearch());
        searchProviderMap.put(SearchId.ADDRESSES, mAddressLookup);
        searchProviderMap.put(SearchId.W3W, new W3wSearch());
        searchProviderMap.put(SearchId.FAVOURITES, new FavouriteSearch());
        searchProviderMap.put(SearchId.POI, new PoiLookup(getValsarenControl()));
        searchProviderMap.put(SearchId.RECENTS, new RecentPlacesSearch());

        // Just a section
        searchProviderMap.put(SearchId.TRIPADVISOR, new SearchProvider() {
            // Completes at once with an empty list and never issues a request.
            @Override
            protected void performRequest(SearchProvider.SearchRequest request) {
                request.onCompleted(new ArrayList<>());

            }
        });

        searchProviderMap.put(SearchId.TRIPADVISOR_HOTELS, new TripAdvisorSearch(TripAdvisorSearchHolder.TripAdvisorTypes.HOTELS));
        searchProviderMap.put(SearchId.TRIPADVISOR_RESTAURANTS, new TripAdvisorSearch(TripAdvisorSearchHolder.TripAdvisorTypes.RESTAURANTS));
        searchProviderMap.put(SearchId.TRIPADVISOR_TODO, new TripAdvisorSearch(TripAdvisorSearchHolder.TripAdvisorTypes.THINGS_TO_DO));

        // Wraps the provider map in a SearchImpl. Several methods cast getSearch() to SearchImpl,
        // which holds because this is the only place mSearch is assigned.
        mSearch = new SearchImpl(searchProviderMap);
    }

    /**
     * Returns the GPS position as {lat, lon}, or {0.0, 0.0} when there is no fix.
     */
    private double[] getLocation() {
        double lat = 0.0;
        double lon = 0.0;
        ValsarenControl.MapCoord gpsPosition = getValsarenControl().getCurrentPosition();
        if (gpsPosition != null) {
            lat = gpsPosition.lat;
            lon = gpsPosition.lon;
        }
        return new double[]{lat, lon};
    }

    private void setupSearchFragment(BaseSearchFragment fragment, ValsarenControl.MapCoord currentCoords, boolean withKeyboard) {
        double[] current = getLocation();

        // Explicit coordinates take priority over the GPS position as the search centre. The raw
        // current position, which may be null, is passed separately in both cases.
        if (currentCoords == null) {
            fragment.initializeSearchFragment(getSearch(),
                    current[0], current[1],
                    getValsarenControl().getCurrentPosition(), withKeyboard);
        } else {
            fragment.initializeSearchFragment(getSearch(),
                    currentCoords.lat, currentCoords.lon,
                    getValsarenControl().getCurrentPosition(), withKeyboard);
        }

        // Child screens reach this controller only through a WeakReference.
        fragment.setSearchDialogsListener(new WeakReference<>((SearchDialogsListener) this));
    }

    /**
     * Returns the three tags other than the given one, so open can clear their focus. An unknown
     * tag gives an empty list.
     */
    private static List<String> anotherTag(String tag) {
        List<String> res = new ArrayList<>();
        if (tag.equals(COMMON_SEARCH_TAG)) {
            res.add(SPECIFIC_SEARCH_TAG);
            res.add(TRIP_ADVISOR_SEARCH_TAG);
            res.add(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG);
        } else if (tag.equals(SPECIFIC_SEARCH_TAG)) {
            res.add(TRIP_ADVISOR_SEARCH_TAG);
            res.add(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG);
            res.add(COMMON_SEARCH_TAG);
        } else if (tag.equals(TRIP_ADVISOR_SEARCH_TAG)) {
            res.add(SPECIFIC_SEARCH_TAG);
            res.add(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG);
            res.add(COMMON_SEARCH_TAG);
        } else if (tag.equals(TRIP_ADVISOR_SPECIFIC_SEARCH_TAG)) {
            res.add(SPECIFIC_SEARCH_TAG);
            res.add(TRIP_ADVISOR_SEARCH_TAG);
            res.add(COMMON_SEARCH_TAG);
        }
        return res;
    }

    public void setSearchHeaderClickListener(SearchAdapter.SearchHeaderClickListener listener) {
        mSearchHeaderClickListener = listener;
    }

    /**
     * Makes the captured specific query the saved common query and switches to common mode even if
     * the common screen is gone. The query is typed into and submitted on the common screen, and
     * is cleared to null only when that screen exists.
     */
    @Override
    public void refreshResults() {
        ((SearchImpl) getSearch()).setmSavedCommonSearchQuery(specificSearchQuery);
        CommonSearchFragment fragment = (CommonSearchFragment) mFragments.get(COMMON_SEARCH_TAG);
        getSearch().setCommonSearchMode();
        if (fragment == null) return;
        fragment.setSearchInputText(specificSearchQuery);
        fragment.submitSearchInputText(specificSearchQuery);
        specificSearchQuery = null;
    }

    /**
     * Resubmits the saved common query unchanged, so the common results drop entries deleted on a
     * favourites or recents screen.
     */
    public void refreshResultsForDeletedElements() {
        CommonSearchFragment fragment = (CommonSearchFragment) mFragments.get(COMMON_SEARCH_TAG);
        getSearch().setCommonSearchMode();
        if (fragment == null) return;
        fragment.submitSearchInputText(((SearchImpl) getSearch()).getmSavedCommonSearchQuery());
    }

    @Override
    public void notRefreshResults() {
        specificSearchQuery = null;
        getSearch().setCommonSearchMode();
    }

    /**
     * Clears the shared TripAdvisor flags, so the next openSearch does not reopen a TripAdvisor
     * level.
     */
    public void resetTripAdvisor() {
        isBaseTripAdvisor = false;
        isSpecificTripAdvisor = false;
    }

    /**
     * Returns true only when both the common and the specific screen are open, and either the
     * common screen needs an update for the specific screen's result count or the captured query
     * differs from the saved one. For example, saved "pizza" and captured "pasta" gives true.
     */
    private boolean checkResultsCount(SearchId specificSearchID) {
        CommonSearchFragment commonSearchFragment = (CommonSearchFragment) mFragments.get(COMMON_SEARCH_TAG);
        SpecificSearchFragment specificSearchFragment = (SpecificSearchFragment) mFragments.get(SPECIFIC_SEARCH_TAG);
        if (commonSearchFragment != null && specificSearchFragment != null) {
            return (commonSearchFragment.needUpdate(specificSearchFragment.getResultsCount(), specificSearchID) || (specificSearchQuery != null && !specificSearchQuery.equals(((SearchImpl) getSearch()).getmSavedCommonSearchQuery())));
        }
        return false;
    }

    private ValsarenControl getValsarenControl() {
        // All map access goes through the shared EvtaVo instance's ValsarenControl.
        return EvtaVo.getInstance().getValsarenControl();
    }
}
