/*
 * Orders POIs with a positive TripAdvisor ranking first, lowest value first, and puts zero-ranked
 * items after them, so rankings 0, 5, 2 sort as 2, 5, 0; if either item lacks TripAdvisor data,
 * the pair compares as equal.
 */
package com.valsaren.android.in_car.search.common.models;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.Comparator;

public class SortByRanking implements Comparator<PoiItem> {
    @Override
    public int compare(PoiItem o1, PoiItem o2) {
        if (o2.tripAdvisorData != null && o1.tripAdvisorData != null) {
            if (o1.tripAdvisorData.ranking == 0.0f && o2.tripAdvisorData.ranking == 0.0f) {
                return 0;
            } else if (o1.tripAdvisorData.ranking > 0.0f && o2.tripAdvisorData.ranking == 0.0f) {
                return -1;
            } else if (o1.tripAdvisorData.ranking == 0.0f && o2.tripAdvisorData.ranking > 0.0f) {
                return 1;
            }
            return Float.compare(o1.tripAdvisorData.ranking, o2.tripAdvisorData.ranking);
        }
        return 0;
    }
}
