package com.valsaren.android.base.transfer_purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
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

import mivono.android.navigationsystem.NavigationSystem;

/**
 * The transfer of purchases (from the menu): a logged-out user is sent to log in; logged in, the
 * purchases are restored and the new app offered in the Play Store.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPurchasesActivityTest {

    @After
    public void shutNavigationSystem() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void loggedInUserRestoresThePurchasesAndIsOfferedTheNewApp() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs(); // as LaunchActivity starts the app
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.SWE");

        TransferPurchasesActivity activity = Robolectric.buildActivity(TransferPurchasesActivity.class,
                TransferPurchasesActivity.createStartIntent(app, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // there the user signs up and comes back logged in
        ProfileManager.getInstance().signUpWithEmail("Ann Berg", "Ann", "ann@example.com", "secret", null).subscribe();
        idleUntil(() -> ProfileManager.getInstance().isLoggedIn());
        activity.findViewById(R.id.action_button).performClick(); // next
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_button).performClick(); // restore
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TransferUnifiedFragment);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.action_button).performClick(); // install the new app
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.rentanex.android.OSM.ALL",
                store.getDataString());
        activity.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
