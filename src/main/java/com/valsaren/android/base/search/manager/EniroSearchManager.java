/*
 * Implements SearchManager with two UI-less fragments: a v2 SearchController for text search, and
 * a SearchControllerFragment used only for favourites. Each is found by tag or newly added.
 * setSearchBarText reads the query from the v2 controller and records it as a Common SearchState.
 * onBackPressed offers the back press to the favourites fragment first. openRecents and
 * startSearch have empty bodies, and openSearch ignores its position.
 */
package com.valsaren.android.base.search.manager;

import android.app.FragmentManager;
import android.text.TextUtils;

import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.search.utils.SearchKind;
import com.valsaren.android.base.search.utils.SearchState;
import com.valsaren.android.base.search.utils.SearchUtils;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.fragments.SearchControllerFragment;
import com.valsaren.android.regular.search.v2.SearchController;
import com.valsaren.android.regular.search.v2.eniro.EniroSearchControllerFragment;

import evtavo.ValsarenControl;

public class EniroSearchManager implements SearchManager {

    private SearchController searchController;
    private SearchControllerFragment searchControllerFragment;
    private HudFragment hudFragment;


    public EniroSearchManager(FragmentManager fragmentManager, HudFragment hudFragment) {
        // Whatever fragment holds this tag must implement SearchController, or the cast throws.
        searchController = (SearchController) fragmentManager.findFragmentByTag("BaseSearchControllerFragment");
        if (searchController == null) {
            EniroSearchControllerFragment controllerFragment = new EniroSearchControllerFragment();
            searchController = controllerFragment;
            fragmentManager.beginTransaction()
                    .add(controllerFragment,
                            "BaseSearchControllerFragment")
                    .commit();
        }

        searchControllerFragment = (SearchControllerFragment) fragmentManager.findFragmentByTag(SearchControllerFragment.TAG);
        if (searchControllerFragment == null) {
            searchControllerFragment = new SearchControllerFragment();
            // Refresh is disabled only on a fragment created here; one found by tag keeps whatever
            // setting it had.
            searchControllerFragment.setRefreshSearchDialogEnabled(false);
            fragmentManager.beginTransaction()
                    .add(searchControllerFragment, SearchControllerFragment.TAG)
                    .commit();
        }

        this.hudFragment = hudFragment;
    }

    @Override
    public void resetSearch() {
        this.searchController.clearAll();
    }

    @Override
    public void openSearch(ValsarenControl.MapCoord position) {
        this.searchController.openSearch();
    }

    @Override
    public void setSearchBarText() {
        if (hudFragment == null || !hudFragment.isAdded()) {
            return;
        }

        SearchState savedSearchState = SearchUtils.getInstance().getCurrentSearchState();
        // Unlike CommonSearchManager, there is no specific-searcher branch; an empty query either
        // clears Common results or does nothing.
        String query = searchController.getSearchQuery();

        if (!TextUtils.isEmpty(query)) {
            hudFragment.setSearchQuery(query);

            SearchState curState = new SearchState(SearchKind.Common, query);
            SearchUtils.getInstance().setCurrentSearchState(curState);

        } else if (savedSearchState != null && savedSearchState.getSearchKind() == SearchKind.Common) {
            hudFragment.deleteSearchResults();
        }
    }

    @Override
    public void openFavorite(ValsarenControl.MapCoord position) {
        this.searchControllerFragment.resetSearch();
        // The position argument is ignored. Favourites always open at MapCoord(0, 0), after any
        // earlier search in this fragment is reset.
        this.searchControllerFragment.openSearch(new ValsarenControl.MapCoord(0, 0), SearchId.FAVOURITES);
    }

    @Override
    public boolean onBackPressed() {
        // Short-circuit order: the v2 controller sees the back press only when the favourites
        // fragment did not consume it.
        return this.searchControllerFragment.onBackPressed() || this.searchController.onBackPressed();
    }

    @Override
    public void setHudFragment(HudFragment hudFragment) {
        // Unlike CommonSearchManager, the HUD is not registered as a header click listener here.
        this.hudFragment = hudFragment;
    }

    @Override
    public void openRecents(ValsarenControl.MapCoord position) {
    }

    @Override
    public void startSearch(String query) {
    }
}
