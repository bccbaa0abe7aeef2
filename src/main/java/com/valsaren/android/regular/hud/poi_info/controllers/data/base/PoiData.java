/*
 * Root of the data hierarchy: instances start with the largest int as their sort number and no
 * type, and the base merge and default fill change nothing, so subclasses chain onto them through
 * super calls.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.base;

import android.content.Context;

import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public abstract class PoiData {
    private int mSortNumber = Integer.MAX_VALUE;

    public int getSortNumber() {
        return mSortNumber;
    }

    public void setSortNumber(int sortNumber) {
        mSortNumber = sortNumber;
    }

    public PoiElementType getType() {
        return null;
    }

    public void mergeWith(PoiData poiData) {
    }

    public PoiData fillInDefault(Context context) {
        return this;
    }

    public abstract boolean hasPoiView();
}
