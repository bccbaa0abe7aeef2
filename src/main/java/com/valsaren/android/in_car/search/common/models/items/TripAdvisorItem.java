/*
 * Row model for one TripAdvisor result: it holds an index, the place and an integer distance.
 * bindView shows the place name, plus the ranking text, rating image URL, price level and review
 * count taken from the place's TripAdvisor data.
 */
package com.valsaren.android.in_car.search.common.models.items;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorBaseView;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorSearchElementViewType;

public class TripAdvisorItem extends TripAdvisorBaseItem {
    private int id;
    private PoiItem poi;
    /**
     * An int, unlike SearchItem's float distance; it is passed to
     * HudDataConverter.toStringDistance only when positive.
     */
    private int distance;

    public TripAdvisorItem(int id, PoiItem poi, int distance) {
        this.id = id;
        this.poi = poi;
        this.distance = distance;
    }

    @Override
    public void bindView(TripAdvisorBaseView view) {
        PoiItem.TripAdvisorData tripAdvisorData = poi.tripAdvisorData;
        // The name comes from the PoiItem itself, so it is set even when the TripAdvisor data is
        // missing.
        view.setTitle(poi.name);
        // Without TripAdvisor data the hint, distance, rating, price and review fields are cleared,
        // so a recycled row shows nothing of the place it showed before.
        if (tripAdvisorData != null) {
            view.setHint(tripAdvisorData.rankingText);
            // A distance of zero or less shows as an empty string; for example 0 gives "" while
            // 350 is formatted by HudDataConverter.
            view.setDistance(distance > 0 ? HudDataConverter.toStringDistance(distance, view.getContext()) : "");
            view.setRatingImage(tripAdvisorData.ratingImageUrl);
            view.setPriceLevel(tripAdvisorData.priceLevel);
            view.setTravelerReviewsCount(tripAdvisorData.reviewCount);
        } else {
            view.setHint("");
            view.setDistance("");
            view.setRatingImage(null);
            view.setPriceLevel("");
            view.setTravelerReviewsCount(0);
        }
    }

    @Override
    public TripAdvisorSearchElementViewType getViewType() {
        return TripAdvisorSearchElementViewType.ITEM;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PoiItem getPoi() {
        return poi;
    }

    public void semPoi(PoiItem poi) {
        this.poi = poi;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
