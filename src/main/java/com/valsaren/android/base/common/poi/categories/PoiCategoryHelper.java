/*
 * Builds a process-wide registry of PoiItemCategory objects keyed by category id and answers
 * lookups against it. init must run first. It converts the POI, road-event and speed-camera
 * categories from ValsarenSettings, then adds app-defined categories whose names are localization
 * keys. It also keeps references to home, work and waypoint. Later id lookups and the home, work
 * and waypoint accessors read the state init left, and return null before init has run.
 */
package com.valsaren.android.base.common.poi.categories;

import android.util.SparseArray;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenSettings;
import evtavo.POICategory;

public class PoiCategoryHelper {

    /**
     * Keyed by category id; a later put with the same id replaces the earlier entry.
     */
    private static final SparseArray<PoiItemCategory> sPoiCategories = new SparseArray<>();
    private static PoiItemCategory sHomeCategory;
    private static PoiItemCategory sWorkCategory;
    private static PoiItemCategory sWaypointCategory;

    public static void init(ValsarenSettings valsarenSettings) {
        POICategory[] poiCategories = valsarenSettings.getPoiCategories();
        POICategory[] roadEventCategories = valsarenSettings.getRoadEventCategories();
        POICategory[] speedCameraCategories = valsarenSettings.getSpeedCameraCategories();
        // When the POI list is null, the road-event and speed-camera lists are skipped as well.
        if (poiCategories != null) {
            for (POICategory category : poiCategories) {
                addCategory(createCategory(category));
            }
            for (POICategory category : roadEventCategories) {
                addCategory(createCategory(category));
            }
            for (POICategory category : speedCameraCategories) {
                addCategory(createCategory(category));
            }
        }

        sHomeCategory = createCustomCategory(PoiCategoryId.HOME, "GeoItemInfo.Home");
        sWorkCategory = createCustomCategory(PoiCategoryId.WORK, "GeoItemInfo.Work");
        sWaypointCategory = createCustomCategory(PoiCategoryId.WAYPOINT, "GeoItemInfo.Waypoint");

        PoiItemCategory tripAdvisor = createCustomCategory(PoiCategoryId.TRIP_ADVISOR, "Search.Common.TripAdvisor");
        PoiItemCategory elnevia = createCustomCategory(PoiCategoryId.WHAT_3_WORDS, "Search.Common.ElneVia");
        PoiItemCategory foursquare = createCustomCategory(PoiCategoryId.FOURSQUARE, "Search.Common.Foursquare");
        PoiItemCategory google = createCustomCategory(PoiCategoryId.GOOGLE, "Search.Common.Google");
        PoiItemCategory user = createCustomCategory(PoiCategoryId.USER, "Profile.ValsarenUser");

        // These are added after the settings categories, so an app-defined id such as
        // PoiCategoryId.HOME replaces any settings category with the same id.
        addCategory(sWorkCategory);
        addCategory(sHomeCategory);
        addCategory(sWaypointCategory);
        addCategory(tripAdvisor);
        addCategory(elnevia);
        addCategory(foursquare);
        addCategory(google);
        addCategory(user);
    }

    private static PoiItemCategory createCustomCategory(int id, String name) {
        POICategory category = new POICategory();
        category.id = id;
        category.name = name;
        return createCategory(category);
    }

    private static PoiItemCategory createCategory(POICategory poiCategory) {
        // The primary flag comes from PoiCategoryId's list. Every id that init passes to
        // createCustomCategory is on that list, so all of those categories are primary.
        return new PoiItemCategory(poiCategory, PoiCategoryId.isPrimaryCategory(poiCategory.id));
    }

    private static void addCategory(PoiItemCategory category) {
        sPoiCategories.put(category.id, category);
    }

    public static PoiItemCategory home() {
        return sHomeCategory;
    }

    public static PoiItemCategory work() {
        return sWorkCategory;
    }

    public static PoiItemCategory waypoint() {
        return sWaypointCategory;
    }

    public static PoiItemCategory valueOf(int categoryId) {
        return sPoiCategories.get(categoryId);
    }

    /**
     * Ids with no registered category are dropped, so the result can be shorter than the input.
     * For example, {HOME, 42} gives only the home category if 42 was never registered.
     */
    public static List<PoiItemCategory> valueOf(int[] categoryIds) {
        List<PoiItemCategory> categories = new ArrayList<>(categoryIds.length);
        for (int id : categoryIds) {
            PoiItemCategory category = valueOf(id);
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Relies on the list's contains, so the match depends on PoiItemCategory equality against the
     * instance created by init.
     */
    public static boolean isHome(PoiItem item) {
        return item.getCategories().contains(sHomeCategory);
    }

    public static boolean isWork(PoiItem item) {
        return item.getCategories().contains(sWorkCategory);
    }
}
