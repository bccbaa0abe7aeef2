/*
 * Decides whether the app shows its night look by combining a stored mode preference (day, night
 * or auto) with the navigation SDK's night flag. Each real change is passed to registered
 * listeners and to the map scheme. initialize must run before getInstance. The constructor loads
 * the three mode strings from resources, subscribes to SDK HUD events and preference changes, then
 * computes the first state. SDK events, preference edits and the public setters all end in
 * onSdkModeChanged, whose applyDay and applyNight notify only when the cached flag is unset or
 * flips.
 */
package com.valsaren.android.regular.common.day_night;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.misc.HudEventsAdapter;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.map_scheme.SchemeGateway;
import com.valsaren.android.base.map_scheme.SchemeGatewayImpl;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import java.util.HashSet;
import java.util.Set;

import evtavo.ValsarenControl;

public class DayNightManager {

    /**
     * These three strings are set by the constructor from string resources and stay null until a
     * manager is built; DayNightSwitcher.setPeriod(String) compares against them.
     */
    public static String sSettingDay;
    public static String sSettingNight;
    public static String sSettingAuto;

    private String settingMode;
    /**
     * Boxed so that null means no state has been applied yet, which makes the first apply always
     * notify. isNight() unboxes it, so it needs a prior apply; it stays null while settingMode
     * matches none of the three mode strings.
     */
    private Boolean isNight;

    /**
     * A HashSet ignores duplicate registrations and gives no fixed notification order.
     */
    private Set<DayNightListener> listeners = new HashSet<>();
    private final SchemeGateway schemeGateway;
    private SharedPreferences sharedPreferences;
    // SharedPreferences keeps only a weak reference to its listeners
    private final SharedPreferenceListener preferenceListener = new SharedPreferenceListener();

    private static DayNightManager instance;

    /**
     * Throws instead of lazily creating, because construction needs a Context and ValsarenControl.
     */
    public static DayNightManager getInstance() {
        if (instance == null) throw new NullPointerException("DayNightManager must be initialized");
        return instance;
    }

    /**
     * Each call builds a new manager and replaces the shared instance.
     */
    public static void initialize(Context context, ValsarenControl valsarenControl) {
        instance = new DayNightManager(context,valsarenControl);
    }

    public interface DayNightListener {
        void onDayNightChanged(boolean isNight);
    }

    public void registerListener(DayNightListener dayNightListener) {
        listeners.add(dayNightListener);
    }

    public void unregisterListener(DayNightListener dayNightListener) {
        listeners.remove(dayNightListener);
    }

    public boolean isNight() {
        return isNight;
    }

    public String getSettingMode() {
        return settingMode;
    }

    /**
     * The mode setters store the preference and apply it at once through applySettings.
     */
    public void setAutoMode() {
        applySettings(sSettingAuto);
    }

    public void setDayMode() {
        applySettings(sSettingDay);
    }

    public void setNightMode() {
        applySettings(sSettingNight);
    }

    public DayNightManager(Context context, ValsarenControl navigationControl) {
        sharedPreferences = PreferencesUtils.createSharedPreferences(context);
        sSettingDay = context.getString(R.string.setting_value_day_night_mode_day);
        sSettingNight = context.getString(R.string.setting_value_day_night_mode_night);
        sSettingAuto = context.getString(R.string.setting_value_day_night_mode_auto);

        navigationControl.addHudEventsListener(new ValsarenDayNightListener());
        schemeGateway = new SchemeGatewayImpl(navigationControl);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        settingMode = PreferencesUtils.getString(sharedPreferences, SettingsKeys.DayNightMode);

        // Seeds the state from the SDK's current night flag, which only matters when the stored
        // mode is auto.
        onSdkModeChanged(ValsarenControl.getSettings().isNight());
    }

    private void onDayNightChanged(boolean isNight) {
        notifyDayNightChanged(isNight);
        updateMapScheme();
    }

    /**
     * The scheme takes the current isNight together with the SDK's walking mode, so it is also
     * re-sent when the walking-mode preference changes.
     */
    private void updateMapScheme() {
        schemeGateway.setScheme(isNight, ValsarenControl.getSettings().getWalkingMode(), true);
    }

    private void notifyDayNightChanged(boolean isNight) {
        for (DayNightListener listener : listeners) {
            listener.onDayNightChanged(isNight);
        }
    }

    private class ValsarenDayNightListener extends HudEventsAdapter {
        @Override
        public void onIsNightModeChanged(boolean isNightMode) {
            onSdkModeChanged(isNightMode);
        }
    }

    private class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the day/night mode and walking-mode keys are acted on; every other preference
            // key is ignored.
            boolean modeChanged = TextUtils.equals(key, SettingsKeys.DayNightMode.key());
            if (modeChanged) onSettingsChanged(PreferencesUtils.getString(sharedPreferences, key));
            if (TextUtils.equals(key, SettingsKeys.WalkingMode.key())) updateMapScheme();
        }
    }

    public void onSettingsChanged(final String mode) {

        // applySettings both writes the preference and calls this method, and the preference
        // listener then delivers the same value again; whichever call comes second stops here
        // because settingMode already equals mode.
        if (TextUtils.equals(settingMode, mode)) return;
        settingMode = mode;

        onSdkModeChanged(ValsarenControl.getSettings().isNight());
    }

    /**
     * Example: with settingMode auto and isNight true, applyNight runs; with settingMode day, the
     * SDK flag is ignored and applyDay runs. A mode string matching none of the three leaves the
     * state untouched.
     */
    private void onSdkModeChanged(boolean isNight) {
        if (TextUtils.equals(settingMode, sSettingAuto)) {
            if (isNight) applyNight();
            else applyDay();
        } else if (TextUtils.equals(settingMode, sSettingDay)) {
            applyDay();
        } else if (TextUtils.equals(settingMode, sSettingNight)) {
            applyNight();
        }
    }

    /**
     * If isNight is already false, nothing happens, so listeners and the map scheme only see
     * actual transitions.
     */
    private void applyDay() {
        if (this.isNight == null || this.isNight) {
            this.isNight = false;
            onDayNightChanged(false);
        }
    }

    private void applyNight() {
        if (this.isNight == null || !this.isNight) {
            this.isNight = true;
            onDayNightChanged(true);
        }
    }

    /**
     * The new value is stored first so that the preference reflects it even though
     * onSettingsChanged updates the in-memory state directly.
     */
    private void applySettings(String settings) {
        sharedPreferences.edit().putString(SettingsKeys.DayNightMode.key(), settings).apply();
        onSettingsChanged(settings);
    }
}
