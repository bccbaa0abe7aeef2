/*
 * Maps a row of the "Favourites" table to a point-of-interest entity and names its matching
 * category table. valueOf creates an empty instance and lets the inherited fillFromCursor copy the
 * cursor's data into it.
 */
package com.valsaren.android.base.common.database.entity.table;

import android.database.Cursor;

import com.activeandroid.annotation.Table;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableInfo;

@Table(name = "Favourites", id = "rowid_alias")
public class Favorite extends DBPoiItem {

    public static final TableInfo TABLE_INFO = new TableInfo("Favourites", Favorite.class);

    @Override
    public TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    @Override
    public TableInfo getCategoryTableInfo() {
        // Paired with FavoriteCategory.getPoiTableInfo, which points back to this table, so either
        // side can reach the other.
        return FavoriteCategory.TABLE_INFO;
    }

    public static Favorite valueOf(Cursor c) {
        Favorite o = new Favorite();
        o.fillFromCursor(c);
        return o;
    }
}
