/*
 * Carries the POI category for a category-switch text element. fillData applies the inherited
 * defaults, sets visibility and stores the category. mergeWith takes the other object's category
 * only when it is non-null.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class SwitchCategoryPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.SwitchCategoryInfo;
    private PoiItemCategory poiItemCategory;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public SwitchCategoryPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 0;
        return this;
    }

    public SwitchCategoryPoiData fillData(Context context, PoiItemCategory poiItemCategory) {
        // Calls the inherited defaults directly instead of this class's fillInDefault, so
        // visibility has to be set again on the next line. A null category passed here is stored
        // as null.
        super.fillInDefault(context);
        visibility = 0;
        this.poiItemCategory = poiItemCategory;
        return this;
    }

    public PoiItemCategory getPoiItemCategory() {
        return poiItemCategory;
    }

    public SwitchCategoryPoiData setPoiItemCategory(PoiItemCategory poiItemCategory) {
        this.poiItemCategory = poiItemCategory;
        return this;
    }

    /**
     * A null category in otherData leaves the current one in place, so a merge can change the
     * category but never clear it.
     */
    @Override
    public void mergeWith(PoiData otherData) {
        super.mergeWith(otherData);
        if (otherData instanceof SwitchCategoryPoiData) {
            SwitchCategoryPoiData switchCategoryPoiData = (SwitchCategoryPoiData) otherData;
            if (switchCategoryPoiData.poiItemCategory != null)
                setPoiItemCategory(switchCategoryPoiData.poiItemCategory);
        }
    }
}
