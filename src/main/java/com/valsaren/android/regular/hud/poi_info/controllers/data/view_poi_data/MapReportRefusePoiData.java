/*
 * Row data for refusing a map report, whose title comes from the report type of a place.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class MapReportRefusePoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.RefuseReport;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public MapReportRefusePoiData fillInDefault(Context context) {
        super.fillInDefault(context);

        // Mode 0 and visibility 0, which is View.VISIBLE, with the action hidden.
        mode = visibility = 0;
        showAction = false;

        return this;
    }

    public MapReportRefusePoiData fillData(Context context, PoiItem poiItem) {
        fillInDefault(context);

        // Without report data the title keeps the empty string set by fillInDefault.
        if (poiItem.mapReportData != null) {
            title = context.getString(poiItem.mapReportData.mapReportType.getRefuseTextId());
        }

        return this;
    }
}
