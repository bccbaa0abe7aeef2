/*
 * Extends the action view data with a mode, a loading text and an icon given either as a resource
 * id or as a path, all set through chained setters. mergeWith runs the parent merges first and
 * then copies only the item fields that the source has set. fillInDefault gives every item field a
 * value on top of the parent defaults.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

import android.content.Context;

import com.valsaren.android.R;

public class ItemViewPoiData extends ActionViewPoiData {
    protected Integer mode;
    protected String loadingText;
    protected int iconId;
    protected String iconPath;

    public ItemViewPoiData setMode(Integer mode) {
        this.mode = mode;
        return this;
    }

    public ItemViewPoiData setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public ItemViewPoiData setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public ItemViewPoiData setIconPath(String iconPath) {
        this.iconPath = iconPath;
        return this;
    }

    public Integer getMode() {
        return mode;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconPath() {
        return iconPath;
    }

    @Override
    public void mergeWith(PoiData poiData) {
        super.mergeWith(poiData);

        if (!(poiData instanceof ItemViewPoiData)) {
            return;
        }

        ItemViewPoiData phoneInfoMenuPoiData = (ItemViewPoiData) poiData;

        if (phoneInfoMenuPoiData.mode != null) {
            setMode(phoneInfoMenuPoiData.mode);
        }

        if (phoneInfoMenuPoiData.loadingText != null) {
            setLoadingText(phoneInfoMenuPoiData.loadingText);
        }

        // Zero counts as no icon id, so a source can never reset a set icon id back to zero.
        if (phoneInfoMenuPoiData.iconId != 0) {
            setIconId(phoneInfoMenuPoiData.iconId);
        }

        // Unlike the text fields, an empty icon path is skipped as well, so only a non-empty path
        // replaces the current one.
        if (phoneInfoMenuPoiData.iconPath != null && !phoneInfoMenuPoiData.iconPath.isEmpty()) {
            setIconPath(phoneInfoMenuPoiData.iconPath);
        }
    }

    @Override
    public ItemViewPoiData fillInDefault(Context context) {
        super.fillInDefault(context);

        // Mode 1 is the default here; several subclasses overwrite it with 0 after calling this.
        mode = 1;
        loadingText = context.getString(R.string.GeoItemsOnMap_Searching);
        iconId = 0;
        iconPath = "";

        return this;
    }
}
