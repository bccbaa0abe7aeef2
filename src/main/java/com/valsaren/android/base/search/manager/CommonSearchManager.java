/*
 * Implements SearchManager by delegating to a SearchControllerFragment and keeping the HUD
 * fragment in step with it. startSearch sets and runs the query on the controller's search, then
 * setSearchBarText mirrors that query, or the specific searcher's title, into the HUD.
 * setSearchBarText also records the current SearchState in the SearchUtils singleton. Favourites
 * and recents open through the same controller with a searcher id.
 */
package com.valsaren.android.base.search.manager;

import android.app.FragmentManager;
import android.text.TextUtils;

import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.base.search.SearchImpl;
import com.valsaren.android.base.search.utils.SearchKind;
import com.valsaren.android.base.search.utils.SearchState;
import com.valsaren.android.base.search.utils.SearchUtils;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.fragments.SearchControllerFragment;

import evtavo.ValsarenControl;

public class CommonSearchManager implements SearchManager {

    private SearchControllerFragment searchController;
    private HudFragment hudFragment;

    public CommonSearchManager(FragmentManager fragmentManager, HudFragment hudFragment) {
        // A fragment already registered under the tag is reused, so a recreated host keeps one
        // controller. Otherwise a UI-less fragment is added under that tag so later lookups find
        // it.
        this.searchController = (SearchControllerFragment) fragmentManager
                .findFragmentByTag(SearchControllerFragment.TAG);

        if (this.searchController == null) {
            this.searchController = new SearchControllerFragment();
            fragmentManager.beginTransaction()
                    .add(searchController,
                            SearchControllerFragment.TAG)
                    .commit();
        }
        // The HUD receives header clicks from the controller; setHudFragment repeats this when the
        // HUD is replaced.
        searchController.setSearchHeaderClickListener(hudFragment);
        this.hudFragment = hudFragment;
    }

    @Override
    public void resetSearch() {
        this.searchController.resetSearch();
        this.searchController.resetTripAdvisor();
    }

    @Override
    public void openSearch(ValsarenControl.MapCoord position) {
        this.searchController.openSearch(position);
    }

    @Override
    public void setSearchBarText() {
        // Skips when there is no HUD or it is detached, since getString and the HUD calls below
        // need an attached fragment.
        if (hudFragment == null || !hudFragment.isAdded()) {
            return;
        }

        // Read before either branch overwrites it, so the last branch sees the kind of search
        // recorded earlier.
        SearchState savedSearchState = SearchUtils.getInstance().getCurrentSearchState();
        Search search = searchController.getSearch();
        String query = search.getQuery();

        if (!TextUtils.isEmpty(query)) {
            hudFragment.setSearchQuery(query);

            SearchState curState = new SearchState(SearchKind.Common, query);
            SearchUtils.getInstance().setCurrentSearchState(curState);

        } else if (search.isSpecificSearchMode()) {
            // With an empty query in specific mode, the bar shows the searcher's name resource.
            // The stored state still holds the empty query, not that title.
            String specificSearchTitle = hudFragment.getString(SearchId.getSearcherNameRes(search.getSpecificSearcherId()));
            hudFragment.setSearchQuery(specificSearchTitle);

            SearchState curState = new SearchState(SearchKind.Specific, query);
            SearchUtils.getInstance().setCurrentSearchState(curState);

        } else if (savedSearchState != null && savedSearchState.getSearchKind() == SearchKind.Common) {
            // Without a query or specific mode, results are cleared only when the earlier state
            // was Common; a saved Specific state leaves the HUD as it is.
            hudFragment.deleteSearchResults();
        }
    }

    @Override
    public void openFavorite(ValsarenControl.MapCoord position) {
        this.searchController.openSearch(position, SearchId.FAVOURITES);
    }

    @Override
    public void openRecents(ValsarenControl.MapCoord position) {
        this.searchController.openSearch(position, SearchId.RECENTS);
    }

    @Override
    public boolean onBackPressed() {
        return this.searchController.onBackPressed();
    }

    @Override
    public void setHudFragment(HudFragment hudFragment) {
        this.hudFragment = hudFragment;
        searchController.setSearchHeaderClickListener(hudFragment);
    }

    @Override
    public void startSearch(String query) {
        // Null or empty queries start nothing and leave the bar untouched.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Requires the controller's search to be a SearchImpl; any other implementation throws
        // ClassCastException here.
        SearchImpl search = (SearchImpl) searchController.getSearch();
        search.setQuery(query);
        search.setmSavedCommonSearchQuery(query);
        search.startSearch();

        // Runs after startSearch so the bar and the saved state reflect the query just set; the
        // dialog opens only while the HUD is attached.
        setSearchBarText();

        if (hudFragment != null && hudFragment.isAdded()) {
            hudFragment.showSearchDialog();
        }
    }
}
