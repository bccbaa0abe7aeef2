/*
 * Maps a row of the "Recents" table to a point-of-interest entity, with the same shape as Favorite
 * but its own tables. valueOf builds an empty instance and fills it through the inherited
 * fillFromCursor.
 */
package com.valsaren.android.base.common.database.entity.table;

import android.database.Cursor;

import com.activeandroid.annotation.Table;
import com.valsaren.android.base.common.database.entity.DBPoiItem;
import com.valsaren.android.base.common.database.entity.TableInfo;

@Table(name = "Recents", id = "rowid_alias")
public class Recent extends DBPoiItem {

    public static final TableInfo TABLE_INFO = new TableInfo("Recents", Recent.class);

    @Override
    public TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    @Override
    public TableInfo getCategoryTableInfo() {
        // Paired with RecentCategory.getPoiTableInfo, so the recent item and category tables refer
        // to each other.
        return RecentCategory.TABLE_INFO;
    }

    public static Recent valueOf(Cursor c) {
        Recent o = new Recent();
        o.fillFromCursor(c);
        return o;
    }
}
