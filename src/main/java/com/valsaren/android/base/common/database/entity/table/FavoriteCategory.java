/*
 * Describes the "Categories_to_Favourites" table that links favorites to categories. Each instance
 * reports its own TableInfo and, through getPoiTableInfo, the Favorite table it refers to.
 */
package com.valsaren.android.base.common.database.entity.table;

import com.activeandroid.annotation.Table;
import com.valsaren.android.base.common.database.entity.DBCategory;
import com.valsaren.android.base.common.database.entity.TableInfo;

@Table(name = "Categories_to_Favourites", id = "rowid_alias")
public class FavoriteCategory extends DBCategory {
    public static final TableInfo TABLE_INFO = new TableInfo("Categories_to_Favourites", FavoriteCategory.class);

    @Override
    public TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    @Override
    public TableInfo getPoiTableInfo() {
        // Mirrors Favorite.getCategoryTableInfo, so the two tables name each other.
        return Favorite.TABLE_INFO;
    }
}
