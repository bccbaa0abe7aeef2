/*
 * Maps one row that links a POI to a numeric category, keyed by the POI's poiId string rather than
 * by a row id. The linked DBPoiItem is cached in memory and loaded lazily from the subclass's POI
 * table, and its poiId is copied again just before each save.
 */
package com.valsaren.android.base.common.database.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.valsaren.android.base.common.database.util.Condition;

public abstract class DBCategory extends DatabaseModel {

    public static final String CATEGORY_ID_FIELD_NAME = "category_id";
    public static final String POI_ITEM_ID_FIELD_NAME = "poi_item_id";

    @Column(name = POI_ITEM_ID_FIELD_NAME)
    public String poiId;

    @Column(name = CATEGORY_ID_FIELD_NAME)
    public int categoryId;

    private DBPoiItem poiItem;

    public abstract TableInfo getTableInfo();
    public abstract TableInfo getPoiTableInfo();

    public void setDBPoiItem(DBPoiItem poiItem) {
        this.poiItem = poiItem;
        poiId = poiItem.poiId;
    }

    public DBPoiItem getDBPoiItem() {
        if (poiItem == null) {
            Condition condition = new Condition();
            condition.eq(DBPoiItem.POI_ID_FIELD_NAME, poiId);
            poiItem = new Select().from(getPoiTableInfo().getClassInfo())
                    .where(condition.create()).executeSingle();
        }
        return poiItem;
    }

    @Override
    protected void onPreSaveValue() {
        super.onPreSaveValue();
        // Copying again here keeps the saved link correct when the POI's poiId was set or changed
        // after setDBPoiItem was called.
        if (poiItem != null) {
            poiId = poiItem.poiId;
        }
    }
}
