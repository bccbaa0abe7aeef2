/*
 * Builds a tree of preferences and renders itself as a category header that has a title, cannot be
 * clicked and holds no value. Each builder method creates a child, attaches it through add, which
 * sets this group as its parent and appends it, and then returns this group so calls can be
 * chained. createGroup and createRadioGroup instead return the new child, so the caller can go on
 * filling that child. make flattens the tree depth first, and getPreferenceByKey searches it in
 * the same order. notifyChildrenClicked forwards to onChildrenClicked, an empty hook that
 * subclasses can override.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PersistManager;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.CategoryPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference implements PreferenceBuilder {

    /**
     * Direct children in insertion order. This order decides where they appear in the output of
     * make and which one getPreferenceByKey finds first. A nested group is one entry here and is
     * expanded only by make and getPreferenceByKey.
     */
    protected List<Preference> mPreferenceList = new ArrayList<>();

    public PreferenceGroup(String key, int titleId) {
        super(key, titleId);
    }

    /**
     * reserved
     * do not use
     *
     * @deprecated
     */
    @Deprecated
    public PreferenceGroup() {
        // Leaves the group with a null key and a title id of 0.
        super(null, 0);
    }

    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.CATEGORY;
    }

    @Override
    protected void onBindView(PreferenceView view) {
        // The cast relies on the view having been built for the CATEGORY type returned by
        // getViewType. Any other view class throws ClassCastException.
        CategoryPreferenceView preferenceView = (CategoryPreferenceView) view;
        preferenceView.setTitle(getTitle(preferenceView.getContext()));
    }

    /**
     * return null
     */
    @Override
    Object getValue(Context context) {
        return null;
    }

    @Override
    public boolean isClickable() {
        // A category header is not clickable.
        return false;
    }

    void notifyChildrenClicked(Preference preference) {
        onChildrenClicked(preference);
    }

    /**
     * Empty here, so a child click has no effect unless a subclass overrides this.
     */
    protected void onChildrenClicked(Preference preference) {

    }

    @Override
    protected void onInitValue() {
    }

    /**
     * search preference by key, if there is a nested group, search nested group also.
     *
     * @param key The key which is the preference bound to.
     * @return The preference bound to the key
     */
    @Override
    public Preference getPreferenceByKey(String key) {
        // The search is depth first. A nested builder is searched before the siblings that follow
        // it, and a child's own key is checked before its descendants. For example, with children
        // [G holding "x", B keyed "x"], the search for "x" returns the one inside G.
        // TextUtils.equals treats two nulls as equal, so a null key matches the first child that
        // has no key, such as a screen added through screen(titleId). An empty group, or a key
        // with no match, gives null.
        for (Preference preference : mPreferenceList) {
            if (TextUtils.equals(preference.getKey(), key)) {
                return preference;
            } else if (preference instanceof PreferenceBuilder) {
                Preference itemPref = ((PreferenceBuilder) preference).getPreferenceByKey(key);
                if (itemPref != null) {
                    return itemPref;
                }
            }
        }
        return null;
    }

    @Override
    public final PreferenceBuilder add(Preference preference) {
        preference.setParent(this);
        mPreferenceList.add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder group(PreferenceGroup group) {
        // Adds an already built group but returns this group, not the added one, unlike
        // createGroup.
        add(group);
        return this;
    }

    @Override
    public PreferenceGroup createGroup(String key, int titleResId) {
        // Returns the new child rather than this group, so calls chained after it fill the child.
        PreferenceGroup group = new PreferenceGroup(key, titleResId);
        add(group);
        return group;
    }

    @Override
    public RadioPreferenceGroup createRadioGroup(String key) {
        RadioPreferenceGroup radioPreferenceGroup = new RadioPreferenceGroup(key);
        add(radioPreferenceGroup);
        return radioPreferenceGroup;
    }

    @Override
    public RadioPreferenceGroup createRadioGroup(PersistManager persistManager) {
        // This group has a null key, because its storage goes through the given PersistManager.
        RadioPreferenceGroup radioPreferenceGroup = new RadioPreferenceGroup(persistManager);
        add(radioPreferenceGroup);
        return radioPreferenceGroup;
    }

    @Override
    public final PreferenceBuilder screen(int titleId, ScreenFactory<InCarBaseMenuFragment> factory) {
        PreferenceScreen screen = new PreferenceScreen(titleId);
        screen.setScreenFactory(factory);
        add(screen);
        return this;
    }

    @Override
    public PreferenceBuilder screen(int titleId, PreferencePage page) {
        // page must not be null, because its screenFactory is read at once.
        return screen(titleId, page.screenFactory());
    }

    @Override
    public PreferenceBuilder screen(int titleId) {
        // The cast selects this overload. A bare null would be ambiguous between the ScreenFactory
        // and PreferencePage versions.
        return screen(titleId, (ScreenFactory<InCarBaseMenuFragment>) null);
    }

    @Override
    public PreferenceBuilder seekBar(String key) {
        // Seek bars are created with title id 0.
        SeekBarPreference preference = new SeekBarPreference(key);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder seekBar(String key, float defValue) {
        // SeekBarPreference turns defValue into a string, so 0.5f is passed on as "0.5".
        SeekBarPreference preference = new SeekBarPreference(key, defValue);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder seekBar(String key, HintGenerator hintGenerator) {
        SeekBarPreference preference = new SeekBarPreference(key);
        preference.setHintFormatter(hintGenerator);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder seekBar(String key, String hintFormat) {
        SeekBarPreference preference = new SeekBarPreference(key);
        preference.setHintFormatter(hintFormat);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId) {
        ListPreference preference = new ListPreference(key, titleId, dataEntriesId, dataValuesId);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId, HintGenerator hintGenerator) {
        ListPreference preference = new ListPreference(key, titleId, dataEntriesId, dataValuesId);
        preference.setHintFormatter(hintGenerator);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, int dataEntriesId, int dataValuesId, String hintFormat) {
        ListPreference preference = new ListPreference(key, titleId, dataEntriesId, dataValuesId);
        preference.setHintFormatter(hintFormat);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries) {
        ListPreference preference = new ListPreference(key, titleId, valueEntries, displayedValueEntries);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries, HintGenerator hintGenerator) {
        ListPreference preference = new ListPreference(key, titleId, valueEntries, displayedValueEntries);
        preference.setHintFormatter(hintGenerator);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder list(String key, int titleId, String[] valueEntries, String[] displayedValueEntries, String hintFormat) {
        ListPreference preference = new ListPreference(key, titleId, valueEntries, displayedValueEntries);
        preference.setHintFormatter(hintFormat);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId) {
        // With no default given, the int list defaults to 0.
        return intList(key, titleId, dataEntriesId, dataValuesId, 0);
    }

    @Override
    public PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, int defValue) {
        IntListPreference preference = new IntListPreference(key, titleId, dataEntriesId, dataValuesId, defValue);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, HintGenerator hintGenerator) {
        IntListPreference preference = new IntListPreference(key, titleId, dataEntriesId, dataValuesId);
        preference.setHintFormatter(hintGenerator);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder intList(String key, int titleId, int dataEntriesId, int dataValuesId, String hintFormat) {
        IntListPreference preference = new IntListPreference(key, titleId, dataEntriesId, dataValuesId);
        preference.setHintFormatter(hintFormat);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder checkBox(String key, int titleId, Preference... dependents) {
        // With no flag given, the check box starts unchecked.
        return checkBox(key, titleId, false, dependents);
    }

    @Override
    public PreferenceBuilder checkBox(String key, int titleId, boolean isDefaultChecked, Preference... dependents) {
        add(new CheckBoxPreference(key, titleId, isDefaultChecked, dependents));
        return this;
    }

    @Override
    public PreferenceBuilder checkBox(String key, int titleId, HintGenerator hintGenerator, Preference... dependents) {
        return checkBox(key, titleId, hintGenerator, false, dependents);
    }

    @Override
    public PreferenceBuilder checkBox(String key, int titleId, HintGenerator hintGenerator, boolean isDefaultChecked, Preference... dependents) {
        CheckBoxPreference preference = new CheckBoxPreference(key, titleId, isDefaultChecked, dependents);
        preference.setHintFormatter(hintGenerator);
        add(preference);
        return this;
    }

    @Override
    public PreferenceBuilder checkBox(String key, int titleId, String checkedValue, Preference... dependents) {
        // checkedValue becomes the hint format string. The default checked state is left to the
        // constructor that takes no flag.
        CheckBoxPreference preference = new CheckBoxPreference(key, titleId, dependents);
        preference.setHintFormatter(checkedValue);
        add(preference);
        return this;
    }

    @Override
    public List<Preference> make() {
        // Each child is followed at once by its own flattened descendants. For example, children
        // [G(a, b), c] give [G, a, b, c]. Group entries stay in the list as headers, and a null
        // result from a nested make is skipped.
        List<Preference> preferenceList = new ArrayList<>();
        for (Preference preference : mPreferenceList) {
            preferenceList.add(preference);
            if (preference instanceof PreferenceBuilder) {
                List<Preference> prefs = ((PreferenceBuilder) preference).make();
                if (prefs != null) {
                    preferenceList.addAll(prefs);
                }
            }
        }

        return preferenceList;
    }

    @Override
    public void clear() {
        // Removes only the direct children. Their parent reference is not reset.
        mPreferenceList.clear();
    }
}
