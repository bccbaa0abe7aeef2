package com.rentanex.android.navmiiviews.fragments.in_car.settings.controller;

import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceGroup;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.RadioPreferenceGroup;

import java.util.List;

/**
 * Lays out the rows of an in-car settings page, in the order they are added; make() gives the
 * rows as the screen shows them, each group followed by its own rows.
 */
public interface PreferenceBuilder {

    Preference getPreferenceByKey(String key);

    PreferenceBuilder add(Preference preference);

    PreferenceBuilder group(PreferenceGroup group);

    PreferenceGroup createGroup(String key, int titleResId);

    RadioPreferenceGroup createRadioGroup(String key);

    RadioPreferenceGroup createRadioGroup(PersistManager persistManager);

    PreferenceBuilder screen(int titleId, ScreenFactory<InCarBaseMenuFragment> factory);

    PreferenceBuilder screen(int titleId, PreferencePage page);

    PreferenceBuilder screen(int titleId);

    PreferenceBuilder seekBar(String key);

    PreferenceBuilder seekBar(String key, float defValue);

    PreferenceBuilder seekBar(String key, Preference.HintGenerator hintGenerator);

    PreferenceBuilder seekBar(String key, String hintFormat);

    PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId);

    PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId, Preference.HintGenerator hintGenerator);

    PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId, String hintFormat);

    PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries);

    PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries, Preference.HintGenerator hintGenerator);

    PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries, String hintFormat);

    PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId);

    PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, int defValue);

    PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, Preference.HintGenerator hintGenerator);

    PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, String hintFormat);

    PreferenceBuilder checkBox(String key, int titleId, Preference... dependents);

    PreferenceBuilder checkBox(String key, int titleId, boolean isDefaultChecked, Preference... dependents);

    PreferenceBuilder checkBox(String key, int titleId, Preference.HintGenerator hintGenerator, Preference... dependents);

    PreferenceBuilder checkBox(String key, int titleId, Preference.HintGenerator hintGenerator, boolean isDefaultChecked, Preference... dependents);

    PreferenceBuilder checkBox(String key, int titleId, String checkedValue, Preference... dependents);

    List<Preference> make();

    void clear();
}
