/*
 * Searches the favourites table through CursorSearchHolder. find queries DBPoiItem over the
 * favourites table on the background task, and the converter turns each cursor row into a PoiItem
 * flagged as a favourite. The remaining methods return the icons and strings the search UI shows
 * for this category, and empty queries are allowed.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import android.database.Cursor;

import com.valsaren.android.R;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.DatabaseSearchAdapter;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class FavouritesSearchHolder extends CursorSearchHolder {

    /**
     * Used both for the snapshot in getResults and by the adapter built in createAdapter, so every
     * row shown in either place goes through it.
     */
    private final DatabaseSearchAdapter.DataConverter DATA_CONVERTER = new DatabaseSearchAdapter.DataConverter() {
        @Override
        public PoiItem toData(Cursor cursor) {

            PoiItem item = PoiItemHelper.valueOf(Favorite.valueOf(cursor));
            // Set explicitly so that each result from this table is marked as a favourite,
            // whatever the row conversion produced.
            item.favourite = true;
            return item;
        }
    };

    @Override
    public DatabaseSearchAdapter.DataConverter getDataConverter() {
        return DATA_CONVERTER;
    }

    @Override
    public SearchResultDesigner getDesigner() {
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return R.drawable.in_car_favourite_icon;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.FAVOURITES;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Favourites;
    }

    @Override
    public boolean supportEmptySearch() {
        return true;
    }

    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Favourites;
    }

    @Override
    public Integer getGreetingStringRes() {
        return R.string.Search_Specific_PlaceholderText_Favourites;
    }

    @Override
    protected Cursor find(String searchQuery) {
        // Called from doInBackground, so it runs off the main thread; CursorSearchHolder then
        // closes the returned cursor or hands it to its adapter.
        return DBPoiItem.postFindNotSpecial(searchQuery, TableForeignHolder.favourites());
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.in_car_favourite_icon;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_placeholder_favorite;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_favorite_category_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Favourites;
    }
}
