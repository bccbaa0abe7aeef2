/*
 * Builds the menu entry for submitting a map report. fillData first resets every field through
 * this class's fillInDefault, then looks up the submit label for the item's report type.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class MapReportSubmitPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.SubmitReport;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public MapReportSubmitPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        mode = 0;
        visibility = 0;
        showAction = false;
        return this;
    }

    public MapReportSubmitPoiData fillData(Context context, PoiItem poiItem) {
        fillInDefault(context);
        // Without report data the title keeps whatever the inherited defaults left. poiItem itself
        // must be non-null, because it is dereferenced here.
        if (poiItem.mapReportData != null)
            title = context.getString(poiItem.mapReportData.mapReportType.getSubmitTextId());
        return this;
    }
}
