/*
 * Builds the row for a nearby fuel station, visible with its action shown after default fill, and
 * filled either from one found station or with a not-found title.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class FuelNearMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.FuelNearPoi;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public FuelNearMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = View.VISIBLE;
        mode = 1;
        showAction = true;

        return this;
    }

    public FuelNearMenuPoiData fillData(Context context, PoiItem poiItem) {
        // Resets and returns this same object, so earlier values are overwritten.
        FuelNearMenuPoiData data = fillInDefault(context);

        if (poiItem == null) {
            data.setTitle(context.getResources().getString(R.string.GeoItemsOnMap_NoFuelStationsFound));
            data.setMode(0);
            return data;
        }

        // The title comes from the station's displayed name and mode is set back to 0; the content
        // text is a fixed string that does not depend on the station.
        data.setTitle(PoiItemHelper.generateDisplayedInfo(poiItem, context).name);
        data.setMode(0);
        data.setContentText(context.getResources().getString(R.string.GeoItemsOnMap_OtherFuelStations));
        return data;
    }
}
