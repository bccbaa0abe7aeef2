package com.valsaren.android.regular.preferences;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.logs.LogFragment;
import com.valsaren.android.regular.preferences.vehicle_parameters.VehicleParametersFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

/** The settings screens: opened from the main screen's menu, and the developer tools by their action. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void leave() {
        UiModeManager.getInstance().setUiMode(UIMode.Regular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        MainScreen.destroyEngine();
    }

    @Test
    public void routeOptimizationPickedOverTheStoppedMapReachesTheEngine() throws InterruptedException {
        ActivityController<MainActivity> main = MainScreen.open(MainScreen.launchWithMap());
        screens.add(main);
        View item = textView(main.get().getWindow().getDecorView(), main.get().getString(R.string.MainMenu_Preferences));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();

        Activity settings = open(intent);
        tapPreference(settings, R.string.Options_RouteOptions);
        tapPreference(settings, R.string.Options_RouteOptions_RouteOptimization);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ValsarenSettings.RouteOptimization.Shortest.ordinal());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(ValsarenSettings.RouteOptimization.Shortest, ValsarenControl.getSettings().getRouteOptimization());
    }

    @Test
    public void developerInCarSwitchKeepsItsScreenOpenWhichLeadsToTheLogs() throws InterruptedException {
        PreferenceActivity developer = openSettingsScreen(DeveloperSettingsFragment.class);

        tapPreference(developer, "In-car mode");
        assertEquals(UIMode.InCar, UiModeManager.getInstance().getUiMode());
        assertFalse(developer.isFinishing());

        tapPreference(developer, "Logs");
        assertTrue(developer.getFragmentManager().findFragmentById(R.id.container) instanceof LogFragment);
    }

    /** The app volume starts full; its max control keeps it full (1.0), not 100 times that. */
    @Test
    public void appVolumeMaxControlGivesTheEngineFullVolume() throws InterruptedException {
        ActivityController<MainActivity> main = MainScreen.open(MainScreen.launchWithMap());
        screens.add(main);
        main.pause().stop();
        Intent intent = new Intent(PreferenceActivity.ACTION_VIEW_PREFERENCES)
                .putExtra(PreferenceActivity.EXTRA_FRAGMENT, SoundsFragment.class.getName());
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        PreferenceActivity sounds = open(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ListView list = sounds.findViewById(android.R.id.list);
        String key = sounds.getString(R.string.setting_key_valsaren_volume);
        boolean tapped = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                tapped = list.getAdapter().getView(i, null, list).findViewById(R.id.max_volume).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(tapped);
        assertEquals(1.0f, ValsarenControl.getSettings().getVolume(), 0.001f);
    }

    /** Axles past what an int holds are refused: the screen stays up and keeps the last good count. */
    @Test
    public void tooManyAxlesKeepTheLastGoodCount() throws InterruptedException {
        PreferenceActivity vehicle = openSettingsScreen(VehicleParametersFragment.class);
        enter(vehicle, R.string.Options_VehicleParameters_NumberOfAxles, android.R.id.edit, "3");
        enter(vehicle, R.string.Options_VehicleParameters_NumberOfAxles, android.R.id.edit, "99999999999");
        screens.remove(0).pause().stop().destroy();

        assertEquals(3, ValsarenControl.getSettings().getVehicleParameters().numberOfAxles);
    }

    /** A height too long for a float is refused like any unreadable one, keeping the last good height. */
    @Test
    public void heightTooLongForAFloatKeepsTheLastGoodHeight() throws InterruptedException {
        PreferenceActivity vehicle = openSettingsScreen(VehicleParametersFragment.class);
        enter(vehicle, R.string.Options_VehicleParameters_Height, R.id.edit, "3");
        enter(vehicle, R.string.Options_VehicleParameters_Height, R.id.edit, "1" + "0".repeat(40));
        screens.remove(0).pause().stop().destroy();

        assertEquals(3f, ValsarenControl.getSettings().getVehicleParameters().heightInMeters, 0.01f);
    }

    /** The settings screen showing the fragment, opened over the map as its intent does. */
    private PreferenceActivity openSettingsScreen(Class<?> fragment) throws InterruptedException {
        MainScreen.launchWithMap();
        Intent intent = new Intent(PreferenceActivity.ACTION_VIEW_PREFERENCES)
                .putExtra(PreferenceActivity.EXTRA_FRAGMENT, fragment.getName());
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        return open(intent);
    }

    /** Taps the setting, types the text into its dialog's field and presses OK. */
    private static void enter(Activity settings, int titleId, int fieldId, String text) {
        tapPreference(settings, titleId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(fieldId)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private PreferenceActivity open(Intent intent) {
        ActivityController<PreferenceActivity> settings = Robolectric.buildActivity(PreferenceActivity.class, intent).setup();
        screens.add(0, settings);
        return settings.get();
    }

    private static void tapPreference(Activity settings, int titleId) {
        tapPreference(settings, settings.getString(titleId));
    }

    /** Taps the row of the shown settings list whose preference has the title. */
    private static void tapPreference(Activity settings, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Preference && title.contentEquals(((Preference) row).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("No setting " + title);
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
