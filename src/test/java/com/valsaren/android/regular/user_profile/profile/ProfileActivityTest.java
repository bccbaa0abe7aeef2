package com.valsaren.android.regular.user_profile.profile;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.user_profile.ProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The logged-in user's profile, opened from the menu, edited on its edit page and saved with Done.
 * Deleting the account asks for its password: a wrong one leaves the account and the page as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private MainActivity main;

    @Before
    public void signedUpThenTheMainScreen() throws InterruptedException {
        Intent launched = MainScreen.launchWithMap();
        boolean[] done = {false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> done[0] = true);
        MainScreen.idleUntil(() -> done[0]);
        // the welcome tour was seen on an earlier start
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.ShowEniroOnboarding.key(), false).commit();
        main = MainScreen.open(launched).get();
    }

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
        // the holder of the engine's objects outlives the app in the tests' process: the next app gets its own
        EvtaVo.getInstance().setUserProfileManager(null);
    }

    @Test
    public void editedDisplayNameIsSavedAndShown() throws InterruptedException {
        ProfileActivity profile = openProfile();
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.displayed_name)).getText().toString());

        shadowOf(profile).clickMenuItem(R.id.edit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("ann@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        ((TextView) profile.findViewById(R.id.displayed_name)).setText("Speedy Ann");
        shadowOf(profile).clickMenuItem(R.id.done);
        MainScreen.idleUntil(() -> !ProfileManager.getInstance().getUserProfile().hasChanges());

        assertEquals("Speedy Ann", ProfileManager.getInstance().getUserProfile().getDisplayName());
        assertEquals("Speedy Ann", ((TextView) profile.findViewById(R.id.displayed_name)).getText().toString());
    }

    @Test
    public void backgroundRecordingSwitchedOnIsKeptWithDone() throws InterruptedException {
        ProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.edit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((CompoundButton) profile.findViewById(R.id.background_switch)).setChecked(true);
        shadowOf(profile).clickMenuItem(R.id.done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(SettingsKeys.RecordTripsBackground.key(), false));
    }

    @Test
    public void deletingTheAccountWithAWrongPasswordKeepsIt() throws InterruptedException {
        ProfileActivity profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.edit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        profile.findViewById(R.id.delete_account).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog askPassword = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) shadowOf(askPassword).getView()).setText("wrong");
        askPassword.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The account was not deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileManager.getInstance().isLoggedIn());
        assertEquals("ann@example.com", ProfileManager.getInstance().getUserProfile().getEmail());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The menu's entry with the signed-in user's name opens the profile. */
    private ProfileActivity openProfile() {
        main.findViewById(R.id.bottom_bar).findViewById(R.id.menu_button).performClick();
        MainScreen.draw(main);
        MainScreen.click(main, "Ann");
        return Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
