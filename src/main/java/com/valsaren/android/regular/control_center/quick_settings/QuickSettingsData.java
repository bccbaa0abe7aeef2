/*
 * Holds the in-memory quick-settings state that the controller and the view share through one
 * lazily created instance. The fields are plain, unsynchronized values: the controller fills them
 * from preferences, the view flips them on clicks, and the controller writes them back. Each
 * instance also owns a DayNightSwitcher, which starts at DayNightManager's current setting mode.
 */
package com.valsaren.android.regular.control_center.quick_settings;

import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.android.regular.common.day_night.DayNightSwitcher;

public class QuickSettingsData {

    /**
     * The field is volatile so that a reference published inside the synchronized getInstance is
     * seen fully built by other threads.
     */
    private static volatile QuickSettingsData Instance;

    private DayNightSwitcher mDayNightSwitcher;
    private boolean mDrawTrafficOnMap;
    private boolean mWalkingMode;
    private boolean mAutoDayNightEnabled;
    private boolean mManualIsNight;
    private boolean mIsMuted;
    private boolean mIsMapMode3D;

    /**
     * This is a percentage of the stored volume fraction, for example 75 for 0.75, and the
     * controller divides it by 100 when saving.
     */
    private int mCurrentMasterVolumeValue;

    /**
     * Every call locks the class; the first call creates the instance, and every later call
     * returns that same object.
     */
    public static synchronized QuickSettingsData getInstance() {
        if (Instance == null) {
            Instance = new QuickSettingsData();
        }
        return Instance;
    }

    /**
     * The constructor is public, so direct construction makes a separate object that getInstance
     * callers never see. The switcher's starting period is whatever DayNightManager reports at
     * creation time.
     */
    public QuickSettingsData() {
        mDayNightSwitcher = new DayNightSwitcher();
        mDayNightSwitcher.setPeriod(DayNightManager.getInstance().getSettingMode());
    }

    public boolean isDrawTrafficOnMap() {
        return mDrawTrafficOnMap;
    }

    public void setDrawTrafficOnMap(boolean drawTrafficOnMap) {
        mDrawTrafficOnMap = drawTrafficOnMap;
    }

    public boolean isWalkingMode() {
        return mWalkingMode;
    }

    public void setWalkingMode(boolean walkingMode) {
        mWalkingMode = walkingMode;
    }

    public boolean isAutoDayNightEnabled() {
        return mAutoDayNightEnabled;
    }

    public void setAutoDayNightEnabled(boolean autoDayNightEnabled) {
        mAutoDayNightEnabled = autoDayNightEnabled;
    }

    public boolean isManualIsNight() {
        return mManualIsNight;
    }

    public void setManualIsNight(boolean isNight) {
        mManualIsNight = isNight;
    }

    public boolean isIsMuted() {
        return mIsMuted;
    }

    public void setIsMuted(boolean isMuted) {
        mIsMuted = isMuted;
    }

    public int getCurrentMasterVolumeValue() {
        return mCurrentMasterVolumeValue;
    }

    public void setCurrentMasterVolumeValue(int currentMasterVolumeValue) {
        mCurrentMasterVolumeValue = currentMasterVolumeValue;
    }

    public boolean isMapMode3D() {
        return mIsMapMode3D;
    }

    public void setIsMapMode3D(boolean isMapMode3D) {
        mIsMapMode3D = isMapMode3D;
    }

    public DayNightSwitcher getDayNightSwitcher() {
        return mDayNightSwitcher;
    }

    /**
     * Replacing the switcher changes which period the view's clicks advance and which one onClose
     * applies.
     */
    public void setDayNightSwitcher(DayNightSwitcher dayNightSwitcher) {
        mDayNightSwitcher = dayNightSwitcher;
    }
}
