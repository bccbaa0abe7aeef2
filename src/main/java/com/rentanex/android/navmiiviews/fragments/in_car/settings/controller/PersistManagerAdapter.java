package com.rentanex.android.navmiiviews.fragments.in_car.settings.controller;

import android.content.SharedPreferences;

import com.rentanex.android.navmiiviews.controllers.utils.SharedPreferencesHelper;

/**
 * A PersistManager that keeps nothing: reads give the default, writes are refused. Subclasses
 * override the reads and writes of the type they keep, to keep it where they like.
 */
public abstract class PersistManagerAdapter implements PersistManager {

    private String mDefaultValue = "";

    /**
     * The value is not kept in the preferences, so they are not needed.
     */
    @Override
    public void setSharedPreferences(SharedPreferences preferences) {
    }

    @Override
    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    @Override
    public String getStringDefaultValue() {
        return SharedPreferencesHelper.toStringDefault(mDefaultValue);
    }

    @Override
    public int getIntDefaultValue() {
        return SharedPreferencesHelper.toIntDefault(mDefaultValue);
    }

    @Override
    public float getFloatDefaultValue() {
        return SharedPreferencesHelper.toFloatDefault(mDefaultValue);
    }

    @Override
    public boolean getBooleanDefaultValue() {
        return SharedPreferencesHelper.toBooleanDefault(mDefaultValue);
    }

    @Override
    public String getPersistedString() {
        return getPersistedString(getStringDefaultValue());
    }

    @Override
    public String getPersistedString(String defaultReturnValue) {
        return defaultReturnValue;
    }

    @Override
    public boolean persistString(String value) {
        return false;
    }

    @Override
    public int getPersistedInt() {
        return getPersistedInt(getIntDefaultValue());
    }

    @Override
    public int getPersistedInt(int defaultReturnValue) {
        return defaultReturnValue;
    }

    @Override
    public boolean persistInt(int value) {
        return false;
    }

    @Override
    public boolean getPersistedBoolean() {
        return getPersistedBoolean(getBooleanDefaultValue());
    }

    @Override
    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        return defaultReturnValue;
    }

    @Override
    public boolean persistBoolean(boolean value) {
        return false;
    }

    @Override
    public float getPersistedFloat() {
        return getPersistedFloat(getFloatDefaultValue());
    }

    @Override
    public float getPersistedFloat(float defaultReturnValue) {
        return defaultReturnValue;
    }

    @Override
    public boolean persistFloat(float value) {
        return false;
    }
}
