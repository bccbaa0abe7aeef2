/*
 * Supplies the recents tab, which reads from the local database rather than a remote provider.
 * find queries the Recent table, and DATA_CONVERTER turns each cursor row into a PoiItem, first as
 * a Recent and then through PoiItemHelper. Every result shows the same recent icon, and empty
 * queries are allowed.
 */
package com.valsaren.android.in_car.search.common.models.holders;

import android.database.Cursor;

import com.valsaren.android.R;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.DatabaseSearchAdapter;
import com.valsaren.android.in_car.search.common.SearchResultDesigner;
import com.valsaren.android.in_car.search.common.models.SearchType;

public class RecentsSearchHolder extends CursorSearchHolder {

    /**
     * Created once per holder and returned by every getDataConverter call rather than rebuilt each
     * time.
     */
    private final DatabaseSearchAdapter.DataConverter DATA_CONVERTER = new DatabaseSearchAdapter.DataConverter() {
        @Override
        public PoiItem toData(Cursor cursor) {
            return PoiItemHelper.valueOf(Recent.valueOf(cursor));
        }
    };

    @Override
    public SearchResultDesigner getDesigner() {
        // The item is ignored, so every recent shows recent_search whatever its category.
        return new SearchResultDesigner() {
            @Override
            public int getIcon(PoiItem poiItem) {
                return R.drawable.recent_search;
            }
        };
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.RECENTS;
    }

    @Override
    public Integer getHintStringRes() {
        return R.string.InCar_Search_Placeholder_Recents;
    }


    @Override
    public Integer getPlaceholderStringRes() {
        return R.string.Search_Specific_PlaceholderText_Recents;
    }


    @Override
    public Integer getGreetingStringRes() {
        return R.string.Search_Specific_PlaceholderText_Recents;
    }

    /**
     * The query goes to DBPoiItem.postFind together with Recent.TABLE_INFO, which selects the
     * table searched. The rows of the returned cursor are what DATA_CONVERTER reads.
     */
    @Override
    protected Cursor find(String query) {
        return DBPoiItem.postFind(query, Recent.TABLE_INFO);
    }

    @Override
    public DatabaseSearchAdapter.DataConverter getDataConverter() {
        return DATA_CONVERTER;
    }

    @Override
    public int getDefaultSearchIcon() {
        return R.drawable.recent_search;
    }

    @Override
    public int getPlaceholderIcon() {
        return R.drawable.in_car_search_placeholder_recent;
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.in_car_search_recent_category_icon;
    }

    @Override
    public int getSearchName() {
        return R.string.Search_Common_Recents;
    }

    /**
     * Returns true, unlike the places and elnevia holders, so an empty query is not refused here.
     */
    @Override
    public boolean supportEmptySearch() {
        return true;
    }
}
