/*
 * Marks the powered-by TripAdvisor text element. It adds no fields, and fillInDefault only applies
 * the inherited text-view defaults and sets visibility to 0. getType reports
 * TripAdvisorPoweredInfo.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class TripAdvisorPoweredPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.TripAdvisorPoweredInfo;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public TripAdvisorPoweredPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 0;
        return this;
    }
}
