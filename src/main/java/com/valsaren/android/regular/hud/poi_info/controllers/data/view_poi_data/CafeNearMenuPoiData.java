/*
 * Builds the row for a nearby place to eat: fillInDefault makes the row visible with its action
 * shown, and fillData fills the title and text from one found place, or sets a not-found title
 * when there is none.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import evtavo.ValsarenControl;

public class CafeNearMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.CafeNearPoi;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public CafeNearMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = View.VISIBLE;
        mode = 1;
        showAction = true;

        return this;
    }

    public CafeNearMenuPoiData fillData(Context context, PoiItem poiItem,
                int cafeNumber, ValsarenControl.MapCoord location) {
        // fillInDefault resets this object and returns it, so data is this same instance and every
        // earlier value is overwritten.
        CafeNearMenuPoiData data = fillInDefault(context);

        // With no place, only the not-found title and mode 0 are set, and the content text stays
        // empty.
        if (poiItem == null) {
            data.setTitle(context.getResources().getString(R.string.GeoItemsOnMap_NoPlacesToEat));
            data.setMode(0);
            return data;
        }

        data.setTitle(PoiItemHelper.generateDisplayedInfo(poiItem, context).name);
        // Mode 0 in the found case too, replacing the 1 set by fillInDefault.
        data.setMode(0);
        // With several places the text counts the others, for example cafeNumber 4 gives 3; with
        // exactly one it shows the walking minutes from location to the place, and the int cast
        // cuts off the fraction, so 7.9 becomes 7.
        if (cafeNumber != 1) {
            data.setContentText(String.format(context.getResources().getString(R.string.GeoItemsOnMap_OtherRestaurantsNearby), cafeNumber - 1));
        } else {
            int distanceInMinutes = (int) HudDataConverter.getWalkingDistanceInMinutes(location, poiItem.location);
            data.setContentText(String.format(context.getResources().getString(R.string.GeoItemsOnMap_MinWalkingApprox), String.valueOf(distanceInMinutes)));
        }
        return data;
    }
}
