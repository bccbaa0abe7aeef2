/*
 * Hands out the two fixed parent and child table pairs, favourites and recents, for the join
 * queries in DBPoiItem. Each pair is built from the TABLE_INFO constants of its table classes on
 * first request and then reused, so callers share one instance.
 */
package com.valsaren.android.base.common.database.entity;

import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.database.entity.table.FavoriteCategory;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.database.entity.table.RecentCategory;

/**
 * Class that holds the foreign table relations of the local DB.
 */
public class TableForeignHolder {
    private static TableForeign mFavourite;
    private static TableForeign mRecent;

    public static TableForeign favourites() {
        if (mFavourite == null) {
            mFavourite = new TableForeign(Favorite.TABLE_INFO, FavoriteCategory.TABLE_INFO);
        }
        return mFavourite;
    }

    public static TableForeign recents() {
        if (mRecent == null) {
            mRecent = new TableForeign(Recent.TABLE_INFO, RecentCategory.TABLE_INFO);
        }
        return mRecent;
    }
}
