package com.rentanex.android.navmiiviews.controllers.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

@RunWith(RobolectricTestRunner.class)
public class MainSharedPreferencesTest {

    private Application app;
    private ValsarenControl control;

    @Before
    public void attachEngine() {
        app = RuntimeEnvironment.getApplication();
        control = ValsarenControl.create(app, "resources");
        MainSharedPreferences.attachValsarenControl(control);
    }

    @After
    public void detachEngine() {
        MainSharedPreferences.detachValsarenControl();
        control.destroy();
    }

    @Test
    public void engineSettingIsStoredThroughItsConverterAndHeardByOtherPreferences() {
        MainSharedPreferences hudPreferences = new MainSharedPreferences(
                PreferenceManager.getDefaultSharedPreferences(app), SettingsConverterFactory.createInstance(app));
        List<String> heard = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> heard.add(key);
        hudPreferences.registerOnSharedPreferenceChangeListener(listener);
        String key = app.getString(R.string.setting_key_valsaren_vehicle_type);

        PreferencesUtils.createSharedPreferences(app).edit().putInt(key, ValsarenSettings.VehicleType.Truck.ToInt()).apply();

        assertEquals(ValsarenSettings.VehicleType.Truck, ValsarenControl.getSettings().getVehicleType());
        assertEquals(Collections.singletonList(key), heard);
        ValsarenControl.getSettings().setVehicleType(ValsarenSettings.VehicleType.Cycle);
        assertEquals(ValsarenSettings.VehicleType.Cycle.ToInt(), hudPreferences.getInt(key, -1));
    }

    @Test
    public void categoriesShownOnTheMapAreTheEnginesAsTheirIds() {
        MainSharedPreferences preferences = PreferencesUtils.createSharedPreferences(app);
        String key = app.getString(R.string.setting_key_valsaren_poi_on_map);
        Set<String> shown = new HashSet<>(preferences.getStringSet(key, null));
        assertTrue(shown.remove("7369"));

        preferences.edit().putStringSet(key, shown).apply();

        assertFalse(ValsarenControl.getSettings().getPoiCategoryDisplayedOnMap(7369));
        assertTrue(ValsarenControl.getSettings().getPoiCategoryDisplayedOnMap(7311));
        assertEquals(shown, preferences.getStringSet(key, null));
    }
}
