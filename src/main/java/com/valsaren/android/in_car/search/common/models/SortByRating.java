/*
 * Orders POIs by TripAdvisor rating highest first, with zero-rated items after all rated ones, so
 * ratings 4.5, 0, 3.0 sort as 4.5, 3.0, 0; if either item lacks TripAdvisor data, the pair
 * compares as equal.
 */
package com.valsaren.android.in_car.search.common.models;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.Comparator;

public class SortByRating implements Comparator<PoiItem> {
    @Override
    public int compare(PoiItem o1, PoiItem o2) {
        if (o1.tripAdvisorData != null && o2.tripAdvisorData != null) {
            if (o2.tripAdvisorData.rating == 0.0f && o1.tripAdvisorData.rating == 0.0f) {
                return 0;
            } else if (o2.tripAdvisorData.rating > 0.0f && o1.tripAdvisorData.rating == 0.0f) {
                return 1;
            } else if (o2.tripAdvisorData.rating == 0.0f && o1.tripAdvisorData.rating > 0.0f) {
                return -1;
            }
            return Float.compare(o2.tripAdvisorData.rating, o1.tripAdvisorData.rating);
        }
        return 0;
    }
}
