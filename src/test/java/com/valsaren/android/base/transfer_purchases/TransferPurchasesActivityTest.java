package com.valsaren.android.base.transfer_purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.transfer_purchases.fragments.TransferUnifiedFragment;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.regular.user_profile.authorization.AuthorizationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The transfer of purchases (from the main screen's menu): a logged-out user is sent to log in; logged in, the
 * purchases are restored and the new app offered in the Play Store.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPurchasesActivityTest {

    @After
    public void shutNavigationSystem() {
        MainScreen.destroyEngine();
    }

    @Test
    public void loggedInUserRestoresThePurchasesAndIsOfferedTheNewApp() throws InterruptedException {
        Intent launched = MainScreen.launchWithMap();
        // the welcome tour was seen on an earlier start
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsKeys.ShowEniroOnboarding.key(), false).commit();
        MainActivity main = MainScreen.open(launched).get();
        main.findViewById(R.id.bottom_bar).findViewById(R.id.menu_button).performClick();
        MainScreen.draw(main);
        MainScreen.click(main, "Transfer purchases");

        TransferPurchasesActivity activity = Robolectric.buildActivity(TransferPurchasesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreen.letTimePass(100);
        activity.findViewById(R.id.action_button).performClick();
        MainScreen.letTimePass(100);
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // there the user signs up and comes back logged in
        ProfileManager.getInstance().signUpWithEmail("Ann Berg", "Ann", "ann@example.com", "secret", null).subscribe();
        idleUntil(() -> ProfileManager.getInstance().isLoggedIn());
        activity.findViewById(R.id.action_button).performClick(); // next
        MainScreen.letTimePass(100);
        activity.findViewById(R.id.action_button).performClick(); // restore
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TransferUnifiedFragment);
        MainScreen.letTimePass(100);

        activity.findViewById(R.id.action_button).performClick(); // install the new app
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.rentanex.android.OSM.ALL",
                store.getDataString());
        activity.findViewById(R.id.close).performClick();
        MainScreen.letTimePass(100);
        assertTrue(activity.isFinishing());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            MainScreen.letTimePass(100);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
