/*
 * Drives the in-car search screen, which queries several search sources held by a shared
 * SearchHelper and shows their results in a paged grid, with a right-hand drawer for picking one
 * source or "search everywhere". Typing in the action bar's search field restarts a two-second
 * timer, and the timer calls search(). Pressing the editor action cancels the timer and searches
 * at once. SearchHelper reports progress through the OnSearchFinishedListener callbacks, and these
 * pick one status mode for the grid: loading, plain results, no results, or greeting. Choosing a
 * source in the drawer or a category tile changes the helper's current type and may swap the
 * adapter. A SearchHelper passed to newInstance is reused as a restored search instead of a new
 * one being built, and the helper is handed to menuController when a result is picked.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ReadContactsPermissionHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.search.providers.ContactSearch;
import com.valsaren.android.in_car.search.all_in_search.right_drawer.MainMenuRightSearchView;
import com.valsaren.android.in_car.search.common.BaseSearchFragment;
import com.valsaren.android.in_car.search.common.SearchPagedGridAdapter;
import com.valsaren.android.in_car.search.common.models.ResultHelper;
import com.valsaren.android.in_car.search.common.models.SearchHelper;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.components.helpers.PagedGridViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

/**
 * Acts as the listener for the action bar, the helper, the drawer, the adapter, the text field and
 * the contact provider, so it must register and unregister itself in step with its lifecycle.
 */
public class AllSearchFragment extends BaseSearchFragment implements View.OnTouchListener,
        ActionBarMainMenu.OnActionBarListener, SearchHelper.OnSearchFinishedListener,
        MainMenuRightSearchView.OnSearchTypeClickedListener, SearchPagedGridAdapter.OnItemClickListener,
        DrawerLayout.DrawerListener, TextWatcher,ContactSearch.ContactSearchInfoProvider{


    /**
     * Used both as the tag on the drawer view and as the fragment base tag.
     */
    public static final String TAG = AllSearchFragment.class.getSimpleName();

    /**
     * Built in onCreateView, added to the drawer container in onViewCreated, and removed again by
     * onCloseAllSearch.
     */
    private MainMenuRightSearchView rightView;
    private FrameLayout rightDrawerContainer;


    /**
     * Replaced by changeAdapter when the chosen source needs a different adapter type; the search
     * callbacks use it directly, so it must be set before any search runs.
     */
    private SearchPagedGridAdapter adapter;
    /**
     * Either supplied through newInstance, which marks the fragment restored, or created in
     * onCreateAdapter.
     */
    private SearchHelper searchHelper;
    private SearchType currentType;
    private DrawerLayout drawer;
    /**
     * Consumed once in onStart and also cleared when the drawer opens.
     */
    boolean openWithKeyboard = false;
    boolean isSpecificSearch = false;
    boolean isGreeting = false;
    /**
     * When true, onCreateAdapter keeps the existing helper and its stored position rather than
     * creating a new search.
     */
    boolean isRestored = false;
    /**
     * Set to false around programmatic setText calls so that onTextChanged does not schedule a
     * search for text the user did not type.
     */
    boolean shouldStartTimer = true;
    boolean shouldShowAtFirstRun = false;
    /**
     * Lets only the first onViewCreated of a fresh "all" search show the category tiles; later
     * view recreations go through refreshGridStatus.
     */
    private boolean firstInit = true;
    private ViewGroup greetingLayout;
    private ViewGroup searchForOtherLayout;
    private ImageButton searchForOtherButton;
    private TextView noResultsFoundText;
    private TextView searchForOtherText;
    private ImageView searchForOtherImage;
    private ImageView greetingImage;
    private TextView greetingText;
    private AllSearchHandler mHandler;
    /**
     * Created once and reused, because stopSearchTimer can only remove a callback that is the same
     * instance that was posted.
     */
    private Runnable mRunnable;
    /**
     * Kept as a resource id so the hint can be applied again when the action bar is created later.
     */
    private int mSearchHintText = R.string.InCar_AllSearch_SearchEverywhere;
    /**
     * Held only while a contacts permission request is pending; it is the target that
     * onRequestPermissionsResult forwards to.
     */
    private ReadContactsPermissionHelper readContactsPermissionHelper;

    public AllSearchFragment() {
    }

    /**
     * A non-null searchHelper makes this a restored fragment; with null, the helper is built later
     * in onCreateAdapter using currentType.
     */
    public static AllSearchFragment newInstance(SearchType type, SearchHelper searchHelper,
                                                boolean openKeyboard, boolean specificSearch, boolean isFromCloseNearBySearch) {
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.currentType = type;
        fragment.isSpecificSearch = specificSearch;
        fragment.openWithKeyboard = openKeyboard;
        fragment.shouldShowAtFirstRun = isFromCloseNearBySearch;
        if (searchHelper != null) {
            fragment.searchHelper = searchHelper;
            fragment.isRestored = true;
        }
        return fragment;
    }

    public static AllSearchFragment newInstance(SearchType type, boolean openKeyboard, boolean specificSearch, boolean isFromCloseNearBySearch) {
        return newInstance(type, null,openKeyboard, specificSearch, isFromCloseNearBySearch);
    }

    public static AllSearchFragment newInstance(SearchType type) {
        return newInstance(type, false, false, false);
    }

    /**
     * The helper is dereferenced to read its type, so passing null throws a NullPointerException.
     */
    public static AllSearchFragment newInstance(SearchHelper searchHelper) {
        return newInstance(searchHelper.getCurrentType(), searchHelper, false, false, false);
    }

    /**
     * For a restored search, it writes the previous query back into the field while the timer is
     * suppressed, so no new search starts. It then refreshes the drawer counts and the grid from
     * the results the helper already holds.
     */
    @Override
    public void onDisplayItemList(Object item) {
        if (isRestored) {
            shouldStartTimer = false;
            if (!TextUtils.isEmpty(searchHelper.getCurrentQuery())) {
                actionBarController.getSearchEditText().setText(searchHelper.getCurrentQuery());
            }
            shouldStartTimer = true;
            rightView.refreshItems();
            setNoneMode();
            adapter.refreshItems();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar controller is fetched only once the SDK is initialized; otherwise it
        // stays null, and the later setup steps that check it are skipped.
        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            if (actionBarController == null) {
                actionBarController = getActionBarController();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (actionBarController != null && actionBarController.getActionBarRight() != null) {
            if (savedInstanceState != null) {
                // A saved state also counts as restored, which prevents onViewCreated from showing
                // categories or starting a fresh specific search.
                this.isRestored = true;
            }
            // Each of these touch listeners ends up in onTouch, which only takes focus away from
            // the search field.
            mScrollDownButton.setOnTouchListener(this);
            mScrollUpButton.setOnTouchListener(this);
            mListView.setOnTouchListener(this);

            rightView = new MainMenuRightSearchView(getActivity().getBaseContext());
            // searchHelper must already be set at this point, because its sources fill the drawer
            // list.
            rightView.setSearches(searchHelper.getSearches(), searchHelper.getSearchEverywhere());
            rightView.setTag(TAG);

            greetingLayout = (ViewGroup) view.findViewById(R.id.greeting_layout);
            greetingImage = (ImageView) view.findViewById(R.id.greeting_image);
            greetingText = (TextView) view.findViewById(R.id.greeting_text);
            noResultsFoundText = (TextView) view.findViewById(R.id.no_results_found_text);
            searchForOtherLayout = (ViewGroup) view.findViewById(R.id.search_for_other_results);
            searchForOtherButton = (ImageButton) view.findViewById(R.id.search_for_other_results_button);
            searchForOtherText = (TextView) view.findViewById(R.id.search_for_other_results_text);
            searchForOtherImage = (ImageView) view.findViewById(R.id.search_for_other_image);
            searchForOtherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled by setNoResultsFoundMode(false) when no other source
                    // has results, so a click in that state does nothing.
                    if (searchForOtherButton.isEnabled()) {
                        onAllSearchIconClicked();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            DividerDecoration divider = new DividerDecoration(getActivity(), R.drawable.in_car_list_item_divider);
            mListView.addItemDecoration(divider);
            mScrollDownButton.setOnTouchListener(this);
            mScrollUpButton.setOnTouchListener(this);
            if (actionBarController != null) {
                actionBarController.setSearchHint(getString(mSearchHintText));
            }
            mListView.setOnTouchListener(this);
            PagedGridViewHelper helper = getPagedViewHelper();

            // The hint follows the current source, so a restored helper that is inside a specific
            // source shows that source's hint.
            setSearchHintText(searchHelper.getCurrentHolder().getHintStringRes());
            if (helper == null) {
                return;
            }

            // A fresh "all" search shows the category tiles. In every other case refreshGridStatus
            // derives the mode from the helper's current results and query.
            if (firstInit && searchHelper.getCurrentType() == SearchType.ALL && !isRestored) {
                setNoneMode();
                showCategories();
            } else {
                refreshGridStatus();
            }

            if (isRestored) {
                setItemList(Collections.EMPTY_LIST);
            }
            // Near-by or specific entry points start an empty-query search at once, but only when
            // the fragment is not restoring earlier results.
            if ((isSpecificSearch || shouldShowAtFirstRun) && !isRestored) {
                startSpecificSearch();
            }
            firstInit = false;
            // When the menu has no drawer container, drawer stays null, and closeDrawerSearch and
            // openRightDrawer then return without doing anything.
            rightDrawerContainer = menuController.getDrawerContainer();
            if (rightDrawerContainer != null) {
                rightDrawerContainer.addView(rightView);
                drawer = menuController.getDrawerLayout();
                drawer.addDrawerListener(this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (actionBarController == null || actionBarController.getSearchEditText() == null) {
            return;
        }
        // This registration is paired with the removals in onStop, so callbacks only arrive while
        // the fragment is started.
        searchHelper.setOnSearchFinishedListener(this);

        final EditText searchText = actionBarController.getSearchEditText();

        if (openWithKeyboard) {
            searchText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchText, 0);
            openWithKeyboard = false;
        }

        searchText.addTextChangedListener(this);

        // Returning true consumes the action. Stopping the timer first keeps the same query from
        // being searched a second time when the timer fires.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                stopSearchTimer();
                searchText.clearFocus();
                search(v.getText().toString());
                return true;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActionBarController() == null || getActionBarController().getSearchEditText() == null) {
            return;
        }
        // The text watcher is removed before the field is cleared, so clearing it does not run
        // onTextChanged, which would call resetSearch and might start a new empty search.
        searchHelper.setOnSearchFinishedListener(null);

        actionBarController.getSearchEditText().removeTextChangedListener(this);
        actionBarController.getSearchEditText().setOnEditorActionListener(null);
        actionBarController.getSearchEditText().setText("");
        searchHelper.cancelSearches();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            // Closes the drawer and removes the right view from the shared container, so the next
            // screen does not inherit it.
            onCloseAllSearch();
        }
        if (drawer != null) {
            drawer.removeDrawerListener(this);
        }
    }

    @Override
    protected String getPlaceholderText() {
        return getString(R.string.Search_Common_NoResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_all_search;
    }

    /**
     * Stores the resource id even when there is no action bar yet, so onActionBarCreated can apply
     * it later.
     */
    public void setSearchHintText(int searchHint) {
        mSearchHintText = searchHint;
        if (actionBarController != null) {
            actionBarController.setSearchHint(getString(mSearchHintText));
        }
    }

    /**
     * Works as a debounce: each non-empty change restarts the two-second timer. For example,
     * typing three letters 500 ms apart leads to one search, two seconds after the last letter.
     * Emptying the field clears results and the query, then resetSearch shows the greeting or
     * starts an empty search.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (actionBarController.getSearchText().equals("")) {
            searchHelper.clearSearchResults();
            searchHelper.setCurrentQuery("");
            resetSearch();
        } else if (shouldStartTimer) {
            startSearchTimer();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public SearchPagedGridAdapter onCreateAdapter() {
        // The device position is read before the SDK check because the uninitialized branch also
        // passes it to the adapter.
        ValsarenControl.MapCoord cameraPos = getValsarenControl().getCurrentPosition();
        if (getActivity()!=null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()){
            if (!isRestored || searchHelper == null) {
                searchHelper = new SearchHelper(getEvtaVo(), this, currentType, false);
                // A fresh search uses the GPS position only when the map is snapped to GPS and the
                // position is non-null and not (0,0). Otherwise it uses the map centre.
                if (!HudModeInfo.isSnappedToGps() || cameraPos == null || (cameraPos.lat == 0 && cameraPos.lon == 0)) {
                    cameraPos = getValsarenControl().getMapCenter();
                }
                searchHelper.setGps(cameraPos);
            } else if (cameraPos == null) {
                cameraPos = searchHelper.getGps();
            } else {
                cameraPos.lon = searchHelper.getGps().lon;
                cameraPos.lat = searchHelper.getGps().lat;
            }

            adapter = searchHelper.getCurrentHolder().createAdapter(cameraPos, getValsarenControl().getCurrentPosition(), AllSearchElementViewType.values(), searchHelper);
            adapter.setOnItemClickListener(this);
            searchHelper.setOnSearchFinishedListener(this);
            return adapter;
        }else{
            // Without an initialized SDK, a default helper supplies an adapter that is neither
            // stored in the adapter field nor given a click listener.
            searchHelper = new SearchHelper();
            return searchHelper.getCurrentHolder().createAdapter(cameraPos, getValsarenControl().getCurrentPosition(), AllSearchElementViewType.values(), searchHelper);
        }


    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return isSpecificSearch ? ActionBarController.ActionBarModes.NEAR_BY : ActionBarController.ActionBarModes.All_SEARCH;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false so the touch still reaches the list or scroll button after focus is
        // cleared.
        EditText searchEditText = actionBarController.getSearchEditText();
        if (searchEditText.hasFocus()) {
            searchEditText.clearFocus();
        }
        return false;
    }

    /**
     * Inside a specific source, Back returns to "search everywhere" and consumes the event. In
     * "all" it returns false so the caller handles Back.
     */
    @Override
    public boolean onBackPressed() {
        if (searchHelper.getCurrentHolder().getSearchType() != SearchType.ALL) {
            onSearchChosen(searchHelper.getSearchEverywhere());
            return true;
        }
        return false;
    }

    /**
     * In "all" mode this clears the field, which goes through onTextChanged and clears the
     * results. It then detaches the drawer view and clears the menu's helper before the base class
     * handles the arrow. Inside a source it only returns to "search everywhere".
     */
    @Override
    public boolean onBackArrowClicked() {
        if (searchHelper.getCurrentHolder().getSearchType() == SearchType.ALL) {
            EditText edit = actionBarController.getSearchEditText();
            if (!TextUtils.isEmpty(edit.getText())) {
                if (edit.hasFocus()) {
                    edit.clearFocus();
                }
                edit.setText("");
            }
            onCloseAllSearch();
            menuController.setSearchHelper(null);
            return super.onBackArrowClicked();
        } else {
            onSearchChosen(searchHelper.getSearchEverywhere());
            return true;
        }
    }

    @Override
    public boolean onAllSearchIconClicked() {
        openRightDrawer();
        return true;
    }

    @Override
    public void onSpecificSearchItemAdded(SearchHolder holder, boolean isCurrent) {
        updateWhenSearchChanged(holder, isCurrent);
    }

    @Override
    public void onSpecificSearchFinished(SearchHolder holder, boolean isCurrent) {
        updateWhenSearchChanged(holder, isCurrent);
    }


    /**
     * Adds up results only from sources that have finished. For example, finished sources with 3
     * and 5 results plus one still searching with 2 give 8, which becomes the "everywhere" count.
     * In "all" mode, zero results leave the mode unchanged while anything is still searching. For
     * a specific source only events about the current source change the mode. At that point its
     * own count is zero, so count > 0 means other sources have results, which enables the "search
     * other" button.
     */
    private void updateWhenSearchChanged(SearchHolder holder, boolean isCurrent) {
        int count = 0;
        for (SearchHolder sHolder : searchHelper.getSearches()) {
            if (!sHolder.isSearching()) {
                count += sHolder.getResultCount();
            }
        }
        searchHelper.getSearchEverywhere().setResultsCount(count);
        if (rightView != null) {
            rightView.refreshItems();
        }
        adapter.onSpecificSearchFinished(holder);
        if (searchHelper.getCurrentType() == SearchType.ALL) {
            if (count > 0) {
                setNoneMode();
            } else if (!searchHelper.isSearching()) {
                setNoResultsFoundAllMode();
            }
        } else if (isCurrent) {
            if (holder.getResultCount() > 0) {
                setNoneMode();
            } else if (isSpecificSearch) {
                setNoResultsFoundAllMode();
            } else if (searchHelper.getCurrentQuery().equals("")) {
                setGreetingMode();
            } else {
                setNoResultsFoundMode(count > 0);
            }
        }
    }

    @Override
    public void onAllSearchFinished() {

        refreshGridStatus();
    }

    /**
     * After clearing, "all" mode shows the category tiles again instead of an empty grid.
     */
    @Override
    public void onSearchResultsCleared() {
        adapter.clearList();
        if (searchHelper.getCurrentType() == SearchType.ALL) {
            adapter.generateAndAddCategories(searchHelper.getSearches());
            setNoneMode();
        }
        rightView.refreshItems();
    }

    /**
     * "All" mode shows no loading status because results arrive per source. A specific source
     * shows the loading status.
     */
    @Override
    public void onSearchStarted() {
        if (searchHelper.getCurrentType() == SearchType.ALL) {
            setNoneMode();
        } else {
            setSearchMode();
        }
    }

    @Override
    public void onPrepareSearchToStart() {
        if (searchHelper.getCurrentType() == SearchType.ALL) {
            adapter.generateAndAddCategories(searchHelper.getSearches());
        }
    }

    /**
     * In "all" mode, any results or an empty query give the plain state. Zero results with nothing
     * searching give the no-results status, and otherwise the state is left unchanged while
     * searches run. For a finished specific source: results give the plain state, a non-empty
     * query gives no results with "search other" enabled only when other sources found something
     * and none is still searching, and an empty query gives the greeting.
     */
    public void refreshGridStatus() {
        SearchHolder cur = searchHelper.getCurrentHolder();
        if (searchHelper.getCurrentType() == SearchType.ALL) {
            if (searchHelper.getSearchEverywhere().getResultCount() > 0 || TextUtils.isEmpty(searchHelper.getCurrentQuery())) {
                setNoneMode();
            } else if (!searchHelper.isSearching()) {
                setNoResultsFoundAllMode();
            }
        } else if (!cur.isSearching()) {
            if (cur.getResultCount() > 0) {
                setNoneMode();
            } else if (searchHelper != null && !TextUtils.isEmpty(searchHelper.getCurrentQuery())) {
                setNoResultsFoundMode(searchHelper.getSearchEverywhere().getResultCount() > 0 && !searchHelper.isSearching());
            } else {
                setGreetingMode();
            }
        } else {
            setSearchMode();
        }
    }

    public void refreshActionBar() {
        setSearchHintText(searchHelper.getCurrentHolder().getHintStringRes());
    }

    public void showCategories() {

        adapter.generateAndAddCategories(searchHelper.getSearches());
    }

    /**
     * When both the old and the new adapter are AllSearchAdapter, the old one is kept and the new
     * one is dropped. Otherwise the new one is installed in the paged view and takes over the
     * click listener.
     */
    public void changeAdapter(SearchHolder holder) {
        SearchPagedGridAdapter newAdapter = holder.createAdapter(searchHelper.getGps(), getValsarenControl().getCurrentPosition(), AllSearchElementViewType.values(), searchHelper);
        if (adapter instanceof AllSearchAdapter && newAdapter instanceof AllSearchAdapter) {
            return;
        }
        adapter = newAdapter;
        adapter.setOnItemClickListener(null);
        getPagedViewHelper().setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSearchChosen(SearchHolder holder) {
        // The drawer is closed even when the same source is chosen again, which is then a no-op.
        closeDrawerSearch();
        if (searchHelper.getCurrentType() == holder.getSearchType()) {
            return;
        }
        // The order matters: the adapter is swapped and running searches are cancelled before the
        // type changes, so late results from the old source do not update the new view.
        changeAdapter(holder);
        searchHelper.cancelSearches();
        searchHelper.setCurrentType(holder.getSearchType());
        refreshActionBar();
        // With a query, the adapter is refreshed from results already held. Without one, "all"
        // clears and shows categories, and a source that supports empty search starts one. Any
        // other source gets an empty list, and refreshGridStatus then finds no query and nothing
        // searching and shows the greeting.
        if (searchHelper.getCurrentQuery() != null && !searchHelper.getCurrentQuery().equals("")) {
            adapter.refreshItems();

            refreshGridStatus();
        } else {
            if (holder.getSearchType() == SearchType.ALL) {
                searchHelper.clearSearchResults();
                rightView.refreshItems();
                adapter.generateAndAddCategories(searchHelper.getSearches());

                refreshGridStatus();
            } else {
                if (holder.supportEmptySearch()) {
                    startSpecificSearch();
                } else {
                    adapter.clearList();

                    refreshGridStatus();
                }
            }
        }
    }

    @Override
    public void onShowMoreClicked(SearchType type) {
    }

    @Override
    public void onItemClicked(PoiItem item, SearchType type) {
        // Clicking a contact switches to "all" and searches everywhere for its displayed address.
        // The text is set with the timer suppressed, and the search then runs immediately.
        if (type == SearchType.CONTACTS) {
            searchHelper.setCurrentType(SearchType.ALL);
            adapter.refreshItems();
            shouldStartTimer = false;
            actionBarController.getSearchEditText().setText(item.displayedAddress);
            search(item.displayedAddress);
            shouldStartTimer = true;
        } else {
            notifyOnSearchPoiItemSelected(item, type);
        }
    }

    /**
     * Changes the source without changing the adapter; the existing adapter only refreshes for the
     * new type.
     */
    @Override
    public void onCategoryClicked(SearchType type) {
        searchHelper.setCurrentType(type);
        refreshActionBar();
        adapter.refreshItems();
    }

    public final void search(String text) {
        // An empty query is ignored here, so clearing is left to onTextChanged and resetSearch.
        if (!text.equals("")) {
            searchHelper.startSearch(text);
        }
    }

    /**
     * Runs the current source with an empty query and is used only for sources that support empty
     * search.
     */
    public final void startSpecificSearch() {
        searchHelper.startSpecificSearch("");
    }

    public void onCloseAllSearch() {
        closeDrawerSearch();
        if (rightDrawerContainer != null) {
            rightDrawerContainer.removeAllViews();
        }
    }

    public void closeDrawerSearch() {
        if (drawer == null) {
            return;
        }
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * The focused view is captured before the drawer opens so its window token can be used to hide
     * the keyboard.
     */
    public void openRightDrawer() {
        if (drawer == null) {
            return;
        }
        View v = getActivity().getCurrentFocus();
        drawer.openDrawer(Gravity.END);
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        openWithKeyboard = false;
    }

    /**
     * Sources that can search without a query list their default results, while the others show
     * the greeting and drop old results.
     */
    public void resetSearch() {
        if (searchHelper.getCurrentHolder().supportEmptySearch()) {
            startSpecificSearch();
        } else {
            setGreetingMode();
            searchHelper.clearSearchResults();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * The right view's click listener is attached only while the drawer is open, so source picks
     * reach onSearchChosen only from a visible drawer.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        rightView.setOnSearchTypeClickedListener(this);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        rightView.setOnSearchTypeClickedListener(null);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Applies the stored hint and the current source's name to a newly created action bar.
     */
    @Override
    public void onActionBarCreated(ActionBarController actionBarController) {
        super.onActionBarCreated(actionBarController);
        if (actionBarController != null) {
            actionBarController.setSearchHint(getString(mSearchHintText));
            actionBarController.setTitle(getString(searchHelper.getCurrentHolder().getSearchName()));
        }
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    /**
     * Reads from the attached activity, so it must only be called while the fragment is attached.
     */
    @Override
    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    /**
     * The helper is kept in a field until it reports back, and is then cleared. A new request made
     * while one is pending replaces the earlier helper.
     */
    @Override
    public void requestReadContactsPermission(final ContactSearch.ContactsPermissionsListener listener) {
        readContactsPermissionHelper = new ReadContactsPermissionHelper(this, new ReadContactsPermissionHelper.Listener() {
            @Override
            public void onFinished(boolean granted) {
                listener.onPermissionsRequestFinished(granted);
                readContactsPermissionHelper = null;
            }
        });
        readContactsPermissionHelper.requestReadContactsPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result only while a contacts request is pending.
        if (readContactsPermissionHelper != null) {
            readContactsPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setSearchMode() {
        isGreeting = false;
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_IN_PROGRESS, getString(R.string.Loading___), ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    /**
     * With otherEnabled false, the "search other" button is disabled and shown with the grey text
     * and the other icon.
     */
    private void setNoResultsFoundMode(boolean otherEnabled) {
        isGreeting = false;
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, "", ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        greetingLayout.setVisibility(View.GONE);
        searchForOtherLayout.setVisibility(View.VISIBLE);
        noResultsFoundText.setVisibility(View.VISIBLE);
        if (otherEnabled) {
            searchForOtherButton.setEnabled(true);
            searchForOtherText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            searchForOtherImage.setImageResource(R.drawable.in_car_search_other);
        } else {
            searchForOtherButton.setEnabled(false);
            searchForOtherText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_aluminium));
            searchForOtherImage.setImageResource(R.drawable.in_car_search_other_sources_icon);
        }
    }

    private void setNoResultsFoundAllMode() {
        isGreeting = false;
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NO_ITEMS, getString(R.string.Search_Common_NoResults), ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    private void setGreetingMode() {
        // Returns early when detached, because the colour lookup below needs an activity.
        if (getActivity() == null) {
            return;
        }
        isGreeting = true;
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, "", ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        noResultsFoundText.setVisibility(View.GONE);
        searchForOtherLayout.setVisibility(View.GONE);

        greetingLayout.setVisibility(View.VISIBLE);
        // Icon and text come from the current source, so the greeting matches the chosen source.
        greetingImage.setImageResource(searchHelper.getCurrentHolder().getPlaceholderIcon());
        greetingText.setText(searchHelper.getCurrentHolder().getGreetingStringRes());
    }

    private void setNoneMode() {
        isGreeting = false;
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, "", ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    /**
     * The three overlay views are hidden together so that only the paged view's status remains
     * visible.
     */
    private void hideAllGridElements() {
        greetingLayout.setVisibility(View.GONE);
        searchForOtherLayout.setVisibility(View.GONE);
        noResultsFoundText.setVisibility(View.GONE);
    }

    /**
     * Stops any pending run first, so at most one delayed search is queued at a time.
     */
    public void startSearchTimer() {
        stopSearchTimer();
        getSearchHandler().postDelayed(getRunnable(), 2000);
    }

    public void stopSearchTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(getRunnable());
        }
    }

    private AllSearchHandler getSearchHandler() {
        if (mHandler == null) {
            mHandler = new AllSearchFragment.AllSearchHandler(this);
        }
        return mHandler;
    }

    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the field's text when the timer fires, not when it was scheduled, so
                    // the latest input is searched.
                    search(actionBarController.getSearchText());
                }
            };
        }
        return mRunnable;
    }

    @Override
    protected void notifyOnSearchPoiItemSelected(PoiItem poiItem, SearchType searchType) {
        // Items without a location are ignored, and so are items whose position in their source's
        // holder is -1.
        if (poiItem != null && poiItem.location != null) {
            SearchHolder holder = searchHelper.getHolderByType(searchType);
            int selectedPosition = holder.getPosition(poiItem);
            if(selectedPosition == -1){
                return;
            }
            // The index is looked up in the processed list rather than the holder, so it points to
            // the same item inside the list passed on. That list is copied into a new ArrayList
            // before it is handed to the menu.
            List<PoiItem> poiItems = ResultHelper.processResult(holder, selectedPosition);
            int index = poiItems.indexOf(poiItem);
            menuController.setSearchHelper(searchHelper);
            menuController.cacheMenu();
            menuController.notifyOnSearchPoiSelected(new ArrayList<PoiItem>(poiItems), index);
        }
    }

    /**
     * Holds the fragment weakly, so the handler itself does not keep the fragment reachable, and
     * handleMessage runs a message's callback only while the fragment can still be reached.
     */
    private static class AllSearchHandler extends Handler {
        private final WeakReference<AllSearchFragment> mAllSearch;

        public AllSearchHandler(AllSearchFragment allSearchFragment) {
            mAllSearch = new WeakReference<AllSearchFragment>(allSearchFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AllSearchFragment allSearchFragment = mAllSearch.get();
            if (allSearchFragment != null) {
                msg.getCallback().run();
            }
        }
    }


}
