package com.valsaren.android.regular.user_profile.authorization;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.github.dmstocking.optional.java.util.Optional;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.rx.RxUserProfile;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.userprofile.UserProfile;

/**
 * Signing up by e-mail from the menu: the agreement, the form, the account page, then the new account's profile.
 * A sign-up whose passwords differ is refused on the form; a log-in with a wrong password shows the
 * account service's answer and the form stays for the next try.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {
    private MainActivity main;

    @Before
    public void openTheMainScreen() throws InterruptedException {
        // a device creates the manifest's providers at start (the Facebook SDK's among them); the host does not
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valsaren.android.FacebookInitProvider");
        Intent launched = MainScreen.launchWithMap();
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
    public void signUpByEmailOpensTheNewAccountsProfile() throws InterruptedException {
        AuthorizationActivity auth = openSignIn();
        signUp(auth, "secret");
        Intent[] next = {null};
        MainScreen.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CreateAccountActivity.class.getName(), next[0].getComponent().getClassName());

        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, next[0]).setup().get();
        assertEquals("Ann Driver", ((TextView) create.findViewById(R.id.displayed_name)).getText().toString());
        create.findViewById(R.id.done).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ProfileManager.getInstance().isLoggedIn());
        assertEquals("ann@example.com", ProfileManager.getInstance().getUserProfile().getEmail());
    }

    @Test
    public void signUpWithPasswordsThatDifferIsRefusedOnTheForm() throws InterruptedException {
        AuthorizationActivity auth = openSignIn();
        signUp(auth, "secrte");
        MainScreen.letTimePass(500);

        assertEquals(auth.getString(R.string.Profile_PasswordDoesntMatch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ProfileManager.getInstance().isLoggedIn());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheErrorAndTheRightOneLogsIn() throws InterruptedException {
        boolean[] done = {false, false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> ProfileManager.getInstance().logOut().subscribe(out -> done[0] = true));
        MainScreen.idleUntil(() -> done[0]);
        AuthorizationActivity auth = openSignIn();
        auth.findViewById(R.id.valsaren_log_in).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ((TextView) auth.findViewById(R.id.email)).setText("ann@example.com");
        ((TextView) auth.findViewById(R.id.password)).setText("secrte");
        auth.findViewById(R.id.log_in).performClick();
        MainScreen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(ProfileManager.getInstance().isLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((TextView) auth.findViewById(R.id.password)).setText("secret");
        auth.findViewById(R.id.log_in).performClick();
        Intent[] next = {null};
        MainScreen.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ProfileActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ProfileManager.getInstance().isLoggedIn());
    }

    @Test
    public void twoWatchersOfTheProfileThatStopAtTheLogInBothGetTheLoggedInProfile() throws InterruptedException {
        boolean[] done = {false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> ProfileManager.getInstance().logOut().subscribe(out -> done[0] = true));
        MainScreen.idleUntil(() -> done[0]);
        // each wants only the profile the next change brings, and stops listening once it has it
        List<Optional<UserProfile>> seen = new ArrayList<>();
        RxUserProfile.userProfile(ProfileManager.getInstance()).skip(1).first().subscribe(seen::add);
        RxUserProfile.userProfile(ProfileManager.getInstance()).skip(1).first().subscribe(seen::add);

        ProfileManager.getInstance().logInWithEmail("ann@example.com", "secret").subscribe();
        MainScreen.idleUntil(() -> seen.size() == 2);

        assertEquals(2, seen.size());
        assertEquals("ann@example.com", seen.get(0).get().getEmail());
        assertEquals("ann@example.com", seen.get(1).get().getEmail());
    }

    /** The menu's "Sign in" opens the authorization screen. */
    private AuthorizationActivity openSignIn() {
        main.findViewById(R.id.bottom_bar).findViewById(R.id.menu_button).performClick();
        MainScreen.draw(main);
        MainScreen.click(main, "Sign in");
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AuthorizationActivity.class, signIn).setup().get();
    }

    /** Sign up by e-mail (its notice accepted), the form filled as Ann with "secret", the check typed as given. */
    private static void signUp(AuthorizationActivity auth, String verifyPassword) {
        auth.findViewById(R.id.valsaren_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextView) auth.findViewById(R.id.full_name)).setText("Ann Driver");
        ((TextView) auth.findViewById(R.id.email)).setText("ann@example.com");
        ((TextView) auth.findViewById(R.id.password)).setText("secret");
        ((TextView) auth.findViewById(R.id.verify_password)).setText(verifyPassword);
        auth.findViewById(R.id.sign_up).performClick();
    }
}
