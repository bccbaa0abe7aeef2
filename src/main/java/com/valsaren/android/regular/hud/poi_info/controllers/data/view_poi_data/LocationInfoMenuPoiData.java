/*
 * Row data that shows a coordinate in two forms, with formatted text in the title and decimal
 * degrees in the content text; changeLocationView swaps the two.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import java.util.Locale;

public class LocationInfoMenuPoiData extends ItemViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.LocationInfoMenu;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public LocationInfoMenuPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        // 0 for both mode and visibility; for visibility, 0 is View.VISIBLE.
        mode = visibility = 0;

        return this;
    }

    public LocationInfoMenuPoiData setLocation(double latitude, double longitude) {
        setTitle(LocationFormatter.toString(latitude) + " " + LocationFormatter.toString(longitude));
        // Six decimals in the device locale, so 52.5 and 13.25 give 52.500000 13.250000, with a
        // comma as the decimal mark in locales that use one.
        setContentText(String.format(Locale.getDefault(), "%1$.6f %2$.6f", latitude, longitude));

        return this;
    }

    public LocationInfoMenuPoiData changeLocationView() {
        // Swaps only when both texts are set; a second call restores the original order.
        if (contentText != null && title != null) {
            String title = this.title;
            setTitle(this.contentText);
            setContentText(title);
        }

        return this;
    }
}
