/*
 * Carries the data for a simple confirm-style HUD dialog: a POI item, a category id, a title and
 * the confirm-button text. Only the POI item can change after construction, through setPoiItem.
 * getTag returns the class's simple name, which every instance shares.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

public class SimpleDialogContent implements ContentManager.Content{

    public static String TAG = SimpleDialogContent.class.getSimpleName();
    private PoiItem poiItem;
    private int categoryId;
    private String titleText;
    private String yesText;
    public SimpleDialogContent(PoiItem poiItem, int categoryId, String titleText, String yesText) {
        this.poiItem = poiItem;
        this.titleText = titleText;
        this.yesText = yesText;
        this.categoryId = categoryId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Replaces the POI item in place; the dialog's text and category stay as built.
     */
    public void setPoiItem(PoiItem poiItem){
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() { return poiItem; }

    public String getTitleText() {
        return  titleText;
    }

    public String getYesText() {
        return yesText;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
