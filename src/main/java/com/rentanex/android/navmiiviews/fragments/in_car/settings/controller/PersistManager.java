package com.rentanex.android.navmiiviews.fragments.in_car.settings.controller;

import android.content.SharedPreferences;

/**
 * Where a settings row keeps its value: typed reads with defaults and writes, over the
 * preferences it is given. Preference keeps its value in SharedPreferences under its key; a
 * PersistManagerAdapter can keep it anywhere else.
 */
public interface PersistManager {
    void setSharedPreferences(SharedPreferences preferences);

    void setDefaultValue(String defaultValue);

    String getStringDefaultValue();

    int getIntDefaultValue();

    float getFloatDefaultValue();

    boolean getBooleanDefaultValue();

    String getPersistedString();

    String getPersistedString(String defaultReturnValue);

    boolean persistString(String value);

    int getPersistedInt();

    int getPersistedInt(int defaultReturnValue);

    boolean persistInt(int value);

    boolean getPersistedBoolean();

    boolean getPersistedBoolean(boolean defaultReturnValue);

    boolean persistBoolean(boolean value);

    float getPersistedFloat();

    float getPersistedFloat(float defaultReturnValue);

    boolean persistFloat(float value);
}
