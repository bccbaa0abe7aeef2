/*
 * Common (multi-section) search dialog. It inflates a toolbar, a search input and a RecyclerView
 * whose SearchAdapter wraps a SectionedSearchAdapter, which is registered on the controller for
 * common search updates and unregistered in onDestroyView. Typing stores the query and starts a
 * search after a two-second debounce, submitting starts one at once, and clearing the text resets
 * the common search. The showKeybord flag, set by input events and a one-second timer armed on
 * scroll, decides whether scrolling the list takes focus away from the input. UI state changes
 * scroll past the first list item when results are found and show a placeholder only when nothing
 * was found.
 */
package com.valsaren.android.regular.search.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.base.search.SearchImpl;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.SearchInput;
import com.valsaren.android.regular.search.UiSearchState;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.android.regular.search.adapters.SectionedSearchAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommonSearchFragment extends BaseSearchFragment {

    private static final String TAG = CommonSearchFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private SearchAdapter mSearchAdapter = null;
    private SectionedSearchAdapter mSectionedSearchAdapter = null;

    private SearchInput searchInput;

    /**
     * Milliseconds of scrolling after results arrive before showKeybord turns false.
     */
    private static final int SHOW_KEYBOARD_TIMER_TIME = 1000;
    /**
     * When false, the next scroll of the list clears focus from the search input.
     */
    private boolean showKeybord;
    /**
     * Pending debounced search, or null when none is scheduled.
     */
    private Subscription searchTimer;
    /**
     * Timer that sets showKeybord to false. It unsubscribes itself when it fires so that a later
     * scroll can arm it again.
     */
    private Subscription showKeyboardTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * A single instance serves as both the item and the section listener of SearchAdapter,
     * forwarding every call to the base methods that reach the dialogs listener.
     */
    private SearchAdapterListener searchAdapterListener = new SearchAdapterListener();

    SearchInput.SearchInputListener searchInputListener;

    public class SearchAdapterListener implements SearchAdapter.SearchItemListener, SearchAdapter.SearchSectionListener {

        @Override
        public void onItemSelected(List<PoiItem> list, int selected) {
            CommonSearchFragment.this.onItemSelected(list, selected);
        }

        @Override
        public void onItemSelected(final String query) {
            CommonSearchFragment.this.onItemSelected(query);
        }

        @Override
        public void onSectionSelected(SearchId searchId) {
            CommonSearchFragment.this.onSectionSelected(searchId);
        }

        @Override
        public void onSectionSelected(SearchId searchId, boolean skipAutoStart) {
            CommonSearchFragment.this.onSectionSelected(searchId, skipAutoStart);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }

        View root = inflater.inflate(R.layout.fragment_search_common, container, false);

        // May create a default controller if initializeSearchFragment was not called beforehand.
        final Search search = getSearchController();
        if (search == null) {
            throw new RuntimeException("No search controller during CommonFragment onCreateView");
        }

        final Toolbar toolbar = (Toolbar) root.findViewById(R.id.tool_bar);
        initToolbar(toolbar);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_common);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));

        // Sections follow the searchers' UI order, with at most MAX_SEARCH_RESULTS_IN_SECTION rows
        // each. Registration lets the controller push common results into this adapter.
        mSectionedSearchAdapter = new SectionedSearchAdapter(search, SearchId.getSearchersUiOrder(), MAX_SEARCH_RESULTS_IN_SECTION);
        search.addCommonSearchListener(mSectionedSearchAdapter);

        // The same object receives item and section events, and this fragment handles header
        // clicks.
        mSearchAdapter = new SearchAdapter(searchAdapterListener, searchAdapterListener, this);
        mSearchAdapter.setCurrentPosition(getPositionLat(), getPositionLon());
        mSearchAdapter.setGpsPosition(getGpsPosition());
        mSearchAdapter.setSectionedSearchAdapter(mSectionedSearchAdapter);

        searchInput = (SearchInput) root.findViewById(R.id.search_input);
        // Restores the saved common query into the input; the cast requires the controller to be a
        // SearchImpl.
        searchInput.setQuery(((SearchImpl) search).getmSavedCommonSearchQuery());

        searchInputListener = new SearchInput.SearchInputListener() {
            // Debounce delay between the last text change and the automatic search.
            private final long TIMER_TIME = 2000;

            @Override
            public void onTextChange(String newText) {
                final Search searchInPrivateSearchScope = getSearchController();

                if (searchInPrivateSearchScope != null && !TextUtils.equals(searchInPrivateSearchScope.getQuery(), newText)
                        && searchInPrivateSearchScope.isCommonSearch()) {

                    if (searchTimer != null) {
                        searchTimer.unsubscribe();
                        searchTimer = null;
                    }

                    searchInPrivateSearchScope.setQuery(newText);
                    if (!newText.isEmpty()) {

                        searchTimer = Observable.timer(TIMER_TIME, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(l -> {
                                    showKeybord = true;
                                    searchInPrivateSearchScope.startSearch();
                                });

                    }
                }

                // Sits outside the first block, so emptying the input always resets the common
                // search, even if the stored query was already empty.
                if (searchInPrivateSearchScope != null && newText.isEmpty()) {
                    showKeybord = true;
                    searchInPrivateSearchScope.resetCommonSearch();
                }
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onTextSubmit(String query) {
                if (searchTimer != null) {
                    searchTimer.unsubscribe();
                    searchTimer = null;
                }
                if (query == null) {
                    return;
                }

                final Search searchInPrivateSearchScope = getSearchController();

                if (searchInPrivateSearchScope != null) {
                    searchInPrivateSearchScope.setQuery(query);

                    if (!query.isEmpty()) {
                        searchInPrivateSearchScope.startSearch();
                        // After an explicit submit, the next scroll clears focus from the input.
                        showKeybord = false;
                    }
                }
            }

            @Override
            public void onTextDelete() {
                if (searchTimer != null) {
                    searchTimer.unsubscribe();
                    searchTimer = null;
                }

                final Search search = getSearchController();

                if (search != null) {
                    search.resetCommonSearch();
                    showKeybord = true;
                }
            }
        };

        searchInput.setSearchInputListener(searchInputListener);

        recyclerView.setAdapter(mSearchAdapter);

        // Starts true so that scrolling does not take focus from the input before any search has
        // finished.
        showKeybord = true;

        // API 23 and later use View.OnScrollChangeListener, and older versions use RecyclerView's
        // scroll listener. The older path arms the timer only in SEARCH_STATE_COMPLETED and clears
        // the flag at once in other non-searching states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    if (!showKeybord) {
                        searchInput.clearFocus();
                    }
                    // With a non-empty query and no search running, the first scroll arms the
                    // one-second timer and focus is kept until it fires. With an empty query the
                    // flag turns false at once.
                    if (!search.getQuery().isEmpty()) {

                        if (search.getOverallCommonSearchState() != Search.SEARCH_STATE_SEARCHING) {

                            // A timer that is still pending is not restarted by further scrolling.
                            if (showKeyboardTimer == null
                                    || showKeyboardTimer.isUnsubscribed()) {
                                showKeyboardTimer = Observable.timer(SHOW_KEYBOARD_TIMER_TIME, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                showKeybord = false;
                                                showKeyboardTimer.unsubscribe();
                                            }
                                        });
                            }
                        }
                    } else {
                        showKeybord = false;
                    }
                }
            });
        } else {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!showKeybord) {
                        searchInput.clearFocus();
                    }

                    if (!search.getQuery().isEmpty()) {

                        // Only a completed search arms the timer. While a search is running the
                        // flag is left unchanged.
                        if (search.getOverallCommonSearchState() == Search.SEARCH_STATE_COMPLETED
                                && (showKeyboardTimer == null || showKeyboardTimer.isUnsubscribed())) {
                            showKeyboardTimer = Observable.timer(SHOW_KEYBOARD_TIMER_TIME, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            showKeybord = false;
                                            showKeyboardTimer.unsubscribe();
                                        }
                                    });

                        } else if (search.getOverallCommonSearchState() != Search.SEARCH_STATE_SEARCHING) {
                            showKeybord = false;
                        }

                    } else {
                        showKeybord = false;
                    }
                }
            });
        }

        return root;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }
        // Syncs the placeholder with whatever state already exists when the view is created.
        updatePlaceholder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs before the restart check, so a debounced search never fires after the view is gone,
        // even during a restart.
        if (searchTimer != null) {
            searchTimer.unsubscribe();
            searchTimer = null;
        }

        if (LifecycleUtils.isRestarting(getActivity())) {
            return;
        }

        final Search search = getSearchController();
        if (search != null) {
            // Stops the controller from updating an adapter whose view is gone. Both adapters are
            // rebuilt in the next onCreateView.
            search.removeCommonSearchListener(mSectionedSearchAdapter);
        }
        mSectionedSearchAdapter = null;
        mSearchAdapter = null;
    }

    @Override
    protected boolean isCommonSearchDialog() {
        // Makes the base class request focus instead of auto-starting a search, and create its
        // UiSearchState without auto-start.
        return true;
    }

    @Override
    protected void onRequestFocus() {
        final View searchView = getSearchView();
        if (searchView != null) {
            searchView.requestFocus();
        }
    }

    @Override
    protected void onClearFocus() {
        final View searchView = getSearchView();
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed, so callers check for null.
     */
    private View getSearchView() {
        View root = getView();
        if (root == null) {
            return null;
        }
        return root.findViewById(R.id.search_input);
    }

    @Override
    public void onUiSearchStateChanged(int state) {
        // The base call runs first so that POI tracking is scheduled or reset before the UI
        // updates.
        super.onUiSearchStateChanged(state);
        if (state == UiSearchState.ITEMS_FOUND) {
            scrollToFirstSection();
        }
        updatePlaceholder();
    }

    /**
     * Only when the top item is visible does the list jump so that position 1 is at the top with
     * zero offset. A list the user has already scrolled is left as it is.
     */
    private void scrollToFirstSection() {
        final View root = getView();
        if (root == null) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_common);
        if (recyclerView == null) {
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * The placeholder is visible only for NO_ITEMS_FOUND. Every other state, including
     * WAS_NO_SEARCH before initialization, hides it.
     */
    private void updatePlaceholder() {
        final View root = getView();
        if (root == null) {
            return;
        }
        final View recyclerView = root.findViewById(R.id.recycler_view_common);
        final View placeholder = root.findViewById(R.id.placeholder);
        if (recyclerView == null || placeholder == null) {
            return;
        }

        int state = getUiSearchState();
        switch (state) {
            case UiSearchState.NO_ITEMS_FOUND:
                placeholder.setVisibility(View.VISIBLE);
                break;
            default:
                placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * searchInput is assigned in onCreateView, so this needs the view to have been created.
     */
    public void setSearchInputText(String query) {
        searchInput.setQuery(query);
    }

    /**
     * mSearchAdapter is set only between onCreateView and onDestroyView.
     */
    public boolean needUpdate(int resultCount, SearchId id) {
        // Returns true when the adapter's result count for id differs from the given number.
        return !(mSearchAdapter.getResultCount(id) == resultCount);
    }

    /**
     * Takes the same path as a keyboard submit: it cancels the debounce and starts a search at
     * once for a non-empty query.
     */
    public void submitSearchInputText(String query) {
        searchInputListener.onTextSubmit(query);
    }
}
