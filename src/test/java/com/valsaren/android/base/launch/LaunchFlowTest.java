package com.valsaren.android.base.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.map.MapFragment;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/** The launch flow through the real manifest and application: the store until a map is installed, then the map. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private ValsarenApplication app;

    @Before
    public void answerOnboarding() {
        app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // the user allowed the permissions and answered the onboarding screens on an earlier start
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisclaimerHelper.setDisclaimerAccepted(app);
        app.getGdprManager().setUserDecision(true);
        TransferPurchasesManager.setUserInteractedWithTransferringPurchasesDuringOnboarding(app);
    }

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void withoutAMapTheLaunchOpensTheStore() throws InterruptedException {
        Intent next = launch();
        assertEquals(InAppStoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPurchasedAndInstalledMapOpensTheMapAndHud() throws InterruptedException {
        launch();
        InAppStoreManager store = new InAppStoreManager(null);
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.SWE");
        final boolean[] restored = {false};
        RxAppStore.restorePurchases(store).subscribe(error -> restored[0] = !error.isPresent());
        idleUntil(() -> restored[0]);
        assertTrue(restored[0]);
        store.installProduct("com.valsaren.map.SWE", true);
        MainScreen.idleUntil(() -> !store.hasUnfinishedInstallation()); // the download takes its time

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.map_fragment) instanceof MapFragment);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.hud_fragment) instanceof HudFragment);
    }

    /** Starts the launcher activity and waits, as the engine starts, for the screen it opens next. */
    private Intent launch() throws InterruptedException {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(NavigationSystem.getInstance());
        assertNotNull(next[0]);
        return next[0];
    }

    /** Runs the main looper until the condition holds (the engine also reports from its own thread). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
