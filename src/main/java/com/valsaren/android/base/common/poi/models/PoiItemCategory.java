/*
 * Wraps an SDK category with a primary flag; PoiItem.fillPrimaryCategory prefers a flagged
 * category over list order.
 */
package com.valsaren.android.base.common.poi.models;

import android.support.annotation.Nullable;

import evtavo.POICategory;

public class PoiItemCategory {

    public int id;
    private POICategory sdkCategory;
    private boolean primary;

    /**
     * Copies id once and reads category.id immediately, so category must be non-null.
     */
    public PoiItemCategory(POICategory category, boolean primary) {
        this.id = category.id;
        this.primary = primary;
        this.sdkCategory = category;
    }

    public PoiItemCategory(POICategory category) {
        this(category, false);
    }

    public boolean isPrimary() {
        return primary;
    }

    @Nullable
    public POICategory getSdkCategory() {
        return sdkCategory;
    }

    public String getName() {
        if (sdkCategory == null)
            return "";
        return sdkCategory.name;
    }
}
