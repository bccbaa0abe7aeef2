/*
 * Shows results of one search type in a paged grid and drives that search from the action bar's
 * text field. Typing restarts a two-second timer on a handler, and pressing the editor action
 * searches at once. SearchHelper runs the search and calls back into this fragment, which
 * refreshes the adapter and switches between loading, greeting, no-results and plain list views. A
 * fragment built with an existing helper is treated as restored: it reuses the helper's stored
 * position and query instead of running a fresh empty search. Picked contacts go to a listener,
 * and other picks go to the menu controller with their result list.
 */
package com.valsaren.android.in_car.search.specific;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ReadContactsPermissionHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.search.providers.ContactSearch;
import com.valsaren.android.in_car.search.all_in_search.AllSearchElementViewType;
import com.valsaren.android.in_car.search.common.BaseSearchFragment;
import com.valsaren.android.in_car.search.common.OnSearchContactSelected;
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

public class SpecificSearchFragment extends BaseSearchFragment implements View.OnTouchListener, SearchHelper.OnSearchFinishedListener,
        SearchPagedGridAdapter.OnItemClickListener, TextWatcher, ContactSearch.ContactSearchInfoProvider {

    public static final String TAG = SpecificSearchFragment.class.getSimpleName();


    /**
     * Cleared while onDisplayItemList writes a restored query into the text field, so the
     * resulting onTextChanged call does not schedule another search.
     */
    boolean shouldStartTimer = true;

    /**
     * Read once in onResume and then reset, so the keyboard is shown only on the first resume.
     */
    boolean openWithKeyboard = false;

    /**
     * Chooses the action bar mode and is passed to a newly built SearchHelper.
     */
    boolean isSearchable = false;

    /**
     * Set when a helper was handed in or saved state exists; onCreateAdapter then reuses the
     * helper's position, and onViewCreated skips the initial empty search.
     */
    boolean isRestored = false;

    /**
     * While true, an empty result shows the greeting instead of the no-results text; the first
     * search fired by the timer or the editor action sets it to false.
     */
    private boolean isFirstRun = true;

    /**
     * Kept so onActionBarCreated can apply the hint when no action bar existed yet at the time it
     * was set.
     */
    private int mSearchHintText = R.string.InCar_AllSearch_SearchEverywhere;


    private ViewGroup greetingLayout;
    private TextView greetingText;
    private ImageView mGreetingImage;
    private TextView noResultsFoundText;

    /**
     * Created lazily together with the single runnable, so removeCallbacks always targets the same
     * instance that was posted.
     */
    private SpecificSearchHandler mHandler;
    private Runnable mRunnable;

    private SearchHelper searchHelper;

    private SearchType currentType;
    private SearchPagedGridAdapter adapter;
    private OnSearchContactSelected mContactListener;

    private ReadContactsPermissionHelper readContactsPermissionHelper;

    /**
     * Only used when onCreateAdapter builds a new SearchHelper.
     */
    boolean shouldSupportEmptyAddressInContact;
    boolean splitContactsWithMultiplePhoneNumbers;

    /**
     * A non-null helper marks the fragment as restored; with a null helper, the helper is built
     * later in onCreateAdapter.
     */
    public static SpecificSearchFragment newInstance(SearchType type, SearchHelper helper, boolean openWithKeyboard,
                                                     boolean isSearchable, boolean shouldSupportEmptyAddressInContact,
                                                     boolean splitContactsWithMultiplePhoneNumbers) {
        SpecificSearchFragment fragment = new SpecificSearchFragment();
        fragment.currentType = type;
        fragment.isSearchable = isSearchable;
        fragment.openWithKeyboard = openWithKeyboard;
        fragment.shouldSupportEmptyAddressInContact = shouldSupportEmptyAddressInContact;
        fragment.splitContactsWithMultiplePhoneNumbers = splitContactsWithMultiplePhoneNumbers;

        if (helper != null) {
            fragment.searchHelper = helper;
            fragment.isRestored = true;
        }

        return fragment;
    }

    public static SpecificSearchFragment newInstance(SearchType type, boolean openWithKeyboard, boolean isSearchable) {
        return newInstance(type, null, openWithKeyboard, isSearchable, false, false);
    }

    /**
     * Takes the type and the searchable flag from the helper, and never opens the keyboard.
     */
    public static SpecificSearchFragment newInstance(SearchHelper helper) {
        return newInstance(helper.getCurrentType(), helper, false, helper.isSpecificSearchable(), false, false);
    }

    public static SpecificSearchFragment newInstance(SearchType type, boolean openWithKeyboard, boolean isSearchable, boolean shouldSupportEmptyAddressInContact,
                                                     boolean splitContactsWithMultiplePhoneNumbers) {
        return newInstance(type, null, openWithKeyboard, isSearchable, shouldSupportEmptyAddressInContact, splitContactsWithMultiplePhoneNumbers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null || !((ValsarenApplication)getActivity().getApplication()).isSdkInitialized()) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without an action bar, the view is returned without touch listeners or greeting views
        // being wired.
        if (getActionBarController() == null || getActionBarController().getActionBarRight() == null) {
            return view;
        }

        if (savedInstanceState != null) {
            isRestored = true;
        }

        // Requires searchHelper to be set already, either by newInstance or by onCreateAdapter.
        searchHelper.setOnSearchFinishedListener(this);

        // Touches on the scroll buttons and the list go to onTouch, which takes focus away from
        // the search field.
        mScrollDownButton.setOnTouchListener(this);
        mScrollUpButton.setOnTouchListener(this);

        mListView.setOnTouchListener(this);

        greetingLayout = (ViewGroup) view.findViewById(R.id.greeting_layout);
        mGreetingImage = (ImageView) view.findViewById(R.id.greeting_image);
        greetingText = (TextView) view.findViewById(R.id.greeting_text);
        noResultsFoundText = (TextView) view.findViewById(R.id.no_results_found_text);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() == null || !((ValsarenApplication)getActivity().getApplication()).isSdkInitialized()) {
            return;
        }

        mListView.addItemDecoration(new DividerDecoration(getActivity(),
                R.drawable.in_car_list_item_divider));

        PagedGridViewHelper pagedViewHelper = getPagedViewHelper();
        // Uses the current holder's hint, which overrides the default of searching everywhere.
        setSearchHintText(searchHelper.getCurrentHolder().getHintStringRes());

        // A restored fragment starts from an empty list and keeps the helper's results instead of
        // searching again.
        if (isRestored) {
            setItemList(Collections.EMPTY_LIST);
        }

        if (pagedViewHelper == null) {
            return;
        }

        // A fresh fragment runs an empty query; with isFirstRun still true, an empty result shows
        // the greeting.
        if (!isRestored) {
            startSpecificSearch("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (actionBarController == null || actionBarController.getSearchEditText() == null) {
            return;
        }

        EditText searchText = actionBarController.getSearchEditText();

        if (openWithKeyboard) {
            searchText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchText, 0);
            openWithKeyboard = false;
        }

        // The listeners are added on each resume and removed in onPause, so they are only active
        // while the fragment is resumed and do not pile up.
        searchText.addTextChangedListener(this);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                stopSearchTimer();
                searchText.clearFocus();
                SpecificSearchFragment.this.isFirstRun = false;
                startSpecificSearch(v.getText().toString());
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionBarController == null || actionBarController.getSearchEditText() == null) {
            return;
        }

        EditText searchEditText = actionBarController.getSearchEditText();
        searchEditText.removeTextChangedListener(this);
        searchEditText.setOnEditorActionListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (actionBarController == null || actionBarController.getActionBarRight() == null) {
            return;
        }

        // Detaches the fragment from the helper so search callbacks stop reaching a view that is
        // gone.
        searchHelper.setOnSearchFinishedListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Running searches are cancelled before the search field is emptied.
        if (searchHelper.isSearching()) {
            searchHelper.cancelSearches();
        }

        if (actionBarController == null || actionBarController.getSearchEditText() == null) {
            return;
        }
        actionBarController.getSearchEditText().setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_all_search;
    }

    @Override
    public void onDisplayItemList(Object list) {
        // Puts the stored query back into the field with the timer suppressed, then shows the
        // helper's existing results without searching again.
        if(isRestored) {
            shouldStartTimer = false;
            if (!TextUtils.isEmpty(searchHelper.getCurrentQuery())) {
                actionBarController.getSearchEditText()
                        .setText(searchHelper.getCurrentQuery());
            }
            adapter.refreshItems();
            setNoneMode();
            shouldStartTimer = true;
        }
    }


    @Override
    public SearchPagedGridAdapter onCreateAdapter() {
        // Picks the position that the adapter measures from and sets up searchHelper, which the
        // other methods rely on.
        ValsarenControl.MapCoord myPosition = getValsarenControl().getCurrentPosition();
        // Before the SDK is ready, returns an adapter on a default helper with zero coordinates;
        // no listeners are attached to it.
        if (getActivity() == null || !((ValsarenApplication)getActivity().getApplication()).isSdkInitialized()) {
            searchHelper = new SearchHelper();
            return searchHelper.getCurrentHolder().createAdapter(new ValsarenControl.MapCoord(),
                    new ValsarenControl.MapCoord(), AllSearchElementViewType.values(), searchHelper);
        }


        // A restored helper keeps its saved search origin, so distances match the earlier session.
        if (isRestored && searchHelper != null) {
            myPosition = new ValsarenControl.MapCoord();
            myPosition.lon = searchHelper.getGps().lon;
            myPosition.lat = searchHelper.getGps().lat;
        } else {
            searchHelper = new SearchHelper(getEvtaVo(), this, currentType, true,
                    shouldSupportEmptyAddressInContact, splitContactsWithMultiplePhoneNumbers);
            searchHelper.setSpecificSearchable(isSearchable);

            // Falls back to the map centre when not snapped to GPS, when there is no position, or
            // when the position is exactly (0, 0); for example lat 0 and lon 5 is still kept.
            if (!HudModeInfo.isSnappedToGps() || myPosition == null || (myPosition.lat == 0 && myPosition.lon == 0)) {
                myPosition = getValsarenControl().getMapCenter();
            }

            searchHelper.setGps(myPosition);
        }

        // The adapter receives both the search origin and the live current position.
        adapter = searchHelper.getCurrentHolder().createAdapter(myPosition, getValsarenControl().getCurrentPosition(),
                AllSearchElementViewType.values(), searchHelper);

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
        return isSearchable ? ActionBarController.ActionBarModes.SEARCH : ActionBarController.ActionBarModes.NEAR_BY;
    }


    @Override
    public boolean onBackArrowClicked() {
        // Emptying a non-empty field goes through onTextChanged, which clears the results and
        // reruns the empty query.
        EditText searchEditText = actionBarController.getSearchEditText();
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            if (searchEditText.hasFocus()) {
                searchEditText.clearFocus();
            }
            searchEditText.setText("");
        }
        // The helper is dropped from the menu controller so no earlier search is kept there.
        menuController.setSearchHelper(null);
        return super.onBackArrowClicked();
    }

    @Override
    public boolean onCloseClicked() {
        menuController.setSearchHelper(null);
        return super.onCloseClicked();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //not needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field clears results and searches at once, without the timer. Any other text
        // restarts the two-second timer, so typing "a", "b", "c" within two seconds gives one
        // search for "abc" two seconds after the last key.
        if (actionBarController.getSearchText().equals("")) {
            searchHelper.clearSearchResults();
            searchHelper.setCurrentQuery("");
            startSpecificSearch("");
        } else {
            if (shouldStartTimer) {
                startSearchTimer();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //not needed
    }


    @Override
    public void onPrepareSearchToStart() {
        //not needed
    }

    @Override
    public void onShowMoreClicked(SearchType type) {
        //not needed
    }

    @Override
    public void onAllSearchFinished() {
        //not needed
    }

    @Override
    public void onSpecificSearchItemAdded(SearchHolder holder, boolean isCurrentSearchType) {
        updateWhenSearchChanged(holder, isCurrentSearchType);

    }

    @Override
    public void onSpecificSearchFinished(SearchHolder holder, boolean isCurrentSearchType) {
        updateWhenSearchChanged(holder, isCurrentSearchType);
    }

    /**
     * Called for each added item and again on finish, so the view mode follows the holder's
     * running result count.
     */
    private void updateWhenSearchChanged(SearchHolder holder, boolean isCurrentSearchType) {
        adapter.refreshItems();
        if (holder.getResultCount() > 0) {
            setNoneMode();
        } else {
            // With no results, the greeting is shown until the first user-started search, and the
            // no-results text after that.
            if (isFirstRun) {
                setGreetingMode();
            } else {
                setNoResultsFoundAllMode();
            }
        }
    }

    @Override
    public void onSearchResultsCleared() {
        adapter.clearList();
    }

    @Override
    public void onSearchStarted(){
        setSearchMode();
    }

    @Override
    public void onActionBarCreated(ActionBarController controller) {
        super.onActionBarCreated(controller);
        controller.setSearchHint(getString(mSearchHintText));
        controller.setTitle(getString(searchHelper.getCurrentHolder().getSearchName()));
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public void onCategoryClicked(SearchType type) {
        //not needed
    }


    public final void startSpecificSearch(String query) {
        searchHelper.startSpecificSearch(query);
    }

    public void refreshActionBar() {
        setSearchHintText(searchHelper.getCurrentHolder().getHintStringRes());
    }

    /**
     * Shows the loading status in the paged helper and hides the greeting and no-results views.
     */
    private void setSearchMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_IN_PROGRESS, getString(R.string.Loading___), ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    private void setNoResultsFoundAllMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NO_ITEMS, getString(R.string.Search_Common_NoResults), ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    private void setGreetingMode() {
        // Clears the status and shows the greeting with the current holder's icon and placeholder
        // text.
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, "", ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        noResultsFoundText.setVisibility(View.GONE);
        greetingLayout.setVisibility(View.VISIBLE);
        mGreetingImage.setImageResource(searchHelper.getCurrentHolder().getDefaultSearchIcon());
        greetingText.setText(searchHelper.getCurrentHolder().getPlaceholderStringRes());
    }

    private void setNoneMode() {
        getPagedViewHelper().setStatus(PagedGridViewHelper.STATUS_NONE, "", ContextCompat.getColor(getActivity(), R.color.blue_nepal));
        hideAllGridElements();
    }

    private void hideAllGridElements() {
        greetingLayout.setVisibility(View.GONE);
        noResultsFoundText.setVisibility(View.GONE);
    }

    /**
     * Returns false so the touched view still handles the event, for example scrolling; only the
     * focus is taken from the search field.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText searchEditText = actionBarController.getSearchEditText();
        if (searchEditText.hasFocus()) {
            searchEditText.clearFocus();
        }
        return false;
    }

    /**
     * Stores the resource id and applies it at once if the action bar already exists.
     */
    public void setSearchHintText(int mSearchHintText) {
        this.mSearchHintText = mSearchHintText;
        if (actionBarController != null) {
            actionBarController.setSearchHint(getString(this.mSearchHintText));
        }
    }

    /**
     * Stopping first keeps at most one pending search; it runs 2000 ms after the latest call.
     */
    public void startSearchTimer() {
        stopSearchTimer();
        getSearchHandler().postDelayed(getRunnable(), 2000);
    }

    /**
     * If the handler was never created, nothing can be pending.
     */
    public void stopSearchTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(getRunnable());
        }
    }

    private SpecificSearchHandler getSearchHandler() {
        if (mHandler == null) {
            mHandler = new SpecificSearchHandler(this);
        }
        return mHandler;
    }

    /**
     * The runnable reads the search text when it fires, not when it is posted, so it always
     * searches the latest text.
     */
    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    SpecificSearchFragment.this.isFirstRun = false;
                    startSpecificSearch(actionBarController.getSearchText());
                }
            };
        }
        return mRunnable;
    }

    @Override
    public void onItemClicked(PoiItem poi, SearchType poiType) {
        // A picked contact is passed to the listener and this fragment closes; any other type goes
        // to the menu controller.
        if (poiType == SearchType.CONTACTS) {
            notifyOnSearchContactSelected(poi);
            closeCurrentFragment();
        } else {
            notifyOnSearchPoiItemSelected(poi, poiType);
        }

    }

    @Override
    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    @Override
    public void requestReadContactsPermission(final ContactSearch.ContactsPermissionsListener permissionListener) {
        // The helper is kept in a field so onRequestPermissionsResult can forward the result to
        // it; it is cleared once the listener has been told.
        readContactsPermissionHelper = new ReadContactsPermissionHelper(this, granted -> {
            permissionListener.onPermissionsRequestFinished(granted);
            readContactsPermissionHelper = null;
        });
            readContactsPermissionHelper.requestReadContactsPermission();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (readContactsPermissionHelper != null) {
            readContactsPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void notifyOnSearchPoiItemSelected(PoiItem poiItem,
                                                 SearchType searchType) {
        // Items without a location are ignored, and so is an item that its holder cannot find
        // (index -1).
        if (poiItem != null && poiItem.location != null) {
            SearchHolder currentHolder = searchHelper.getHolderByType(searchType);
            int selectedIndex = currentHolder.getPosition(poiItem);
            if (selectedIndex == -1) {
                return;
            }

            // The index is looked up again in the processed list, because that list and its
            // position are what is passed on.
            List<PoiItem> pois = ResultHelper.processResult(currentHolder,
                    selectedIndex);

            selectedIndex = pois.indexOf(poiItem);
            // The helper is stored and the menu cached before the selection is sent, which hands
            // over a copy of the list.
            menuController.setSearchHelper(searchHelper);
            menuController.cacheMenu();
            menuController.notifyOnSearchPoiSelected(new ArrayList<>(pois), selectedIndex);
        }
    }

    public void setOnSearchContactSelectedListener(OnSearchContactSelected listener) {
        mContactListener = listener;
    }

    private void notifyOnSearchContactSelected(PoiItem poi) {
        if(mContactListener != null) {
            mContactListener.onSearchContactSelected(poi.name, poi.getPhoneNumbers());
        }
    }

    /**
     * Holds the fragment weakly so the handler does not keep it reachable; a message that reaches
     * handleMessage has its callback run only while the fragment still exists.
     */
    private static class SpecificSearchHandler extends Handler {

        private final WeakReference<SpecificSearchFragment> mSpecificSearch;

        public SpecificSearchHandler(SpecificSearchFragment specificSearch) {
            this.mSpecificSearch = new WeakReference<>(specificSearch);
        }

        @Override
        public void handleMessage(Message msg) {
            SpecificSearchFragment specificSearch = mSpecificSearch.get();
            if (specificSearch == null) {
                return;
            }
            msg.getCallback().run();
        }


    }

}
