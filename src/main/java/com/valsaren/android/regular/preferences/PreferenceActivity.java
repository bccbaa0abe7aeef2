/*
 * Hosts preference fragments chosen by class name. The launching intent's fragment extra names the
 * first fragment, a new intent replaces it, and fragment-link preferences open further fragments
 * built the same way, each given the intent's extras as arguments. It wraps its SharedPreferences
 * with a settings converter, stores a new downloaded-products path, and closes itself on a switch
 * to in-car mode unless a fragment has marked it universal.
 */
package com.valsaren.android.regular.preferences;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.SimpleActivity;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.in_car.preferences.dialogs.ChangeProductPathDialogFragment;

import java.io.File;

public class PreferenceActivity extends SimpleActivity
        implements ChangeProductPathDialogFragment.ChangeProductsPathListener,
        PreferenceFragment.OnPreferenceStartFragmentCallback {
    /**
     * Intent extra carrying the fully qualified class name of the fragment to open.
     */
    public static final String EXTRA_FRAGMENT = "fragment";

    /**
     * Action for going directly to preferences screen
     */
    public static final String ACTION_VIEW_PREFERENCES = "com.valsaren.android.VIEW_PREFERENCES";

    /**
     * Set by a hosted fragment; when true, the activity stays open through UI mode changes.
     */
    private boolean isUniversalUIModeInstance;

    @Override
    protected Fragment onCreateFirstFragment() {
        return getOpeningFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getOpeningFragment reads the new intent's extras rather
        // than the old ones.
        setIntent(intent);
        openFragment(getOpeningFragment());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onChangeUiMode(UIMode uiMode) {
        super.onChangeUiMode(uiMode);
        if (isUniversalUIModeInstance) {
            return;
        }

        // Only a change to InCar closes the screen; other modes leave it open.
        if (uiMode == UIMode.InCar) {
            finish();
        }
    }

    public final void setUniversalUiModeInstance(boolean universalUiModeInstance) {
        isUniversalUIModeInstance = universalUiModeInstance;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        SharedPreferences preferences = super.getSharedPreferences(name, mode);
        // Every lookup, whatever the name or mode, is returned wrapped in MainSharedPreferences
        // together with a converter built from the application context.
        return new MainSharedPreferences(preferences,
                SettingsConverterFactory.createInstance(getApplicationContext()));
    }

    private Fragment getOpeningFragment() {
        Fragment fragment;

        final String className;

        // A null intent gives a null class name, which createFragmentByClassName rejects with
        // EmptyFragmentClassNameException.
        if (getIntent() != null) {
            className = getIntent().getStringExtra(EXTRA_FRAGMENT);
        } else {
            className = null;
        }

        fragment = createFragmentByClassName(className);
        // The whole extras bundle, including the fragment extra itself, becomes the fragment's
        // arguments.
        fragment.setArguments(getIntent().getExtras());

        return fragment;
    }

    private Fragment createFragmentByClassName(String className) {
        // Null or empty names throw at once instead of reaching reflection.
        if (TextUtils.isEmpty(className)) {
            throw new EmptyFragmentClassNameException();
        }

        try {
            // Needs a public no-argument constructor; any failure here, including the cast of a
            // class that is not a Fragment, becomes NotFoundFragmentException carrying the name.
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new NotFoundFragmentException(className);
        }

    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragment) {
        final Intent intent = new Intent(context, PreferenceActivity.class);
        // Stores getName, the binary class name that Class.forName later resolves.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context, SettingsFragment.class));
    }

    @Override
    public void onProductsPathChanged(File path) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        // Persisted to the default shared preferences first; the same absolute path is then passed
        // to getValsarenControl().setDownloadedProductsPath.
        editor.putString(getString(R.string.setting_key_downloaded_products_path),
                path.getAbsolutePath());
        editor.apply();

        getValsarenControl().setDownloadedProductsPath(path.getAbsolutePath());
    }

    @Override
    public void onChangeProductsPathFailed(boolean targetPathFound) {
    }

    /**
     * Handling click on fragment link preference
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        final String className = pref.getFragment();
        // A preference with no fragment name returns false, leaving the click to default handling.
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        //Creating new instance of needed Fragment by its name
        Fragment instance = createFragmentByClassName(className);

        //Then passing the same extras to new Fragment as they were passed to current opening one
        instance.setArguments(getIntent().getExtras());

        openFragment(instance);

        return true;
    }

    @Override
    protected boolean shouldShowAdvert() {
        return true;
    }

    public static class EmptyFragmentClassNameException extends RuntimeException {
        public EmptyFragmentClassNameException() {
            super(String.format("ClassName for Fragment is empty, please use '%s' extra",
                    EXTRA_FRAGMENT));
        }
    }

    public static class NotFoundFragmentException extends RuntimeException {
        public NotFoundFragmentException(String className) {
            super(String.format("PreferenceFragment with class name = '%s' not found", className));
        }
    }
}
