/*
 * Text data for the description element, adding an expanded flag.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

/**
 * Small model for PoiElementType.Description data
 */
public class DescriptionPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.Description;

    /**
     * Starts false and changes only through setExpanded; neither the inherited merge nor the
     * default fill copies or resets it.
     */
    private boolean isExpanded;

    public PoiElementType getType() {
        return TYPE;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

}
