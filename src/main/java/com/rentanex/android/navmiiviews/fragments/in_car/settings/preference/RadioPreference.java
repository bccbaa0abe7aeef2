/*
 * One option in a radio group. Its value string is what it returns as its value, and its displayed
 * string is both its title and its row text. mState marks it as selected and is drawn as a check
 * icon when the row is bound. A click runs the base click handling and then reports to the parent
 * radio group, which makes the selection.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.ItemPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

public class RadioPreference extends Preference {
    String mValue;
    String mDisplayedValue;
    /**
     * Set only through setRadioParent, which addRadioBox calls. This is separate from the parent
     * set by PreferenceGroup.add.
     */
    RadioPreferenceGroup mParent;

    boolean mState = false;

    public RadioPreference(String value, String displayedValue) {
        // The summary defaults to an empty string.
        this(value, displayedValue, "");
    }

    public RadioPreference(String value, String displayedValue, String summary) {
        // There is no key and the title id is 0. getTitle returns mDisplayedValue instead.
        super(null, 0, summary);
        mValue = value;
        mDisplayedValue = displayedValue;
    }

    public final void setRadioParent(RadioPreferenceGroup parent) {
        mParent = parent;
    }

    @Override
    public String getTitle(Context context) {
        return mDisplayedValue;
    }

    @Override
    protected void onInitValue() {

    }

    @Override
    protected void onBindView(PreferenceView view) {
        ItemPreferenceView preferenceView = (ItemPreferenceView) view;
        // Passes -1 instead of a drawable id when the option is not selected.
        preferenceView.setActionIcon(mState ? R.drawable.in_car_settings_selected : -1);
        preferenceView.setTitle(mDisplayedValue);
    }

    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.ITEM;
    }

    public void setState(boolean state) {
        mState = state;
        // The field is set before notifyDataChanged, so anything that reads the state on that
        // notice sees the new value.
        notifyDataChanged();
    }

    @Override
    public String getValue(Context context) {
        return getValue();
    }

    public String getValue() {
        return mValue;
    }

    @Override
    protected void onClick(Context context) {
        // If no radio parent was set, a click runs only the base click handling and selects
        // nothing.
        super.onClick(context);
        notifyRadioClicked();
    }

    private void notifyRadioClicked() {
        if (mParent != null) {
            mParent.notifyRadioClicked(this);
        }
    }
}
