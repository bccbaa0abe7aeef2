/*
 * Defines the route-from-here menu row as an item view. fillInDefault applies the inherited
 * defaults, sets the localized GeoItemsOnMap_RouteFromHere title and sets visibility and mode to
 * 0. getType reports RouteFromHereMenu.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class RouteFromHereMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.RouteFromHereMenu;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public RouteFromHereMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = context.getString(R.string.GeoItemsOnMap_RouteFromHere);
        visibility = 0;
        mode = 0;
        return this;
    }
}
