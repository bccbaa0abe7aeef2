/*
 * Holds a special-offer POI element: an action view with a localized title and a URL string.
 * fillInDefault resets the URL to an empty string, sets visibility to 0 and turns the action off.
 * After that, setUrl is the only shown way to change the URL.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ActionViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class SpecialOfferPoiData extends ActionViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.SpecialOffer;
    protected String url;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public SpecialOfferPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        title = context.getString(R.string.GeoItemsOnMap_SpecialOffers);
        url = "";
        visibility = 0;
        showAction = false;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public SpecialOfferPoiData setUrl(String url) {
        this.url = url;
        return this;
    }
}
