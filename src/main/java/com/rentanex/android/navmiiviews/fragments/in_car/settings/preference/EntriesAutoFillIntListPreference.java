/*
 * List preference whose labels come from an EntryGenerator while the selected value is stored as
 * an int rather than a string; the string-facing persist methods convert in both directions.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import com.rentanex.android.navmiiviews.controllers.utils.SharedPreferencesHelper;

public class EntriesAutoFillIntListPreference extends EntriesAutoFillListPreference {
    public EntriesAutoFillIntListPreference(String key, int titleId, int entryValuesId, EntriesAutoFillListPreference.EntryGenerator entryGenerator) {
        super(key, titleId, entryValuesId, entryGenerator);
    }

    public EntriesAutoFillIntListPreference(String key, int titleId, String[] entryValues, EntriesAutoFillListPreference.EntryGenerator entryGenerator) {
        super(key, titleId, entryValues, entryGenerator);
    }

    /**
     * Returns the stored int as decimal text so ListPreference can match it against entry values,
     * e.g. a stored 3 becomes "3".
     */
    @Override
    public String getPersistedString(String defaultValue) {
        return String.valueOf(super.getPersistedInt(SharedPreferencesHelper.toIntDefault(defaultValue)));
    }

    /**
     * Null or empty text stores 0; any other text must parse as an int, otherwise Integer.valueOf
     * throws NumberFormatException.
     */
    @Override
    public boolean persistString(String value) {
        return super.persistInt(value != null && !value.isEmpty() ? Integer.valueOf(value) : 0);
    }

}
