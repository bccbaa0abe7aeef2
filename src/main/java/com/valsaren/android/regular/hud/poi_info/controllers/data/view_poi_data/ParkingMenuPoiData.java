/*
 * Builds the menu row about parking near a POI. fillData starts from fillInDefault, then fills
 * either a no-parking message or the parking item's name plus an approximate walking time from the
 * last known position.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import evtavo.ValsarenControl;

public class ParkingMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.ParkingNearPoi;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public ParkingMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 0;
        mode = 1;
        showAction = true;
        return this;
    }

    public ParkingMenuPoiData fillData(Context context, PoiItem parkingItem, ValsarenControl.MapCoord lastKnownPosition) {
        // fillInDefault returns this, so menuPoiData is the same object. Both branches below end
        // with mode 0, which replaces the default of 1.
        ParkingMenuPoiData menuPoiData = fillInDefault(context);
        if (parkingItem == null) {
            menuPoiData.title = context.getResources().getString(R.string.GeoItemsOnMap_NoParkingAvailable);
            menuPoiData.mode = 0;
        } else {
            menuPoiData.title = PoiItemHelper.generateDisplayedInfo(parkingItem, context).name;
            // If the converter returns a fractional value, the cast truncates it, so 4.7 minutes
            // shows as 4. lastKnownPosition and parkingItem.location are passed to the converter
            // unchecked.
            int walkingTime = (int) HudDataConverter.getWalkingDistanceInMinutes(lastKnownPosition, parkingItem.location);
            menuPoiData.contentText = String.format(context.getResources().getString(R.string.GeoItemsOnMap_MinWalkingApprox), String.valueOf(walkingTime));
            menuPoiData.mode = 0;
        }
        return menuPoiData;
    }
}
