/*
 * Runs the same query across a fixed set of search holders, one per source, and reports progress
 * to a single listener. The full constructor builds the holder list once, adding a GOOGLE holder
 * only in 4G mode, and mCurrentType picks which holder counts as current. mSearchCounter equals
 * the number of holders when idle; each started holder lowers it and each completion raises it,
 * which is how isSearching and the all-finished event are derived. Callbacks capture
 * mSearchGeneration at start and are dropped once cancelSearches has bumped it. setGps must be
 * called before a search starts, since both start methods read its coordinates.
 */
package com.valsaren.android.in_car.search.common.models;

import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.BaseSearchHelper;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.providers.ContactSearch;
import com.valsaren.android.in_car.search.common.models.holders.AddressesSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.ContactsSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.FavouritesSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.FoursquareSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.GoogleSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.PlacesSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.RecentsSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.SearchEverywhereSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;
import com.valsaren.android.in_car.search.common.models.holders.W3wSearchHolder;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class SearchHelper implements BaseSearchHelper {

    /**
     * Holders for each source in display order; the no-argument constructor leaves this empty, and
     * the generate methods never rebuild it once it is set.
     */
    private ArrayList<SearchHolder> mSearches;
    /**
     * Fallback returned by getCurrentHolder when no listed holder reports mCurrentType;
     * clearSearchResults also resets its result count.
     */
    private SearchEverywhereSearchHolder mSearchEverywhere;
    private SearchType mCurrentType = SearchType.ALL;
    /**
     * Last query started or set; startSearch compares against it to skip repeating the same text.
     */
    private String mLastSearchQuery;
    /**
     * Running balance of idle holders: equal to mSearches.size() when nothing runs, and one lower
     * for each holder still searching.
     */
    private int mSearchCounter;
    /**
     * Bumped whenever searches are cancelled so completions from earlier runs are ignored.
     */
    private int mSearchGeneration;
    private OnSearchFinishedListener mListener;
    private EvtaVo mEvtaVo;
    private ContactSearch.ContactSearchInfoProvider mContactSearchProvider;
    private ValsarenControl.MapCoord gps;
    /**
     * isSpecific and isSearchable are only stored and returned; nothing in this class's search
     * flow reads them.
     */
    private boolean isSpecific = false;
    private boolean isSearchable;
    /**
     * Handed to ContactsSearchHolder when it is created, so changing it later through the setter
     * does not reach the holder already built.
     */
    private boolean shouldSupportEmptyAddressInContact;
    private boolean splitContactsWithMultiplePhoneNumbers;

    /**
     * Leaves the holder list empty, so searches have nothing to run and getHolderByType has no
     * first holder to fall back to.
     */
    public SearchHelper() {
        mSearchEverywhere = new SearchEverywhereSearchHolder();
        mSearches = new ArrayList<>();
    }

    public SearchHelper(EvtaVo evtaVo, ContactSearch.ContactSearchInfoProvider contactSearchProvider, SearchType type, boolean isSpecific, boolean shouldSupportEmptyAddressInContact, boolean splitContactsWithMultiplePhoneNumbers) {
        this.mEvtaVo = evtaVo;
        this.mContactSearchProvider = contactSearchProvider;
        this.isSpecific = isSpecific;
        this.shouldSupportEmptyAddressInContact = shouldSupportEmptyAddressInContact;
        this.splitContactsWithMultiplePhoneNumbers = splitContactsWithMultiplePhoneNumbers;

        // mSearches is still null at this point, which is what lets generateSearches build the
        // list.
        generateSearches();
        this.mCurrentType = type;

        // Sets the counter to the holder count so the helper starts idle; with the seven default
        // holders this gives 7, and isSearching is false.
        mSearchCounter = mSearches.size();
    }

    /**
     * Convenience overload with both contact options turned off.
     */
    public SearchHelper(EvtaVo evtaVo, ContactSearch.ContactSearchInfoProvider contactSearchProvider, SearchType type, boolean isSpecific) {
        this(evtaVo, contactSearchProvider, type, isSpecific, false, false);
    }

    private void generateSearches() {
        if (DeveloperSettings.is4gMode()) {
            generateFourGSearches();
        } else {
            generateDefaultSearches();
        }
    }

    /**
     * Seven holders in this order; the null guard turns repeat calls into no-ops.
     */
    private void generateDefaultSearches() {
        if (mSearches == null) {
            ArrayList<SearchHolder> list = new ArrayList<>();
            list.add(generateSearch(SearchType.ADDRESS));
            list.add(generateSearch(SearchType.PLACES));
            list.add(generateSearch(SearchType.CONTACTS));
            list.add(generateSearch(SearchType.FAVOURITES));
            list.add(generateSearch(SearchType.RECENTS));
            list.add(generateSearch(SearchType.FOURSQUARE));
            list.add(generateSearch(SearchType.W3W));
            mSearchEverywhere = new SearchEverywhereSearchHolder();
            mSearches = list;
        }
    }

    /**
     * Same as the default set with GOOGLE inserted after RECENTS, eight holders in all.
     */
    private void generateFourGSearches() {
        if (mSearches == null) {
            ArrayList<SearchHolder> list = new ArrayList<>();
            list.add(generateSearch(SearchType.ADDRESS));
            list.add(generateSearch(SearchType.PLACES));
            list.add(generateSearch(SearchType.CONTACTS));
            list.add(generateSearch(SearchType.FAVOURITES));
            list.add(generateSearch(SearchType.RECENTS));
            list.add(generateSearch(SearchType.GOOGLE));
            list.add(generateSearch(SearchType.FOURSQUARE));
            list.add(generateSearch(SearchType.W3W));
            mSearchEverywhere = new SearchEverywhereSearchHolder();
            mSearches = list;
        }
    }

    /**
     * Any type without a case, including ALL, yields a new search-everywhere holder; the ADDRESS,
     * GOOGLE, PLACES and W3W cases dereference mEvtaVo, so it must be non-null here.
     */
    private SearchHolder generateSearch(SearchType type) {
        switch (type) {
            case TRIPADVISOR:
                return new TripAdvisorSearchHolder();
            case FOURSQUARE:
                return new FoursquareSearchHolder();
            case ADDRESS:
                return new AddressesSearchHolder(mEvtaVo.getValsarenControl());
            case GOOGLE:
                return new GoogleSearchHolder(mEvtaVo.getPrivateApi().getGoogleApiKey());
            case PLACES:
                return new PlacesSearchHolder(mEvtaVo.getValsarenControl());
            case CONTACTS:
                return new ContactsSearchHolder(mContactSearchProvider, shouldSupportEmptyAddressInContact, splitContactsWithMultiplePhoneNumbers);
            case FAVOURITES:
                return new FavouritesSearchHolder();
            case RECENTS:
                return new RecentsSearchHolder();
            case W3W:
                return new W3wSearchHolder(mEvtaVo.getValsarenControl());
            default:
                return new SearchEverywhereSearchHolder();
        }
    }

    public ArrayList<SearchHolder> getSearches() {
        return mSearches;
    }

    public void setCurrentType(SearchType type) {
        mCurrentType = type;
    }

    public SearchEverywhereSearchHolder getSearchEverywhere() {
        return mSearchEverywhere;
    }

    /**
     * Returns the first listed holder whose type equals mCurrentType, otherwise the
     * search-everywhere holder.
     */
    public SearchHolder getCurrentHolder() {
        if (mSearches != null) {
            for (SearchHolder holder : mSearches) {
                if (holder.getSearchType() == mCurrentType) {
                    return holder;
                }
            }
        }
        return getSearchEverywhere();
    }

    /**
     * Unlike getCurrentHolder, an unmatched type falls back to the first listed holder, and an
     * empty list makes get(0) throw.
     */
    public SearchHolder getHolderByType(SearchType type) {
        SearchHolder ret = mSearches.get(0);
        for (SearchHolder holder : mSearches) {
            if (holder.getSearchType() == type) {
                ret = holder;
                break;
            }
        }
        return ret;
    }

    /**
     * Empties every holder's result list and zeroes the search-everywhere count, then tells the
     * listener; holders' searching flags and mSearchCounter are left untouched.
     */
    public void clearSearchResults() {
        for (SearchHolder holder : mSearches) {
            holder.getResults().clear();
        }
        mSearchEverywhere.setResultsCount(0);
        notifyOnSearchResultClearedListener();
    }

    public String getCurrentQuery() {
        return mLastSearchQuery;
    }

    public void startSearch(final String searchText) {
        // Repeating the current query, including null twice, returns without restarting or
        // clearing anything.
        if (TextUtils.equals(mLastSearchQuery, searchText))
            return;

        mLastSearchQuery = searchText;

        // A run still in progress is cancelled first, so its holders stop and its late callbacks
        // are ignored.
        if (isSearching()) {
            cancelSearches();
        }

        clearSearchResults();
        notifyOnSearchStartedListener();
        // Every holder is marked and the counter lowered before any search is launched; if these
        // steps were interleaved with the starts, a holder completing synchronously would bring
        // the counter back to the holder count and fire onAllSearchFinished early. With 7 holders
        // the counter is 0 after this loop.
        for (final SearchHolder holder : mSearches) {
            holder.setSearching(true);
            mSearchCounter--;
        }
        notifyOnSearchPrepareToStartedListener();

        // Captured once for every callback of this run; each callback compares it with the live
        // value and returns early once cancelSearches has moved it on.
        final int generation = mSearchGeneration;
        for (final SearchHolder holder : mSearches) {
            holder.startSearch(searchText, gps.lat, gps.lon, new SearchProvider.SearchCallback() {
                @Override
                public void onCompleted(List<PoiItem> poiItems) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    holder.setResults(poiItems);
                    holder.setSearching(false);
                    // Each completion raises the counter; with 7 holders the seventh completion
                    // brings it back to 7, so isSearching turns false and the all-finished event
                    // fires once.
                    mSearchCounter++;
                    notifyOnSearchFinishedListener(holder);
                    if (!isSearching()) {
                        notifyOnAllSearchFinished();
                    }
                }

                @Override
                public void onItemAdded(List<PoiItem> poiItems) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    // Partial results replace the holder's list but leave its searching flag and
                    // the counter unchanged.
                    holder.setResults(poiItems);
                    notifyOnSearchItemAdded(holder);
                }
            });
        }
    }

    /**
     * Runs only the current holder and, unlike startSearch, neither skips a repeated query nor
     * cancels a run in progress; it announces prepare before started, the reverse of startSearch,
     * and never fires onAllSearchFinished.
     */
    public void startSpecificSearch(final String searchText) {
        mLastSearchQuery = searchText;

        clearSearchResults();
        final SearchHolder currentHolder = getCurrentHolder();
        currentHolder.setSearching(true);
        // Lowers the counter by one, so isSearching stays true until this holder completes.
        mSearchCounter--;
        notifyOnSearchPrepareToStartedListener();
        notifyOnSearchStartedListener();
        final int generation = mSearchGeneration;
        currentHolder.startSearch(searchText, gps.lat, gps.lon, new SearchProvider.SearchCallback() {
            @Override
            public void onCompleted(List<PoiItem> poiItems) {
                if (generation != mSearchGeneration) {
                    return;
                }
                // The holder captured at start receives the results, even if the current type
                // changes mid-search.
                currentHolder.setResults(poiItems);
                currentHolder.setSearching(false);
                mSearchCounter++;
                notifyOnSearchFinishedListener(currentHolder);
            }

            @Override
            public void onItemAdded(List<PoiItem> poiItems) {
                if (generation != mSearchGeneration) {
                    return;
                }
                currentHolder.setResults(poiItems);
                notifyOnSearchItemAdded(currentHolder);
            }
        });
    }

    /**
     * Example: with 8 holders, after a start and 3 completions the counter is 3, which differs
     * from 8, so this returns true.
     */
    public boolean isSearching() {
        return mSearchCounter != mSearches.size();
    }

    /**
     * The counter is reset before stopping; late completions from stopped holders are ignored.
     */
    public void cancelSearches() {
        mSearchCounter = mSearches.size();
        mSearchGeneration++;
        // Only holders still flagged as searching are asked to stop.
        for (SearchHolder holder : mSearches) {
            if (holder.isSearching()) {
                holder.stopSearch();
            }
        }
    }

    public void setShouldSupportEmptyAddressInContact(boolean shouldSupportEmptyAddressInContact) {
        this.shouldSupportEmptyAddressInContact = shouldSupportEmptyAddressInContact;
    }

    public SearchType getCurrentType() {
        return mCurrentType;
    }

    /**
     * Single listener; with none set, every notify method returns early and events are dropped.
     */
    public void setOnSearchFinishedListener(OnSearchFinishedListener listener) {
        mListener = listener;
    }

    public void notifyOnSearchItemAdded(SearchHolder holder) {
        if (mListener == null) {
            return;
        }
        // The flag compares against mCurrentType at notification time, so changing the type
        // mid-search changes what later notifications report.
        mListener.onSpecificSearchItemAdded(holder, holder.getSearchType() == mCurrentType);

    }

    public void notifyOnSearchFinishedListener(SearchHolder holder) {
        if (mListener == null) {
            return;
        }
        mListener.onSpecificSearchFinished(holder, holder.getSearchType() == mCurrentType);
    }

    public void notifyOnAllSearchFinished() {
        if (mListener == null) {
            return;
        }
        mListener.onAllSearchFinished();
    }

    public void notifyOnSearchPrepareToStartedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onPrepareSearchToStart();
    }

    public void notifyOnSearchStartedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onSearchStarted();
    }

    public void notifyOnSearchResultClearedListener() {
        if (mListener == null) {
            return;
        }
        mListener.onSearchResultsCleared();
    }

    public ValsarenControl.MapCoord getGps() {
        return gps;
    }

    public void setGps(ValsarenControl.MapCoord gps) {
        this.gps = gps;
    }

    /**
     * Setting the query here makes a following startSearch with the same text return without
     * searching.
     */
    public void setCurrentQuery(String searchQuery) {
        this.mLastSearchQuery=searchQuery;
    }

    public boolean isSpecificSearchable() {
        return isSearchable;
    }

    public void setSpecificSearchable(boolean searchable) {
        isSearchable = searchable;
    }

    public boolean isSpecific() {
        return isSpecific;
    }

    /**
     * Same value as getCurrentQuery, exposed through BaseSearchHelper.
     */
    @Override
    public String getSearchQuery() {
        return mLastSearchQuery;
    }

    /**
     * In startSearch the order is onSearchResultsCleared, onSearchStarted, onPrepareSearchToStart,
     * then per-holder item-added and finished events, with onAllSearchFinished after the last
     * completion.
     */
    public interface OnSearchFinishedListener {
        void onPrepareSearchToStart();

        void onSearchStarted();

        void onSearchResultsCleared();

        void onSpecificSearchFinished(SearchHolder holder, boolean isCurrentSearchType);

        void onSpecificSearchItemAdded(SearchHolder holder, boolean isCurrentSearchType);

        void onAllSearchFinished();
    }
}
