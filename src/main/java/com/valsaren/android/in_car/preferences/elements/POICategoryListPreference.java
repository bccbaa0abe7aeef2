/*
 * A settings entry that opens a sub-screen of POI category checkboxes. Its categories come either
 * from a given array or from all categories in settings, filtered by a condition. They are stored
 * by id, so a repeated id keeps only its last category. Each createScreen call builds a fresh
 * "all" item followed by one item per category, links the items to the "all" item, and wraps the
 * builder in a new InCarPreferenceFragment.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.ValsarenSettings;
import evtavo.POICategory;

public class POICategoryListPreference extends ListPreference {
    /**
     * Keyed by the decimal id string. Because it is a HashMap, the rows in createScreen follow
     * hash order, not the input order.
     */
    private Map<String, POICategory> mCategories = new HashMap<>();
    private ValsarenSettings mSettings;
    private PoiCategoryNameGenerator mNameGenerator;
    private int mTitle;

    public POICategoryListPreference(int title, ValsarenSettings settings, POICategory[] categories) {
        super(null, title, -1, -1);
        setHintFormatter("");
        mSettings = settings;

        // A null array leaves the map empty, so the screen shows only the "all" item.
        if (categories != null) {
            for (POICategory mCategory : categories) {
                // put replaces any earlier category with the same id; categories [id 5, id 5]
                // yield one entry holding the second.
                mCategories.put(String.valueOf(mCategory.id), mCategory);
            }
        }
        mTitle = title;
    }

    public POICategoryListPreference(int title, ValsarenSettings settings, PoiCategoryCondition condition) {
        super(null, title, -1, -1);
        setHintFormatter("");
        mSettings = settings;
        if (condition == null) {
            // With no condition given, every category from settings is accepted.
            condition = new PoiCategoryCondition() {
                @Override
                public boolean isPerformed(POICategory category, ValsarenSettings settings) {
                    return true;
                }
            };
        }
        // The category list is read once, at construction; categories added to settings later do
        // not appear on the screen.
        for (POICategory poiCategory : mSettings.getPoiCategories()) {
            if (condition.isPerformed(poiCategory, mSettings)) {
                mCategories.put(String.valueOf(poiCategory.id), poiCategory);
            }
        }
        mTitle = title;
    }

    public void setNameGenerator(PoiCategoryNameGenerator nameGenerator) {
        mNameGenerator = nameGenerator;
    }

    @Override
    public InCarPreferenceFragment createScreen(Context context) {
        PreferenceBuilder builder = PreferenceGroup.createBuilder();
        // The "all" item is added to the builder before any category item.
        POICategoryAllSetValueItemPreference allItemPreference = new POICategoryAllSetValueItemPreference(mSettings, mTitle);
        builder.add(allItemPreference);
        List<POICategoryItemPreference> itemPreferences = new ArrayList<>();
        for (POICategory poiCategory : mCategories.values()) {
            POICategoryItemPreference poiCategoryPreference = new POICategoryItemPreference(mSettings, poiCategory);
            // Every item shares one generator; if none was set, each row falls back to the raw
            // category name.
            poiCategoryPreference.setNameGenerator(mNameGenerator);
            itemPreferences.add(poiCategoryPreference);
            builder.add(poiCategoryPreference);
        }
        // This runs after the loop so the "all" item receives the full list and registers itself
        // on every child.
        allItemPreference.setChildPreferences(itemPreferences);
        InCarPreferenceFragment screen = InCarPreferenceFragment.newInstance(builder, getSharedPreferences());
        screen.setTitle(getTitle(context));
        return screen;
    }

    @Override
    public Object getValue(Context context) {
        // Returns null: no value is provided from this method.
        return null;
    }

    /**
     * Produces the row title for a category, given a Localizer created from the screen's context.
     */
    public interface PoiCategoryNameGenerator {
        String generateName(POICategory category, Localizer localizer);
    }

    /**
     * Decides whether a settings category is included; used only by the condition-based
     * constructor.
     */
    public interface PoiCategoryCondition {
        boolean isPerformed(POICategory category, ValsarenSettings settings);
    }
}
