/*
 * Builds a window of up to ten POIs around a clicked search result. It keeps the clicked item and
 * alternately takes the next and previous neighbours while they lie within a distance limit of it.
 * The list and SearchHolder overloads run the same walk and differ only in how items and the count
 * are read. Items before the clicked one are inserted at the front, so the returned list keeps the
 * source order.
 */
package com.valsaren.android.in_car.search.common.models;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.valsaren.android.regular.hud.route_overview.HudDataConverterHelper;

import java.util.LinkedList;
import java.util.List;

public class ResultHelper {

    /**
     * Maximum size of the returned window, counting the clicked item.
     */
    private static final int SEARCH_RESULT_SIZE = 10;
    /**
     * Neighbours farther than this from the clicked item, in whatever units
     * HudDataConverterHelper.distanceBetween returns, are left out.
     */
    private static final int RESULT_MAX_DISTANCE = 20000;

    public static List<PoiItem> processResult(SearchHolder result, int clickedPosition) {
        return processResult(result, clickedPosition, SEARCH_RESULT_SIZE);
    }

    public static List<PoiItem> processResult(List<PoiItem> result, int clickedPosition) {
        return processResult(result, clickedPosition, SEARCH_RESULT_SIZE);
    }

    /**
     * Example with 20 results, all in range, and clickedPosition 5: the walk adds 6, 4, 7, 3, 8,
     * 2, 9, 1, 10 and stops at ten items, returning indices 1 to 10 in order. A clickedPosition
     * outside the list makes result.get throw.
     */
    private static List<PoiItem> processResult(List<PoiItem> result, int clickedPosition, int resultMaxSize) {
        PoiItem clickedItem = result.get(clickedPosition);
        List<PoiItem> resultList = new LinkedList<>();
        if (clickedItem == null) {
            return resultList;
        }
        resultList.add(clickedItem);

        int nextIndex = clickedPosition + 1;
        int prevIndex = clickedPosition - 1;

        boolean hasNext = nextIndex < result.size();
        boolean hasPrev = prevIndex >= 0;
        boolean processNext = true;

        // Each pass serves one side and then switches; once a side is exhausted its turns do
        // nothing, so with clickedPosition 0 only every second pass advances, and the result is
        // indices 0 to 9 when all are in range.
        while ((resultList.size() < resultMaxSize) && (hasPrev || hasNext)) {
            float distanceBetween;

            if (processNext && hasNext) {
                PoiItem next = result.get(nextIndex);
                // A null neighbour or a missing location leaves this at Float.MAX_VALUE, which
                // exceeds the limit, so such items are skipped.
                distanceBetween = Float.MAX_VALUE;

                if (next != null && clickedItem.location != null && next.location != null) {
                    distanceBetween = HudDataConverterHelper.distanceBetween(clickedItem.location, next.location);
                }

                if (distanceBetween <= RESULT_MAX_DISTANCE) {
                    resultList.add(next);
                }
                // The index advances whether or not the item was kept, so a far-away item uses up
                // a turn but not a slot in the window.
                nextIndex++;
                hasNext = nextIndex < result.size();
            } else if (!processNext && hasPrev) {

                PoiItem prev = result.get(prevIndex);
                distanceBetween = Float.MAX_VALUE;

                if (prev != null && clickedItem.location != null && prev.location != null) {
                    distanceBetween = HudDataConverterHelper.distanceBetween(clickedItem.location, prev.location);
                }

                if (distanceBetween <= RESULT_MAX_DISTANCE) {
                    // Prepending keeps earlier results ahead of the clicked item.
                    resultList.add(0, result.get(prevIndex));
                }
                prevIndex--;
                hasPrev = prevIndex >= 0;
            }
            processNext = !processNext;
        }

        return resultList;
    }

    /**
     * Mirrors the list version, reading items with getItem and bounding the forward walk by
     * getResultCount.
     */
    private static List<PoiItem> processResult(SearchHolder result, int clickedPosition, int resultMaxSize) {
        PoiItem clickedItem = result.getItem(clickedPosition);
        List<PoiItem> resultList = new LinkedList<>();
        if (clickedItem == null) {
            return resultList;
        }
        resultList.add(clickedItem);

        int nextIndex = clickedPosition + 1;
        int prevIndex = clickedPosition - 1;

        boolean hasNext = nextIndex < result.getResultCount();
        boolean hasPrev = prevIndex >= 0;
        boolean processNext = true;

        while ((resultList.size() < resultMaxSize) && (hasPrev || hasNext)) {
            float distanceBetween;

            if (processNext && hasNext) {
                PoiItem next = result.getItem(nextIndex);
                distanceBetween = Float.MAX_VALUE;

                if (next != null && clickedItem.location != null && next.location != null) {
                    distanceBetween = HudDataConverterHelper.distanceBetween(clickedItem.location, next.location);
                }

                if (distanceBetween <= RESULT_MAX_DISTANCE) {
                    resultList.add(next);
                }
                nextIndex++;
                hasNext = nextIndex < result.getResultCount();
            } else if (!processNext && hasPrev) {

                PoiItem prev = result.getItem(prevIndex);
                distanceBetween = Float.MAX_VALUE;

                if (prev != null && clickedItem.location != null && prev.location != null) {
                    distanceBetween = HudDataConverterHelper.distanceBetween(clickedItem.location, prev.location);
                }

                if (distanceBetween <= RESULT_MAX_DISTANCE) {
                    resultList.add(0, result.getItem(prevIndex));
                }
                prevIndex--;
                hasPrev = prevIndex >= 0;
            }
            processNext = !processNext;
        }

        return resultList;
    }
}
