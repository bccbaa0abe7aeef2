package com.rentanex.android.navmiiviews.fragments.in_car.settings;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceAdapter;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceScreen;

import java.util.List;

/**
 * An in-car settings page: the rows its PreferenceBuilder lays out, each reading and storing its
 * value in the page's SharedPreferences. A click is handed to the row (a check box toggles, a
 * radio row is chosen), then a row that opens something opens it: the next page in the menu, an
 * activity, or a dialog.
 */
public class InCarPreferenceFragment extends InCarMenuListFragment<PreferenceAdapter, List<Preference>>
        implements PreferenceAdapter.OnItemClickListener {

    public static final String TAG = InCarPreferenceFragment.class.getSimpleName();

    protected PreferenceBuilder mBuilder;
    protected SharedPreferences mSharedPreferences;

    private String mTitle;
    private boolean mCloseFragmentAfterOneClick;

    public static InCarPreferenceFragment newInstance(PreferenceBuilder builder, SharedPreferences sharedPreferences) {
        InCarPreferenceFragment fragment = new InCarPreferenceFragment();
        fragment.mBuilder = builder;
        fragment.mSharedPreferences = sharedPreferences;
        return fragment;
    }

    public static InCarPreferenceFragment newInstance(PreferencePage page, SharedPreferences sharedPreferences) {
        return newInstance(page.builder(), sharedPreferences);
    }

    public void setTitle(String title) {
        mTitle = title;
        if (isResumed() && actionBarController != null) {
            actionBarController.setTitle(title);
        }
    }

    /**
     * When on, the page closes after any row is clicked, as a list of choices does.
     */
    public void setCloseFragmentAfterOneClickEnabled(boolean enabled) {
        mCloseFragmentAfterOneClick = enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rebuildPreference();
    }

    /**
     * Lets a page add to or change its rows; the builder already holds the page's rows.
     */
    public void onBuildPreference(PreferenceBuilder builder) {
    }

    /**
     * Lays the rows out again from the builder and shows them.
     */
    public void rebuildPreference() {
        if (mBuilder == null) {
            mBuilder = Preference.createBuilder();
        }
        onBuildPreference(mBuilder);
        setItemList(mBuilder.make());
    }

    @Override
    public PreferenceAdapter onCreateAdapter() {
        PreferenceAdapter adapter = new PreferenceAdapter();
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setItemAnimator(new PreferenceItemAnimator());
    }

    /**
     * Shows the rows and gives each its adapter and the page's preferences, from which it reads
     * its value.
     */
    @Override
    public void onDisplayItemList(List<Preference> preferences) {
        PreferenceAdapter adapter = getAdapter();
        adapter.setPreferences(preferences);
        for (Preference preference : preferences) {
            preference.setAdapter(adapter);
            preference.setSharedPreferences(mSharedPreferences);
        }
    }

    @Override
    public void onItemClick(Preference preference) {
        Context context = getActivity();
        preference.notifyOnClick(context);
        if (preference instanceof PreferenceScreen) {
            openScreen((PreferenceScreen) preference, context);
        } else if (mCloseFragmentAfterOneClick) {
            closeCurrentFragment();
        }
    }

    private void openScreen(PreferenceScreen screen, Context context) {
        InCarBaseMenuFragment fragment = screen.createScreen(context);
        if (fragment != null) {
            openFragment(fragment);
            return;
        }

        Intent intent = screen.getStartingIntent(context);
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Nothing on the device handles it (a system settings screen that is missing).
            }
            if (mCloseFragmentAfterOneClick) {
                closeCurrentFragment();
            }
            return;
        }

        ScreenFactory<DialogFragment> dialogFactory = screen.getStartingDialogFactory();
        if (dialogFactory != null) {
            DialogFragment dialog = dialogFactory.createScreen(mSharedPreferences);
            if (dialog != null) {
                dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
            }
        }
        if (mCloseFragmentAfterOneClick) {
            closeCurrentFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBuilder != null) {
            for (Preference preference : mBuilder.make()) {
                preference.notifyPageClosed();
            }
        }
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    protected void onActionBarCreated(ActionBarController actionBarController) {
        super.onActionBarCreated(actionBarController);
        actionBarController.setTitle(mTitle);
    }

    @Override
    protected String getFragmentBaseTag() {
        return TAG;
    }
}
