/*
 * Preference that stores one value chosen from a list and opens a sub-screen of radio boxes to
 * choose it. Labels and values come either from string-array resource ids or from arrays given
 * directly. onInitResources resolves them for the current Context, and getValue maps the stored
 * value back to its label for the hint. The two arrays are paired by index.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

public class ListPreference extends PreferenceScreen {
    /**
     * Resource id of the labels array, or -1 to use mEntriesString as given.
     */
    private int mEntries = -1;
    /**
     * Resource id of the values array, or -1 to use mEntryValuesString as given.
     */
    private int mEntryValues = -1;

    /**
     * Resolved labels and values; they start empty so getValue and createScreen loop zero times
     * before resources are loaded.
     */
    private String[] mEntriesString = new String[]{};
    private String[] mEntryValuesString = new String[]{};

    public ListPreference(String key, int titleId, int entriesId, int entryValuesId, String defaultValue) {
        super(key, titleId);
        mEntries = entriesId;
        mEntryValues = entryValuesId;
        // The hint shows the selected label unchanged.
        setHintFormatter("%s");
        setDefaultValue(defaultValue);
    }

    public ListPreference(String key, int titleId, String[] entriesString, String[] entryValuesString, String defaultValue) {
        super(key, titleId);
        setKey(key);
        mEntriesString = entriesString;
        mEntryValuesString = entryValuesString;
        setHintFormatter("%s");
        setDefaultValue(defaultValue);
    }

    public ListPreference(String key, int titleId, int entriesId, int entryValuesId) {
        // An empty default means no entry matches until a value is stored.
        this(key, titleId, entriesId, entryValuesId, "");
    }

    public ListPreference(String key, int titleId, String[] entriesString, String[] entryValuesString) {
        this(key, titleId, entriesString, entryValuesString, "");
    }

    /**
     * With both ids -1 and empty arrays the list stays empty unless it is set later.
     */
    public ListPreference(String key, int titleId) {
        this(key, titleId, -1, -1);
    }

    public int getEntries() {
        return mEntries;
    }

    public void setEntries(int entries) {
        mEntries = entries;
    }

    public int getEntryValues() {
        return mEntryValues;
    }

    public void setEntryValues(int entryValues) {
        mEntryValues = entryValues;
    }

    public String[] getEntriesString() {
        return mEntriesString;
    }

    public void setEntriesString(String[] entriesString) {
        mEntriesString = entriesString;
    }

    public String[] getEntryValuesString() {
        return mEntryValuesString;
    }

    public void setEntryValuesString(String[] entryValuesString) {
        mEntryValuesString = entryValuesString;
    }

    /**
     * Compares ignoring case: a stored "KM" matches the entry value "km" and returns the label at
     * that index. Returns null when nothing matches, which the hint shows as empty text.
     */
    @Override
    public Object getValue(Context context) {
        String persistedValue = getPersistedString();
        if (persistedValue != null) {
            persistedValue = persistedValue.toLowerCase();
        }

        for (int i = 0; i < mEntryValuesString.length; i++) {
            String valueString = mEntryValuesString[i];

            if (valueString != null) {
                valueString = valueString.toLowerCase();
            }

            if (TextUtils.equals(valueString, persistedValue)) {
                return mEntriesString[i];
            }
        }

        return null;
    }

    /**
     * Values are resolved before labels because a subclass's generateEntries may build labels from
     * getEntryValuesString.
     */
    @Override
    protected void onInitResources(Context context) {
        mEntryValuesString = generateEntryValues(context);
        mEntriesString = generateEntries(context);
    }

    @Override
    protected void onBindView(PreferenceView preferenceView) {
        super.onBindView(preferenceView);
    }

    /**
     * Subclasses may override this to build labels differently; the default reads the resource or
     * keeps the given array.
     */
    protected String[] generateEntries(Context context) {
        String[] entries;

        if (mEntries == -1) {
            entries = mEntriesString;
        } else {
            entries = context.getResources().getStringArray(mEntries);
        }

        return entries;
    }

    protected String[] generateEntryValues(Context context) {
        String[] entryValues;

        if (mEntryValues == -1) {
            entryValues = mEntryValuesString;
        } else {
            entryValues = context.getResources().getStringArray(mEntryValues);
        }

        return entryValues;
    }

    /**
     * Builds a fresh builder with one radio box per value/label pair bound to this preference; the
     * fragment shares this preference's SharedPreferences and closes after one choice.
     */
    @Override
    public InCarPreferenceFragment createScreen(Context context) {
        PreferenceBuilder builder = createBuilder();

        RadioPreferenceGroup radioGroup = builder.createRadioGroup(this);
        for (int i = 0; i < mEntryValuesString.length; i++) {
            radioGroup.radioBox(mEntryValuesString[i], mEntriesString[i]);
        }

        InCarPreferenceFragment fragment = InCarPreferenceFragment.newInstance(builder, getSharedPreferences());
        fragment.setTitle(getTitle(context));
        fragment.setCloseFragmentAfterOneClickEnabled(true);
        return fragment;
    }

    /**
     * Shown as a plain item row; the choice itself happens on the sub-screen.
     */
    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.ITEM;
    }
}
