/*
 * Moves quick-setting values between the app's shared preferences and the QuickSettingsData
 * singleton. The constructor wraps the default preferences in MainSharedPreferences, copies five
 * stored values into the singleton, and fires the value-changed callback, though no listener can
 * be registered yet at that point. Callers then edit the singleton, and applyAllPreferences writes
 * changed booleans plus the volume back, then notifies again. Each of the three listener
 * interfaces has a single slot: every setter replaces the previous listener, and every notify
 * method does nothing while its slot is null.
 */
package com.valsaren.android.regular.control_center.quick_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class QuickSettingsController {

    private static final int DAY_MODE = 0;
    private static final int NIGHT_MODE = 1;

    private SharedPreferences mSharedPreferences;
    /**
     * The editor is reassigned on each applyAllPreferences call and is used only within that call.
     */
    private SharedPreferences.Editor mEditor;

    private QuickSettingsData mQuickSettingsData;

    private OnControlCenterListener mOnPreferenceValueListener;
    private OnUpdateControlCenterListener mOnUpdateControlCenterListener;
    private OnUpdateQuickSettingsListener mOnUpdateQuickSettingsListener;

    public static interface OnControlCenterListener {

        void onControlCenterValueChanged();
    }

    public static interface OnUpdateControlCenterListener {

        void onUpdateControlCenter();
    }

    public static interface OnUpdateQuickSettingsListener {

        void onUpdateQuickSettings();
    }

    public QuickSettingsController(Context context) {
        mSharedPreferences = new MainSharedPreferences(
                PreferenceManager.getDefaultSharedPreferences(context),
                SettingsConverterFactory.createInstance(context));
        mQuickSettingsData = QuickSettingsData.getInstance();
        loadPreferencesValues();
        notifyPreferences();
    }

    /**
     * Auto day/night and day-cycle mode are not read here; only their own update methods copy them
     * into the singleton.
     */
    public void loadPreferencesValues() {
        updateDrawTrafficOnMap();
        updateMasterVolume();
        updateWalkingMode();
        updateMute();
        updateMapView();
    }

    public void updateMasterVolume() {
        // The preference holds volume as a fraction, and it is stored as a truncated percentage:
        // 0.75 becomes 75, and 0.756 becomes 75.6, which the int cast cuts to 75.
        mQuickSettingsData.setCurrentMasterVolumeValue((int) (100f * PreferencesUtils.getFloat(mSharedPreferences,
                SettingsKeys.MasterVolume)));
    }

    public void updateDrawTrafficOnMap() {
        mQuickSettingsData.setDrawTrafficOnMap(PreferencesUtils.getBoolean(mSharedPreferences,
                SettingsKeys.TrafficOnMap));
    }

    public void updateWalkingMode() {
        mQuickSettingsData.setWalkingMode(PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.WalkingMode));
    }

    public void updateAutoDayNightEnabled() {
        mQuickSettingsData.setAutoDayNightEnabled(PreferencesUtils.getBoolean(mSharedPreferences,
                SettingsKeys.AutoDayNight));
    }

    public void updateMute() {
        mQuickSettingsData.setIsMuted(PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.Mute));
    }

    public void updateDayCycleMode() {
        mQuickSettingsData.setManualIsNight(PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.DayCycleMode));
    }

    public void updateMapView() {
        mQuickSettingsData.setIsMapMode3D(PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.MapView));
    }

    /**
     * Each boolean's stored value is read before writing, so that only keys whose in-memory value
     * differs are put into the editor.
     */
    public void applyAllPreferences() {
        mEditor = mSharedPreferences.edit();
        boolean mapView = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.MapView);
        boolean walkingMode = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.WalkingMode);
        boolean drawTrafficOnMap = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.TrafficOnMap);
        boolean mute = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.Mute);

        // Unchanged keys are skipped, so only settings that really changed are rewritten.
        if (drawTrafficOnMap != mQuickSettingsData.isDrawTrafficOnMap()) {
            mEditor.putBoolean(SettingsKeys.TrafficOnMap.key(), mQuickSettingsData.isDrawTrafficOnMap());
        }
        if (walkingMode != mQuickSettingsData.isWalkingMode()) {
            mEditor.putBoolean(SettingsKeys.WalkingMode.key(), mQuickSettingsData.isWalkingMode());
        }
        if (mute != mQuickSettingsData.isIsMuted()) {
            mEditor.putBoolean(SettingsKeys.Mute.key(), mQuickSettingsData.isIsMuted());
        }

        if (mapView != mQuickSettingsData.isMapMode3D()) {
            mEditor.putBoolean(SettingsKeys.MapView.key(), mQuickSettingsData.isMapMode3D());
        }
        // Volume is always written, and the float cast comes before the division so 75 gives 0.75f
        // instead of integer division's 0.
        mEditor.putFloat(SettingsKeys.MasterVolume.key(), (float) mQuickSettingsData.getCurrentMasterVolumeValue() / 100);
        // apply updates the in-memory preferences at once and persists them to disk
        // asynchronously, so reads straight after this see the new values.
        mEditor.apply();
        // The value-changed listener is told after the edits are applied, so it reads the updated
        // data.
        notifyPreferences();
    }

    public void onDestroy() {

    }

    public void release() {

    }

    public void setOnPreferenceValueListener(OnControlCenterListener onPreferenceValueListener) {
        mOnPreferenceValueListener = onPreferenceValueListener;
    }

    /**
     * This only forwards to the registered listener; it does not reload anything from preferences
     * itself.
     */
    public void notifyPreferences() {
        if (mOnPreferenceValueListener != null) {
            mOnPreferenceValueListener.onControlCenterValueChanged();
        }
    }

    public void setOnUpdateControlCenterListener(OnUpdateControlCenterListener updateControlCenterListener) {
        mOnUpdateControlCenterListener = updateControlCenterListener;
    }

    /**
     * This is a no-op until a listener is set, for example through
     * QuickSettingsView.setOnUpdateControlCenterListener.
     */
    public void notifyUpdateControlCenter() {
        if (mOnUpdateControlCenterListener != null) {
            mOnUpdateControlCenterListener.onUpdateControlCenter();
        }
    }

    public void setOnUpdateQuickSettingsListener(OnUpdateQuickSettingsListener updateQuickSettingsListener) {
        mOnUpdateQuickSettingsListener = updateQuickSettingsListener;
    }

    /**
     * QuickSettingsView registers for this and reloads its three toggle icons when it fires.
     */
    public void notifyUpdateQuickSettings() {
        if (mOnUpdateQuickSettingsListener != null) {
            mOnUpdateQuickSettingsListener.onUpdateQuickSettings();
        }
    }
}
