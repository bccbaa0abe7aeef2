/*
 * Text data for the average rating row, adding a nullable Float rating that merges like the text
 * fields and is copied only when the source's rating is non-null.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class FoursquareRatingPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.FoursquareRating;

    /**
     * Package-private, so other classes in this package can read it directly; null means unset.
     */
    Float rating;

    public PoiElementType getType() {
        return TYPE;
    }

    public Float getRating() {
        return rating;
    }

    public FoursquareRatingPoiData setRating(Float rating) {
        this.rating = rating;
        return this;
    }

    @Override
    public void mergeWith(PoiData poiData) {
        super.mergeWith(poiData);

        if (!(poiData instanceof FoursquareRatingPoiData)) {
            return;
        }

        FoursquareRatingPoiData phoneInfoMenuPoiData = (FoursquareRatingPoiData) poiData;

        if (phoneInfoMenuPoiData.rating != null) {
            setRating(phoneInfoMenuPoiData.rating);
        }
    }

    @Override
    public FoursquareRatingPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        // Rating 0 and a fixed title from a string resource replace the parent's defaults, so a
        // later merge must supply the real rating and any other title.
        rating = 0f;
        title = context.getString(R.string.GeoItemsOnMap_AverageRating);
        visibility = View.VISIBLE;
        return this;
    }
}
