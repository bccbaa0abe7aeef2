/*
 * A checkbox row for one POI category. Its title comes from an optional name generator or else the
 * raw category name. Its icon is looked up in settings each time the row is bound. Both reading
 * and writing the checked state go straight through ValsarenSettings by category id. Each write
 * notifies the registered value listener, which the "all" item uses to recompute its own state.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.CheckBoxPreference;
import com.rentanex.android.navmiiviews.views.in_car.preferences.CheckBoxPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;
import com.valsaren.android.base.common.logs.LOG;

import evtavo.ValsarenSettings;
import evtavo.POICategory;

/**
 * Checkbox for one POI category whose checked state lives in ValsarenSettings, not in shared
 * preferences.
 */
public class POICategoryItemPreference extends CheckBoxPreference {
    private POICategory mCategory;
    private ValsarenSettings mSettings;
    private POICategoryListPreference.PoiCategoryNameGenerator mNameGenerator;
    private Localizer mLocalizer;

    public POICategoryItemPreference(ValsarenSettings settings, POICategory category) {
        super(null, -1);
        mCategory = category;
        mSettings = settings;
    }

    @Override
    public String getTitle(Context context) {
        // The Localizer is built once, on the first title request, and then reused for every later
        // call.
        if (mLocalizer == null)
            mLocalizer = new Localizer(context);
        if (mNameGenerator != null) {
            return mNameGenerator.generateName(mCategory, mLocalizer);
        } else {
            // mCategory is dereferenced without a null check here and in the bind and persist
            // methods, so a null category fails on these paths.
            return mCategory.name;
        }
    }

    @Override
    public void onBindView(PreferenceView view) {
        super.onBindView(view);
        // A non-matching view type (ClassCastException) or any failure in the icon lookup is
        // caught and logged. The row then keeps whatever super.onBindView set, so the failure is
        // not fatal.
        try {
            CheckBoxPreferenceView cbpv = (CheckBoxPreferenceView) view;
            LOG.I("POICategoryPreference", "onBindView for category #" + mCategory.id + " with name is " + mCategory.name);
            cbpv.setIcon(mSettings.getPoiCategoryIcon(mCategory.id));
            LOG.I("POICategoryPreference", "#" + mCategory.id + ": OK");
        } catch (Exception e) {
            LOG.E("POICategoryPreference", "#" + mCategory.id + ": FAIL: "+e.getMessage());
        }
    }

    @Override
    protected void onInitValue() {
    }

    @Override
    public boolean getPersistedBoolean(boolean defValue) {
        // defValue is ignored; settings is the only source of the checked state.
        return mSettings.getPoiCategoryDisplayedOnMap(mCategory.id);
    }

    public POICategory getCategory() {
        return mCategory;
    }

    @Override
    public boolean persistBoolean(boolean value) {
        // Settings is written before either notification. A listener such as the "all" item then
        // sees the new value when it re-reads settings.
        mSettings.setPoiCategoryDisplayedOnMap(mCategory.id, value);
        notifyDataChanged();
        notifyOnValueChanged(value);
        return true;
    }

    public void setNameGenerator(POICategoryListPreference.PoiCategoryNameGenerator generator) {
        mNameGenerator = generator;
    }
}
