/*
 * Runs the Eniro-backed search screen: a search input, a first screen of recent queries,
 * categories and saved places, and a pager of result pages with company and geo tabs. A submitted
 * query runs two searches through the inherited searchHolder, one for the company page's type and
 * one for the address type. Every search reports to one EniroSearchListener, which uses the pages
 * map to route items by SearchType to a page view and caches them per type in results. The results
 * cache lets a rebuilt pager be refilled and lets a page skip a search when it is selected again.
 * Page clicks, load-more requests and the call, navigate and website actions return through
 * EniroPageListener to the search controller or to system intents.
 */
package com.valsaren.android.regular.search.v2.eniro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaychang.srv.SimpleRecyclerView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.LocaleUtils;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.analytics.actions.OpenUrl;
import com.valsaren.android.base.common.analytics.actions.PhoneCall;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.base.common.utils.IntentUtils;
import com.valsaren.android.base.receivers.NetworkReceiver;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.search.SearchInput;
import com.valsaren.android.regular.search.v2.BaseSearchFragment;
import com.valsaren.android.regular.search.v2.PoiSearchHolder;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.eniro.first_screen.EniroCategory;
import com.valsaren.android.regular.search.v2.eniro.first_screen.EniroFirstScreenViewController;
import com.valsaren.android.regular.search.v2.eniro.page.EniroPageView;
import com.valsaren.android.regular.search.v2.eniro.page.EniroPagerAdapter;
import com.valsaren.android.regular.search.v2.eniro.page.EniroStateTabLayout;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.address.AddressSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.CompanyEniroSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroHybridSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroOfflineSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.FinlandCompanySearch;
import com.valsaren.android.regular.search.v2.searches.eniro.GeoEniroSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.PeopleEniroSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;
import com.valsaren.android.regular.search.v2.searches.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evtavo.ValsarenControl;

/**
 * Also receives the phone number or URL picked in EniroChooseItemDialogFragment, which
 * onActionCall opens with this fragment as its target.
 */
public class EniroSearchFragment extends BaseSearchFragment
        implements EniroChooseItemDialogFragment.EniroDialogListener {
    private SearchInput searchInput;
    /**
     * Shows the start screen until a search begins and shows it again when the input is emptied;
     * its callbacks run searches or open saved items.
     */
    private final EniroFirstScreenViewController firstScreenController = new EniroFirstScreenViewController(new FirstScreenCallbacks());
    /**
     * Only gets a list view when isSuggestionSearchEnabled is true, but it always tracks input
     * focus and text.
     */
    private final SuggestionManager suggestionManager = new SuggestionManager();

    private ViewPager pager;
    private EniroPagerAdapter adapter;
    private EniroStateTabLayout tabLayout;

    /**
     * Result pages are rebuilt in initializePager each time the view is created; only companyPage
     * and geoPage are added to the adapter.
     */
    private EniroPageView geoPage;
    private EniroPageView companyPage;
    private EniroPageView personPage;

    private final SearchListener<PoiItem> eniroSearchListener = new EniroSearchListener();
    private final SuggestionManager.OnSuggestionClickListener onSuggestionClickListener = new OnSuggestionManagerClickListener();
    private final EniroPageView.EniroPageListener eniroPageListener = new EniroPageListener();

    /**
     * Items received so far for each SearchType. initializePager uses it to refill new pages, and
     * onPageSelected skips the search for any type already present.
     */
    private final Map<SearchType, List<PoiItem>> results = new HashMap<>();
    /**
     * Routes a SearchType to the page that shows it; all geo-like types share geoPage and both
     * company types share companyPage.
     */
    private final Map<SearchType, EniroPageView> pages = new HashMap<>();
    /**
     * Built lazily on first use because the strings need an attached activity.
     */
    private Map<EniroCategory, String> searchQueriesByEniroCategories;

    /**
     * True when the device is offline or the location is outside Finland; while it is true,
     * selecting a page does not start a search.
     */
    private boolean isOfflineSearching = false;

    @NonNull
    public static EniroSearchFragment newInstance() {
        return new EniroSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_search_eniro, container, false);

        initToolbar((Toolbar) view.findViewById(R.id.tool_bar));
        // The overlay only changes focus or keyboard state and lets each touch pass through.
        view.findViewById(R.id.screens_overlay).setOnTouchListener(new OverlayOnTouchListener());

        searchInput = (SearchInput) view.findViewById(R.id.search_input);
        searchInput.setSearchInputListener(this);

        // The list view is bound only when suggestions are enabled, but the click listener is set
        // in every case.
        if (isSuggestionSearchEnabled()) {
            suggestionManager.bindView((SimpleRecyclerView) view.findViewById(R.id.suggestion_list));
        }
        suggestionManager.setOnSuggestionClickListener(onSuggestionClickListener);

        pager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new EniroPagerAdapter();
        tabLayout = (EniroStateTabLayout) view.findViewById(R.id.tabs);

        pager.addOnPageChangeListener(new PageChangeListener());
        firstScreenController.setView((RecyclerView) view.findViewById(R.id.start_screen));

        initializePager();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String searchQuery = getSearchController().getSearchQuery();
        if (searchQuery.isEmpty()) {
            searchInput.focusInput();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the early return in onCreateView. Otherwise it detaches the page, input and
        // controller listeners so they stop calling into this fragment once the view is gone.
        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        geoPage.setEniroPageListener(null);
        companyPage.setEniroPageListener(null);
        personPage.setEniroPageListener(null);
        searchInput.setSearchInputListener(null);

        firstScreenController.setView(null);
        suggestionManager.unbindView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives focus back to the input if it had focus when the fragment was paused.
        if (suggestionManager.isEditTextFocus()) {
            searchInput.focusInput();
        }
    }

    @Override
    protected void startSearch(SearchParams searchParams) {
        searchHolder.cancelSearch();
        startFinlandSearch(searchParams);
        firstScreenController.hideView();
    }

    private void startDefaultSearch(SearchParams searchParams) {
        if (NetworkReceiver.isOnline(getActivity()) && !TextUtils.isEmpty(searchParams.getCountry())) {
            isOfflineSearching = false;
            geoPage.setSearchType(SearchType.ENIRO_GEO);
            geoPage.setCanLoadMore(searchHolder.canSearchMore(geoPage.getSearchType()));
            searchHolder.startSearch(searchParams, SearchType.ENIRO);
        } else {
            isOfflineSearching = true;
            pager.setCurrentItem(2);
            geoPage.setSearchType(SearchType.ENIRO_OFFLINE);
            geoPage.setCanLoadMore(searchHolder.canSearchMore(geoPage.getSearchType()));
            searchHolder.startSearch(searchParams, geoPage.getSearchType());
        }
    }

    private void startFinlandSearch(SearchParams searchParams) {
        // Example: online with a location in Finland gives false; being offline or being outside
        // Finland gives true.
        isOfflineSearching = !NetworkReceiver.isOnline(getActivity()) ||
                !EniroUtils.isFinland(searchParams.getLocation());
        final String query = searchParams.getQuery();

        // Jumps to pager item 2 only for free text. A query equal to one of the category strings,
        // such as one set by onEniroCategorySelected, leaves the pager where it is.
        if (isOfflineSearching && !TextUtils.isEmpty(query) &&
                !getSearchQueriesByEniroCategories().containsValue(query)) {
            pager.setCurrentItem(2);
        }

        // The geo page always runs an address search here, whatever type it had before.
        geoPage.setSearchType(SearchType.ADDRESS);
        geoPage.setCanLoadMore(searchHolder.canSearchMore(geoPage.getSearchType()));

        // Both searches use the same params. The company one starts first, under whatever type
        // companyPage holds.
        searchHolder.startSearch(searchParams, companyPage.getSearchType());
        searchHolder.startSearch(searchParams, geoPage.getSearchType());
    }

    private void startPanoramaSearch(SearchParams searchParams) {
        isOfflineSearching = true;
        geoPage.setSearchType(SearchType.ENIRO_OFFLINE);
        searchHolder.startSearch(searchParams, geoPage.getSearchType());
    }

    @NonNull
    private String getSearchQuery(EniroCategory category) {
        String query = getSearchQueriesByEniroCategories().get(category);
        return query == null ? "" : query;
    }

    private Map<EniroCategory, String> getSearchQueriesByEniroCategories() {
        if (searchQueriesByEniroCategories == null) {
            initializeSearchQueriesByEniroCategories();
        }
        return searchQueriesByEniroCategories;
    }

    /**
     * Each category's query is resolved with the Finnish locale whatever the device language is,
     * and categories whose resource id is not positive are left out. It calls getActivity(), so
     * the fragment must be attached.
     */
    private void initializeSearchQueriesByEniroCategories() {
        searchQueriesByEniroCategories = new HashMap<>();
        for (EniroCategory category : EniroCategory.values()) {
            @StringRes
            int searchQueryResource = category.getSearchQueryString();
            if (searchQueryResource > 0) {
                searchQueriesByEniroCategories.put(
                    category,
                    LocaleUtils.getLocaleStringResource(
                        new Locale("fi"),
                        searchQueryResource,
                        getActivity().getApplicationContext()
                    )
                );
            }
        }
    }

    @Override
    protected void initializeSearches() {
        if (searchHolder == null) {
            searchHolder = new PoiSearchHolder();

            searchHolder.putSearch(SearchType.ENIRO_GEO, new GeoEniroSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ENIRO_COMPANY, new CompanyEniroSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ENIRO_PEOPLE, new PeopleEniroSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ADDRESS, new AddressSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.POI_LOOKUP, new PoiSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ENIRO_OFFLINE, new EniroOfflineSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ENIRO, new EniroHybridSearch(eniroSearchListener));
            searchHolder.putSearch(SearchType.ENIRO_FINLAND_COMPANY, new FinlandCompanySearch(eniroSearchListener));
        }
    }

    /**
     * Keeps the geo page's current search type when the page already existed, so a rebuilt view
     * goes on with the same geo search; on the first build it starts as ADDRESS.
     */
    private void initializePager() {
        SearchType geoType = SearchType.ADDRESS;

        if (geoPage != null) {
            geoType = geoPage.getSearchType();
        }

        geoPage = new EniroPageView(getActivity());
        companyPage = new EniroPageView(getActivity());
        personPage = new EniroPageView(getActivity());

        geoPage.setSearchType(geoType);
        companyPage.setSearchType(SearchType.ENIRO_COMPANY);
        personPage.setSearchType(SearchType.ENIRO_PEOPLE);
        companyPage.setSearchType(SearchType.ENIRO_FINLAND_COMPANY);

        // Load-more availability comes from the holder's state for each page's final type, so
        // pages rebuilt in the middle of a search keep paging correctly.
        geoPage.setCanLoadMore(searchHolder.canSearchMore(geoPage.getSearchType()));
        companyPage.setCanLoadMore(searchHolder.canSearchMore(companyPage.getSearchType()));
        personPage.setCanLoadMore(searchHolder.canSearchMore(personPage.getSearchType()));

        geoPage.setEniroPageListener(eniroPageListener);
        companyPage.setEniroPageListener(eniroPageListener);
        personPage.setEniroPageListener(eniroPageListener);

        geoPage.setCurrentLocation(getValsarenControl().getCurrentPosition());
        personPage.setCurrentLocation(getValsarenControl().getCurrentPosition());
        companyPage.setCurrentLocation(getValsarenControl().getCurrentPosition());

        // Company goes at position 0 and geo at position 1. The tabs below are created in the same
        // order so that each tab matches its page.
        adapter.addPage(companyPage);
        adapter.addPage(geoPage);
        // A limit of 3 is more than the pages in the adapter, so none of them is destroyed while
        // swiping.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);

        tabLayout.setupWithViewPager(pager);
        createTabAnAddToLayout(tabLayout, getActivity().getString(R.string.Eniro_Search_Results_Business), R.attr.search_icon_tab_business, R.attr.search_icon_tab_business_selected);
        createTabAnAddToLayout(tabLayout, getActivity().getString(R.string.Eniro_Search_Results_Geo), R.attr.search_icon_tab_geo, R.attr.search_icon_tab_geo_selected);

        // Refills the new pages with items cached from before the view was recreated.
        if (results.get(geoPage.getSearchType()) != null) {
            geoPage.setItems(results.get(geoPage.getSearchType()));
        }
        if (results.get(personPage.getSearchType()) != null) {
            personPage.setItems(results.get(personPage.getSearchType()));
        }
        if (results.get(companyPage.getSearchType()) != null) {
            companyPage.setItems(results.get(companyPage.getSearchType()));
        }

        // Cleared first so no entry can point to a page view from an earlier build.
        pages.clear();
        pages.put(SearchType.ENIRO_COMPANY, companyPage);
        pages.put(SearchType.ENIRO_PEOPLE, personPage);
        pages.put(SearchType.ENIRO_GEO, geoPage);
        pages.put(SearchType.ADDRESS, geoPage);
        pages.put(SearchType.POI_LOOKUP, geoPage);
        pages.put(SearchType.ENIRO_OFFLINE, geoPage);
        pages.put(SearchType.ENIRO_FINLAND_COMPANY, companyPage);

        // Applies the selected-tab state to the tab at the pager's current position, because the
        // tabs are created after the adapter is attached.
        tabLayout.onTabSelected(tabLayout.getTabAt(pager.getCurrentItem()));
    }

    @Override
    public void onDialogItemClicked(String dialogActionId, String item) {
        switch (dialogActionId) {
            case "action_call":
                performCall(item);
                break;
            case "action_website":
                performWeb(item);
                break;
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        suggestionManager.setEditTextFocus(hasFocus);
    }

    @Override
    public void onTextChange(String text) {
        super.onTextChange(text);
        suggestionManager.onTextChanged(text);

        if (TextUtils.isEmpty(text)) {
            firstScreenController.showView();
            results.clear();
            companyPage.clear();
            personPage.clear();
            geoPage.clear();
            searchHolder.clear();
        }
    }

    @Override
    protected boolean isAutoSearchEnabled() {
        return !isSuggestionSearchEnabled();
    }

    /**
     * The call is tracked before the numbers are checked. One number is dialed at once; several
     * open a chooser whose pick comes back through onDialogItemClicked. A null or empty list does
     * nothing more.
     */
    private void onActionCall(PoiItem item) {
        Analytics.getInstance().trackAction(PhoneCall.create(item, null));

        List<String> phoneNumbers = item.getPhoneNumbers();
        if (phoneNumbers != null) {
            if (phoneNumbers.size() == 1) {
                performCall(phoneNumbers.get(0));
            } else if (phoneNumbers.size() > 1) {
                EniroChooseItemDialogFragment dialog = EniroChooseItemDialogFragment.newInstance(
                        "Choose phone number", phoneNumbers, "action_call"
                );
                dialog.setTargetFragment(EniroSearchFragment.this, 1);
                dialog.show(getFragmentManager(), "Choose phone number");
            }
        }
    }

    /**
     * Starts the intent only if some activity can handle it, so a device with no dialer won't
     * throw ActivityNotFoundException.
     */
    private void performCall(String number) {
        final Intent callIntent = IntentUtils.getPhoneCallIntent(number);
        if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(callIntent);
        }
    }

    private void onActionNavigate(PoiItem item) {
        getSearchController().onNavigateClicked(item);
    }

    /**
     * Each nested field is checked for null in turn. Only a HOMEPAGE link with a non-empty href is
     * tracked and opened, so items without one do nothing.
     */
    private void onActionWebsite(PoiItem item) {
        if (item != null) {
            if (item.eniroData != null) {
                if (item.eniroData.companyData != null) {
                    if (item.eniroData.companyData.links != null) {
                        PoiItem.Link link = item.eniroData.companyData.links.get(PoiItem.LinkType.HOMEPAGE);
                        if (link != null && !TextUtils.isEmpty(link.href)) {
                            Analytics.getInstance().trackAction(OpenUrl.create(item, link.href));
                            performWeb(link.href);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same resolve check as performCall, so a missing browser is skipped without an
     * error.
     */
    private void performWeb(String url) {
        final Intent openUrlIntent = IntentUtils.getOpenUrlIntent(url);
        if (openUrlIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(openUrlIntent);
        }
    }

    @NonNull
    @Override
    protected SearchParams createSearchParams(@NonNull String searchQuery, @Nullable List<String> categoryIds) {
        ValsarenControl.MapCoord inLocation = getValsarenControl().isMapViewSnappedToGps() ?
                getValsarenControl().getCurrentPosition() :
                getValsarenControl().getMapCenter();
        return SearchParams.builder(searchQuery)
                .setLocation(inLocation)
                .setCountry(EniroUtils.getSearchCountry(inLocation))
                .setCategoryIds(categoryIds)
                .build();
    }

    /**
     * Inflates a tab header with no parent and resolves both icon attributes through DayPeriod, so
     * the tab shows the day or night theme's icon.
     */
    private static void createTabAnAddToLayout(EniroStateTabLayout layout, String title, @AttrRes int normalIcon, @AttrRes int selectedIcon) {
        TextView header = (TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.view_search_tab, null);
        header.setText(title);
        layout.addTab(header, DayPeriod.getResId(header.getContext(), normalIcon), DayPeriod.getResId(header.getContext(), selectedIcon));
    }

    /**
     * Returning false leaves the suggestion list unbound and makes isAutoSearchEnabled return
     * true.
     */
    private boolean isSuggestionSearchEnabled() {
        return false;
    }

    private class FirstScreenCallbacks implements EniroFirstScreenViewController.Callbacks {
        @Override
        public void onRecentSearchQuerySelected(String resultSearchQuery) {
            searchInput.setQuery(resultSearchQuery);
            startSearch(resultSearchQuery);
            saveSearchedQuery(resultSearchQuery);
        }

        @Override
        public void onPoiItemSelected(PoiItem poiItem) {
            getSearchController().onPoiItemsSelected(Collections.singletonList(poiItem), 0);
        }

        @Override
        public void onEniroCategorySelected(EniroCategory category) {
            String searchQuery = getSearchQuery(category);
            List<String> categoryIds = new ArrayList<>();
            int headingCode = category.getHeadingCode();
            if (headingCode >= 0) {
                categoryIds.add(String.valueOf(headingCode));
            }
            searchInput.setQuery(searchQuery);
            startSearch(searchQuery, categoryIds);
        }

        @Override
        public void onHomeOrWorkSelected(PoiItem poiItem) {
            getSearchController().onPoiItemsSelected(Collections.singletonList(poiItem), 0);
        }
    }

    private class OnSuggestionManagerClickListener implements SuggestionManager.OnSuggestionClickListener {
        @Override
        public void onSuggestionClicked(SuggestionSearchResponse.Suggestion suggestion, String queryForSaving) {
            final String displayedName = suggestion.getDisplayedName();

            if (!TextUtils.isEmpty(displayedName)) {
                saveSearchedQuery(displayedName);
            }

            if (isFinalSearchResult(suggestion)) {
                getSearchController().onSuggestionSelected(suggestion);
            } else {
                // Focus is cleared before the text is submitted.
                searchInput.clearFocus();
                searchInput.setQuery(displayedName);
                onTextSubmit(displayedName);
            }
        }

        private boolean isFinalSearchResult(SuggestionSearchResponse.Suggestion suggestion) {
            // A suggestion is a result only if it has a non-empty id and is a company, person or
            // geo suggestion. A suggestion with an empty id is always submitted as text.
            return !TextUtils.isEmpty(suggestion.id) && (suggestion.type.equals(SearchType.ENIRO_COMPANY) || suggestion.type.equals(SearchType.ENIRO_PEOPLE)|| suggestion.type.equals(SearchType.ENIRO_GEO));
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if ((!searchHolder.isInProgress(SearchType.ENIRO))
                    && !isOfflineSearching) {
                SearchType searchType = adapter.getEniroPageViews().get(position).getSearchType();
                if (!results.containsKey(searchType) && searchHolder.canSearch(searchType)) {
                    searchHolder.startSearch(
                            createSearchParams(getLastSearchText(), getLastSearchCategoryIds()),
                            searchType);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class OverlayOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_DOWN. With suggestions hidden it clears focus; with them shown
            // it only hides the keyboard so the list stays open. Returning false lets the touch
            // reach the views underneath.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (!suggestionManager.isSuggestionViewShown()) {
                    searchInput.clearFocus();
                } else {
                    searchInput.setImeVisibility(false);
                }
            }
            return false;
        }
    }

    private class EniroSearchListener implements SearchListener<PoiItem> {
        @Override
        public void onStarted(SearchType searchType, boolean clearResults) {
            if (clearResults && searchType.equals(SearchType.ENIRO)) {
                companyPage.clear();
                personPage.clear();
                geoPage.clear();
                companyPage.setProgress(true);
                personPage.setProgress(true);
                geoPage.setProgress(true);
                results.clear();
            }
            if (pages.containsKey(searchType)) {
                if (clearResults) {
                    pages.get(searchType).clear();
                    results.remove(searchType);
                }
                pages.get(searchType).setProgress(true);
            }
        }

        @Override
        public void onCompleted(SearchType searchType, List<PoiItem> results) {
            // A hybrid search is reported under the type found from its results. The pager scrolls
            // to that page, and the holder copies the hybrid's search data to that type so later
            // load-more calls for the page continue from it.
            if (searchType.equals(SearchType.ENIRO)) {
                SearchType realSearchType = getSearchTypeFromResults(results);
                if (pages.containsKey(realSearchType)) {
                    pager.setCurrentItem(adapter.getItemPosition(pages.get(realSearchType)),
                            true);
                    searchHolder.setSearchData(searchHolder.getSearchData(searchType), realSearchType);
                    searchType = realSearchType;
                }
            }
            // An empty result list for geo switches geoPage to the offline search and starts it.
            // Progress stays on until that search completes, under ENIRO_OFFLINE.
            if (searchType.equals(SearchType.ENIRO_GEO) && results.isEmpty()) {
                // No online geo results: fall back to the offline search
                geoPage.setSearchType(SearchType.ENIRO_OFFLINE);
                searchHolder.startSearch(
                        createSearchParams(getLastSearchText(), getLastSearchCategoryIds()),
                        geoPage.getSearchType()
                );
            } else if (pages.containsKey(searchType)) {
                pages.get(searchType).setProgress(false);
            }
        }

        private SearchType getSearchTypeFromResults(List<PoiItem> results) {
            // Falls back to ENIRO_GEO when EniroSearch cannot find a type, so hybrid results
            // always map to a page.
            SearchType realSearchType = EniroSearch.getSearchTypeFromResults(results);
            if (realSearchType == null) {
                realSearchType = SearchType.ENIRO_GEO;
            }
            return realSearchType;
        }

        @Override
        public void onItemsAdded(SearchType searchType, List<PoiItem> results) {
            if (results.isEmpty()) {
                return;
            }
            if (searchType.equals(SearchType.ENIRO)) {
                searchType = getSearchTypeFromResults(results);
            }
            if (pages.containsKey(searchType)) {
                pages.get(searchType).addItems(results);
                // The parameter hides the field of the same name, so the cache is reached through
                // EniroSearchFragment.this. The first batch is copied into a new list so later
                // addAll calls never change the caller's list.
                if (EniroSearchFragment.this.results.containsKey(searchType)) {
                    EniroSearchFragment.this.results.get(searchType).addAll(results);
                } else {
                    EniroSearchFragment.this.results.put(searchType, new ArrayList<>(results));
                }
            }
        }

        @Override
        public void onAllItemsLoaded(SearchType searchType, List<PoiItem> results) {
            // When the hybrid search finishes, load-more and progress are turned off on every
            // page, and then the page for the resolved type is marked complete as well.
            if (searchType.equals(SearchType.ENIRO)) {
                companyPage.setCanLoadMore(false);
                personPage.setCanLoadMore(false);
                geoPage.setCanLoadMore(false);
                companyPage.setProgress(false);
                personPage.setProgress(false);
                geoPage.setProgress(false);
                searchType = getSearchTypeFromResults(results);
            }
            if (pages.containsKey(searchType)) {
                pages.get(searchType).setCanLoadMore(false);
            }
        }
    }

    private class EniroPageListener implements EniroPageView.EniroPageListener {
        @Override
        public void onItemClicked(List<PoiItem> items, int position) {
            // A position of -1 is ignored. The clicked item is looked up again in the list that
            // ResultHelper.processResult returns, so the index passed on matches that list and not
            // the page's list.
            if (position != -1) {
                PoiItem clickedItem = items.get(position);
                List<PoiItem> items_ = ResultHelper.processResult(items, position);
                getSearchController().onPoiItemsSelected(items_, items_.indexOf(clickedItem));
            }
        }

        @Override
        public void onLoadMoreCalled(SearchType searchType) {
            searchHolder.searchMore(searchType);
        }

        @Override
        public void onActionClicked(String actionCall, PoiItem item) {
            // Action strings match those in onDialogItemClicked for calls and websites. Unknown
            // actions are ignored.
            switch (actionCall) {
                case "action_call":
                    onActionCall(item);
                    break;
                case "action_navigate":
                    onActionNavigate(item);
                    break;
                case "action_website":
                    onActionWebsite(item);
                    break;
            }
        }
    }
}
