/*
 * Keeps radio options, allows at most one of them to be selected, and stores the selected option's
 * value as a string. Storage uses either this group's own key through the inherited Preference
 * methods or, when one is given, a PersistManager that takes over storage and default values. On
 * init, the stored string is matched to an option's value without regard to case, and that option
 * is marked selected. A click on an option arrives through notifyRadioClicked, which marks the
 * option and stores its value. The group itself is not displayed and binds nothing.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PersistManager;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

import java.util.ArrayList;
import java.util.List;

public class RadioPreferenceGroup extends PreferenceGroup {
    /**
     * Only RadioPreference children, kept for lookup by value. addRadioBox keeps this list and
     * mPreferenceList in step.
     */
    private List<RadioPreference> radioPreference = new ArrayList<>();
    /**
     * Null while nothing is selected.
     */
    private RadioPreference selectedPreference;
    /**
     * Null when the key constructor is used. Storage and defaults then go to the superclass.
     */
    private PersistManager persistManager;


    public RadioPreferenceGroup(String key) {
        super(key, 0);
    }

    public RadioPreferenceGroup(PersistManager persistManager) {
        super(null, 0);
        this.persistManager = persistManager;
    }

    @Override
    public boolean isDisplayed() {
        return false;
    }

    @Override
    protected void onBindView(PreferenceView view) {

    }


    @Override
    protected void onInitValue() {
        // A stored value that matches no option, or is null, gives null, and that clears any
        // current selection.
        String selectedValue = getPersistedString();
        RadioPreference selectedRadioPreference = getRadioByValue(selectedValue);
        showSelectedRadio(selectedRadioPreference);

    }

    public final RadioPreferenceGroup addRadioBox(RadioPreference radioPreference) {
        // Setting the radio parent routes clicks here, and add makes the option appear in make and
        // getPreferenceByKey. An option added with plain add is missing from value lookup and does
        // not report clicks.
        radioPreference.setRadioParent(this);
        this.radioPreference.add(radioPreference);
        add(radioPreference);
        return this;
    }

    public final RadioPreferenceGroup radioBox(String value, String displayValue) {
        RadioPreference box = new RadioPreference(value, displayValue);
        return addRadioBox(box);
    }

    public String getSelectedValue() {
        String value = null;
        if (selectedPreference != null) {
            value = selectedPreference.getValue();
        }
        return value;
    }

    /**
     * A null radio clears the selection but writes nothing, so the stored value stays.
     */
    public void setSelectedRadio(RadioPreference radioPreference) {
        showSelectedRadio(radioPreference);
        String value = getSelectedValue();
        if (value != null) {
            persistString(value);
        }
    }

    private void showSelectedRadio(RadioPreference radioPreference) {
        // The old option is cleared before the new one is set. Passing the one already selected
        // turns it off and then back on, so it ends selected.
        if (selectedPreference != null) {
            selectedPreference.setState(false);
        }

        if (radioPreference != null) {
            radioPreference.setState(true);
        }
        selectedPreference = radioPreference;
    }

    public void notifyRadioClicked(RadioPreference radioPreference) {
        setSelectedRadio(radioPreference);
    }

    private RadioPreference getRadioByValue(String value) {

        // Both sides are lowercased, so a stored "Metric" matches an option "metric". A null value
        // matches the first option whose value is null, and among options with equal values the
        // first one wins.
        if (value != null) {
            value = value.toLowerCase();
        }

        for (RadioPreference radioPreference : radioPreference) {
            String pref_val = radioPreference.getValue();
            if (pref_val != null) {
                pref_val = pref_val.toLowerCase();
            }

            if (TextUtils.equals(pref_val, value)) {
                return radioPreference;
            }
        }
        return null;
    }


    @Override
    public String getPersistedString(String defaultReturnValue) {
        // Every storage and default accessor below follows the same rule: use the PersistManager
        // if one exists, otherwise the superclass.
        if (persistManager != null) {
            return persistManager.getPersistedString(defaultReturnValue);
        }
        return super.getPersistedString(defaultReturnValue);
    }


    @Override
    public boolean persistString(String value) {
        if (persistManager != null) {
            return persistManager.persistString(value);
        }
        return super.persistString(value);
    }

    @Override
    public void setSharedPreferences(SharedPreferences sp) {
        // With a PersistManager, a non-null sp reloads the selection at once. Passing null leaves
        // the current selection as it is.
        if (persistManager != null) {
            persistManager.setSharedPreferences(sp);
            if (sp != null) {
                onInitValue();
            }
        } else {
            super.setSharedPreferences(sp);
        }
    }

    @Override
    public void setDefaultValue(String value) {
        if (persistManager != null) {
            persistManager.setDefaultValue(value);
        } else {
            super.setDefaultValue(value);
        }
    }

    @Override
    public String getStringDefaultValue() {
        if (persistManager != null) {
            return persistManager.getStringDefaultValue();
        }
        return super.getStringDefaultValue();
    }

    @Override
    public int getIntDefaultValue() {
        if (persistManager != null) {
            return persistManager.getIntDefaultValue();
        }
        return super.getIntDefaultValue();
    }

    @Override
    public float getFloatDefaultValue() {
        if (persistManager != null) {
            return persistManager.getFloatDefaultValue();
        }
        return super.getFloatDefaultValue();
    }

    @Override
    public boolean getBooleanDefaultValue() {
        if (persistManager != null) {
            return persistManager.getBooleanDefaultValue();
        }
        return super.getBooleanDefaultValue();
    }
}
