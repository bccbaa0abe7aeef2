package com.rentanex.android.navmiiviews.controllers.settings;

import static org.junit.Assert.assertEquals;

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
import java.util.List;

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
}
