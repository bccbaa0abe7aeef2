/*
 * Holds a TripAdvisor review count and a rating-image URL for a text POI element. fillData reads
 * both from the item's TripAdvisor data after applying the inherited defaults. mergeWith copies
 * over whichever of the two the other object has set.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data;

import android.content.Context;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.TextViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

public class TripAdvisorRatingPoiData extends TextViewPoiData {
    public static final PoiElementType TYPE = PoiElementType.TripAdvisorRatingInfo;
    /**
     * These fields are package-private and boxed. mergeWith treats null as a missing value.
     */
    Integer reviewCount;
    String urlRatingPicture;

    @Override
    public PoiElementType getType() {
        return TYPE;
    }

    @Override
    public TripAdvisorRatingPoiData fillInDefault(Context context) {
        super.fillInDefault(context);
        visibility = 0;
        return this;
    }

    public TripAdvisorRatingPoiData fillData(Context context, PoiItem poiItem) {
        // The parent defaults cannot reach reviewCount or urlRatingPicture, so when
        // tripAdvisorData is null both fields keep their earlier values. poiItem must be non-null,
        // because it is dereferenced.
        super.fillInDefault(context);
        visibility = 0;
        if (poiItem.tripAdvisorData != null) {
            this.reviewCount = poiItem.tripAdvisorData.reviewCount;
            this.urlRatingPicture = poiItem.tripAdvisorData.ratingImageUrl;
        }
        return this;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public TripAdvisorRatingPoiData setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
        return this;
    }

    public String getUrlRatingPicture() {
        return urlRatingPicture;
    }

    public TripAdvisorRatingPoiData setUrlRatingPicture(String urlRatingPicture) {
        this.urlRatingPicture = urlRatingPicture;
        return this;
    }

    /**
     * Each field is taken from otherData only when it is non-null. For example, merging
     * reviewCount=120 with a null URL into an object holding 80 and a URL gives 120 and keeps the
     * old URL.
     */
    @Override
    public void mergeWith(PoiData otherData) {
        super.mergeWith(otherData);
        if (otherData instanceof TripAdvisorRatingPoiData) {
            TripAdvisorRatingPoiData tripAdvisorRatingPoiData = (TripAdvisorRatingPoiData) otherData;
            if (tripAdvisorRatingPoiData.reviewCount != null) {
                setReviewCount(tripAdvisorRatingPoiData.reviewCount);
            }
            if (tripAdvisorRatingPoiData.urlRatingPicture != null) {
                setUrlRatingPicture(tripAdvisorRatingPoiData.urlRatingPicture);
            }
        }
    }
}
