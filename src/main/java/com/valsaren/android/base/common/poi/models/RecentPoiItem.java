/*
 * Adds creation and update stamps stored as long values.
 */
package com.valsaren.android.base.common.poi.models;

public class RecentPoiItem extends PoiItem {

    public long dateCreate;
    public long dateUpdate;

}
