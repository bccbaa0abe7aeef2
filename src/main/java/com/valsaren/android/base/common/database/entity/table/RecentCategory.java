/*
 * Describes the "Categories_to_Recents" link table. It reports its own TableInfo and, through
 * getPoiTableInfo, the Recent table its rows refer to.
 */
package com.valsaren.android.base.common.database.entity.table;

import com.activeandroid.annotation.Table;
import com.valsaren.android.base.common.database.entity.DBCategory;
import com.valsaren.android.base.common.database.entity.TableInfo;

@Table(name = "Categories_to_Recents", id = "rowid_alias")
public class RecentCategory extends DBCategory {

    public static final TableInfo TABLE_INFO = new TableInfo("Categories_to_Recents", RecentCategory.class);

    @Override
    public TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    @Override
    public TableInfo getPoiTableInfo() {
        // Mirrors Recent.getCategoryTableInfo.
        return Recent.TABLE_INFO;
    }
}
