package com.valsaren.android.regular.search.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.preferences.manager.Settings;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.android.regular.search.adapters.SpecificSearchAdapter;

import java.util.List;

/**
 * Results of one searcher (favourites, recents, contacts, ...) opened from the common search
 * screen. Favourites come in the order the user chose for them; recents are grouped by day.
 */
public class SpecificSearchFragment extends BaseSearchFragment {

    /**
     * The activity's own preferences, where the specific screens keep their sort orders.
     */
    protected SharedPreferences preferences;

    private SpecificSearchAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.fragment_trip_advisor_specific, container, false);
        final Search searchController = getSearchController();
        if (searchController == null) {
            throw new RuntimeException("No search controller during SpecificFragment onCreateView");
        }

        initToolbar((Toolbar) rootView.findViewById(R.id.tool_bar));
        ((TextView) rootView.findViewById(R.id.toolbar_title)).setText(SearchId.getSearcherNameRes(searchController.getSpecificSearcherId()));
        // Only the TripAdvisor screen offers a sort menu; favourites follow the stored order.
        rootView.findViewById(R.id.show_sort_dialog).setVisibility(View.GONE);

        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_specific);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));

        preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        searchAdapter = new SpecificSearchAdapter(searchController, new SearchAdapter.SearchItemListener() {
            @Override
            public void onItemSelected(List<PoiItem> items, int selectedIndex) {
                SpecificSearchFragment.this.onItemSelected(items, selectedIndex);
            }

            @Override
            public void onItemSelected(String query) {
                SpecificSearchFragment.this.onItemSelected(query);
            }
        }, null);
        searchAdapter.setCurrentPosition(getPositionLat(), getPositionLon());
        searchAdapter.setGpsPosition(getGpsPosition());
        searchAdapter.setLocalizer(new Localizer(getActivity().getApplicationContext()));
        searchAdapter.setSortingWay(preferences.getInt(Settings.getKey(SettingsKeys.FavouritesSortType), 0));
        // Removed again in onDestroyView, so a destroyed view gets no more results.
        searchController.addSpecificSearchListener(searchAdapter);

        recyclerView.setAdapter(searchAdapter);
        // The adapter groups rows under sticky headers (recents by day).
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(searchAdapter));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Search searchController = getSearchController();
        if (searchController != null && searchAdapter != null) {
            searchController.removeSpecificSearchListener(searchAdapter);
        }
    }

    /**
     * Number of results the searcher found, compared with the common screen's count of the same
     * searcher to tell whether that screen is out of date.
     */
    public int getResultsCount() {
        Search searchController = getSearchController();
        return searchController != null ? searchController.getSpecificSearchResults().size() : 0;
    }

    protected void saveToSharedPreferences(SettingsKeys key, int value) {
        preferences.edit().putInt(Settings.getKey(key), value).apply();
    }

    @Override
    protected boolean isCommonSearchDialog() {
        return false;
    }

    @Override
    protected void onRequestFocus() {
    }

    @Override
    protected void onClearFocus() {
    }
}
