/*
 * Defines the menu row that links to TripAdvisor. fillInDefault applies the inherited item-view
 * defaults, sets mode and visibility to 0, turns the action off and sets the localized
 * view-on-TripAdvisor title. getType reports TripAdvisorInfo.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class TripAdvisorPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.TripAdvisorInfo;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public TripAdvisorPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        mode = 0;
        visibility = 0;
        showAction = false;
        title = context.getString(R.string.GeoItemsOnMap_TripAdvisor_ViewOnTripAdvisor);
        return this;
    }
}
