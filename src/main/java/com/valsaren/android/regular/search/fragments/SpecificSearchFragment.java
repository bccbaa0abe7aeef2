package com.valsaren.android.regular.search.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.RecentsHelper;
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
 * Results of one searcher (favourites, recents, places, contacts, ...) in a list. Favourites and
 * recents can be swiped away (with undo) and favourites renamed with a long press.
 */
public class SpecificSearchFragment extends BaseSearchFragment implements SpecificSearchAdapter.ChangeDataListener {

    protected SharedPreferences preferences;

    private SpecificSearchAdapter searchAdapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private Localizer localizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LifecycleUtils.isRestarting(getActivity())) {
            return null;
        }
        final View rootView = inflater.inflate(R.layout.fragment_search_specific, container, false);
        final Search searchController = getSearchController();
        if (searchController == null) {
            throw new RuntimeException("No search controller during SpecificFragment onCreateView");
        }
        initToolbar((Toolbar) rootView.findViewById(R.id.tool_bar));
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(SearchId.getSearcherNameRes(searchController.getSpecificSearcherId()));

        preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        localizer = new Localizer(getActivity().getApplicationContext());

        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_specific);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        searchAdapter = new SpecificSearchAdapter(searchController, new SearchAdapter.SearchItemListener() {
            @Override
            public void onItemSelected(List<PoiItem> items, int selectedIndex) {
                SpecificSearchFragment.this.onItemSelected(items, selectedIndex);
            }

            @Override
            public void onItemSelected(String query) {
            }
        }, this);
        searchAdapter.setLocalizer(localizer);
        searchAdapter.setCurrentPosition(getPositionLat(), getPositionLon());
        searchAdapter.setGpsPosition(getGpsPosition());
        searchAdapter.setSortingWay(preferences.getInt(Settings.getKey(SettingsKeys.FavouritesSortType),
                SearchId.FavouritesSorting.ByUpdateDate.getId()));
        searchController.addSpecificSearchListener(searchAdapter);
        recyclerView.setAdapter(searchAdapter);
        headersDecoration = new StickyRecyclerHeadersDecoration(searchAdapter);
        recyclerView.addItemDecoration(headersDecoration);

        if (isEditableSearch(searchController.getSpecificSearcherId())) {
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    final int position = viewHolder.getAdapterPosition();
                    searchAdapter.deleteViewHolder(position);
                    Snackbar.make(rootView, R.string.Search_Specific_ItemDeleted, Snackbar.LENGTH_LONG)
                            .setAction(R.string.Search_Specific_Undo, v -> searchAdapter.addViewHolder(position))
                            .show();
                }
            }).attachToRecyclerView(recyclerView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Search searchController = getSearchController();
        if (searchController != null && searchAdapter != null) {
            searchController.removeSpecificSearchListener(searchAdapter);
        }
        searchAdapter = null;
        headersDecoration = null;
    }

    private static boolean isEditableSearch(SearchId searchId) {
        return searchId == SearchId.FAVOURITES || searchId == SearchId.RECENTS;
    }

    /**
     * The number of results the list shows now.
     */
    public int getResultsCount() {
        return searchAdapter != null ? searchAdapter.getItemCount() : 0;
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

    // SpecificSearchAdapter.ChangeDataListener: favourites and recents are kept in the database.

    @Override
    public void onAddData(PoiItem item, int position) {
        if (getSearchController().getSpecificSearcherId() == SearchId.FAVOURITES) {
            FavouritesHelper.addFavourites(item, localizer);
        } else {
            RecentsHelper.addRecent(item, localizer);
        }
    }

    @Override
    public void onDeleteData(PoiItem item) {
        if (getSearchController().getSpecificSearcherId() == SearchId.FAVOURITES) {
            FavouritesHelper.removePoiItemFromFavourites(item);
        } else {
            RecentsHelper.deleteRecent(item, localizer);
        }
    }

    /**
     * A long press on a favourite asks for the name it is shown with.
     */
    @Override
    public void onClickRenameDialog(final PoiItem item, String title, final int position) {
        if (getSearchController().getSpecificSearcherId() != SearchId.FAVOURITES) {
            return;
        }
        final EditText nameInput = new EditText(getActivity());
        // Home and work are stored and listed under their localisation keys ("GeoItemInfo.Home").
        nameInput.setText(!TextUtils.isEmpty(item.userGivenName) ? item.userGivenName : localizer.getStringOrValue(item.name));
        new AlertDialog.Builder(getActivity())
                .setTitle(localizer.getStringOrValue(title))
                .setView(nameInput)
                .setPositiveButton(R.string.Button_OK, (dialog, which) -> {
                    item.userGivenName = nameInput.getText().toString();
                    FavouritesHelper.addFavourites(item, localizer);
                    if (searchAdapter != null) {
                        searchAdapter.notifyItemChanged(position);
                    }
                })
                .setNegativeButton(R.string.Button_Cancel, null)
                .show();
    }

    @Override
    public void onInvalidateHeaders() {
        if (headersDecoration != null) {
            headersDecoration.invalidateHeaders();
        }
    }
}
