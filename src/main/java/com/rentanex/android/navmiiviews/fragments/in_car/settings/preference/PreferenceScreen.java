/*
 * A row that leads to another screen: it shows a next-page arrow icon and holds no value. It can
 * carry a fragment factory, a dialog factory, a ready Intent or an activity class, each stored
 * separately, and it only hands them out; the caller decides which one to use. createScreen builds
 * the fragment from this preference's shared preferences and passes the row's title to preference
 * page fragments. getStartingIntent prefers an explicit Intent over one built from the activity
 * class.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.ItemPreferenceView;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

public class PreferenceScreen extends Preference {

    /**
     * When null, createScreen returns null.
     */
    private ScreenFactory<InCarBaseMenuFragment> mFactory;

    private ScreenFactory<DialogFragment> startingDialogFactory;

    private Intent mStartingIntent;

    private Class<?> mStartingActivityClass;

    public PreferenceScreen(int titleId) {
        // Screens made this way have a null key.
        super(null, titleId);
    }

    public PreferenceScreen(String key, int titleId) {
        super(key, titleId);
    }

    @Override
    protected void onInitValue() {
    }

    @Override
    protected void onBindView(PreferenceView view) {
        // The cast relies on the ITEM view type returned by getViewType.
        ItemPreferenceView preferenceView = (ItemPreferenceView) view;
        preferenceView.setActionIcon(R.drawable.in_car_settings_next_page);
    }

    @Override
    public PreferenceViewType getViewType() {
        return PreferenceViewType.ITEM;

    }

    /**
     * return null
     */
    @Override
    public Object getValue(Context context) {
        return null;
    }

    public void setChildrenPage(PreferencePage page) {
        // page must not be null. Any factory set earlier is replaced.
        setScreenFactory(page.screenFactory());
    }

    public void setScreenFactory(ScreenFactory<InCarBaseMenuFragment> factory) {
        mFactory = factory;
    }

    public InCarBaseMenuFragment createScreen(Context context) {
        if (mFactory == null) return null;
        // Uses the shared preferences held at the time of the call, so a screen created before
        // they are set gets whatever getSharedPreferences returns then.
        InCarBaseMenuFragment fragment = mFactory.createScreen(getSharedPreferences());
        // Only preference page fragments get the title. Other fragments are returned unchanged.
        if (fragment != null && fragment instanceof InCarPreferenceFragment) {
            InCarPreferenceFragment pageFragment = (InCarPreferenceFragment) fragment;
            pageFragment.setTitle(getTitle(context));
        }
        return fragment;
    }

    public Intent getStartingIntent(Context context) {
        // An explicit Intent wins over the activity class, and the same instance is returned on
        // every call.
        if (mStartingIntent != null) {
            return mStartingIntent;
        }

        if (mStartingActivityClass != null) {
            // Builds a new Intent on each call.
            return new Intent(context, mStartingActivityClass);
        }

        return null;
    }

    public ScreenFactory<DialogFragment> getStartingDialogFactory() {
        return startingDialogFactory;
    }

    @Deprecated
    public static ScreenFactory<InCarBaseMenuFragment> createScreenFactory(final PreferenceBuilder builder) {
        return new ScreenFactory<InCarBaseMenuFragment>() {
            @Override
            public InCarBaseMenuFragment createScreen(SharedPreferences sp) {
                return InCarPreferenceFragment.newInstance(builder, sp);
            }
        };
    }

    /**
     * Calls page.builder() each time a screen is created, so each fragment gets whatever builder
     * the page gives at that moment.
     */
    public static ScreenFactory<InCarBaseMenuFragment> createScreenFactory(final PreferencePage page) {
        return new ScreenFactory<InCarBaseMenuFragment>() {
            @Override
            public InCarBaseMenuFragment createScreen(SharedPreferences sp) {
                return InCarPreferenceFragment.newInstance(page.builder(), sp);
            }
        };
    }

    /**
     * Each setStartingScreen overload is chosen by argument type and sets only its own field.
     * Targets set earlier are kept.
     */
    public void setStartingScreen(Intent intent) {
        mStartingIntent = intent;
    }

    public void setStartingScreen(ScreenFactory<DialogFragment> factory) {
        startingDialogFactory = factory;
    }

    public void setStartingScreen(Class<?> activityClass) {
        mStartingActivityClass = activityClass;
    }


}
