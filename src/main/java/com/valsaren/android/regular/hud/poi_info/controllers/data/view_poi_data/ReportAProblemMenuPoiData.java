/*
 * Defines the report-a-problem menu row as an item view. fillInDefault applies the inherited
 * defaults, sets the localized GeoItemsOnMap_ReportProblem title and sets visibility and mode both
 * to 0. getType reports ReportAProblemMenu.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class ReportAProblemMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.ReportAProblemMenu;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public ReportAProblemMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = context.getString(R.string.GeoItemsOnMap_ReportProblem);
        visibility = 0;
        mode = 0;
        return this;
    }
}
