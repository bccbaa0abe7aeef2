/*
 * Shows a special-offer action POI element whose title is never left blank. Null or empty text is
 * replaced by the special-offers string before it reaches the base class, and default sizing is
 * turned off after the attributes are read.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;

public class SpecialOfferPoiView extends ActionInfoPoiView {
    public SpecialOfferPoiView(Context context) {
        super(context);
    }

    public SpecialOfferPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialOfferPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecialOfferPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTitle(String text) {
        super.setTitle(text == null || text.isEmpty() ? getContext().getString(R.string.GeoItemsOnMap_SpecialOffers) : text);
    }

    @Override
    public void onPostInitAttrs() {
        super.onPostInitAttrs();
        setUseDefaultSize(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_special_offer;
    }
}
