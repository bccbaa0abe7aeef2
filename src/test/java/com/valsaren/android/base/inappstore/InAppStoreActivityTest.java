package com.valsaren.android.base.inappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;

/**
 * The store as onboarding opens it: a country's map is found, bought (only once billing knows the
 * purchase) and installed, and leaving the store then opens the map; its running installation
 * paused there and cancelled leaves it not installed, paused and resumed installs it. Its updates
 * page, opened from the updates notification, updates an outdated map.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppStoreActivityTest {
    private InAppStoreActivity store;

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void aMapIsBoughtOnItsPageInstalledAndLeavingTheStoreOpensTheMap() throws InterruptedException {
        openTheMapOfSweden();
        String buy = store.getString(R.string.InAppStore_ProductDialog_BuyAndDownload, "€5.99");
        Product map = store.getInAppStoreManager().getProduct("com.valsaren.map.SWE");

        tap(buy); // nothing is paid at the checkout
        map.refresh();
        assertFalse(map.isPurchased());
        assertFalse(map.isInstalled());

        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.SWE");
        tap(buy); // billing knows it is owned
        map.refresh();
        assertTrue(map.isInstalled());
        assertEquals(1, views("Up to date").size());

        for (int i = 0; i < 3; i++) {
            store.onBackPressed(); // product, country, store
        }
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRunningInstallationStoppedLeavesTheMapNotInstalled() throws InterruptedException {
        startInstallingTheMapOfSweden();
        store.findViewById(R.id.action_button).performClick(); // its pause button
        settle();
        tap("Cancel");
        Product map = store.getInAppStoreManager().getProduct("com.valsaren.map.SWE");
        assertFalse(map.isInstalled());
        assertFalse(store.getInAppStoreManager().hasUnfinishedInstallation());
    }

    @Test
    public void onItsPageARunningInstallationIsPausedAndItsResumeInstallsTheMap() throws InterruptedException {
        startInstallingTheMapOfSweden();
        InAppStoreManager manager = store.getInAppStoreManager();

        store.findViewById(R.id.action_button).performClick(); // its pause button
        long downloaded = manager.getInstallationProgress("com.valsaren.map.SWE").getBytesDownloaded();
        settle(); // time enough for the whole download
        assertTrue(manager.hasUnfinishedInstallation());
        assertEquals(downloaded, manager.getInstallationProgress("com.valsaren.map.SWE").getBytesDownloaded());

        tap("Resume");
        MainScreen.idleUntil(() -> !manager.hasUnfinishedInstallation());
        assertTrue(manager.getProduct("com.valsaren.map.SWE").isInstalled());
    }

    @Test
    public void theUpdatesNotificationOpensTheUpdatesWhereTheOutdatedMapIsUpdated() throws InterruptedException {
        ValsarenApplication app = startWithMap("com.valsaren.map.SWE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, tapped).setup().get();
        idleUntil(launch::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        Intent updates = shadowOf(main).getNextStartedActivity();
        assertEquals(InAppStorePageType.UPDATES, updates.getSerializableExtra(InAppStoreOptions.KEY_PAGE_TYPE));
        store = Robolectric.buildActivity(InAppStoreActivity.class, updates).setup().get();
        idleUntil(() -> store.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        settle();
        assertEquals(1, store.getInAppStoreManager().getUpdateCount());
        assertEquals(1, views("World overview").size());
        store.findViewById(R.id.action_button).performClick();
        settle();
        assertEquals(0, store.getInAppStoreManager().getUpdateCount());
        assertTrue(views("World overview").isEmpty());
    }

    /** The map of Sweden bought on its page, its installation begun and running. */
    private void startInstallingTheMapOfSweden() throws InterruptedException {
        openTheMapOfSweden();
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.SWE");
        // screen frames come only as time passes (the list's animations would run the clock on)
        ShadowChoreographer.setPaused(true);
        touch(store.getString(R.string.InAppStore_ProductDialog_BuyAndDownload, "€5.99"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the download has begun
        assertTrue(store.getInAppStoreManager().hasUnfinishedInstallation());
    }

    /** The store as onboarding opens it, on the page of Sweden's map. */
    private void openTheMapOfSweden() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs(); // as LaunchActivity starts the app
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        store = Robolectric.buildActivity(InAppStoreActivity.class,
                InAppStoreOptions.builder().build().toIntent(app)).setup().get();
        idleUntil(() -> store.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        settle();
        tap("Sweden"); // the country
        tap("Sweden"); // its map
    }

    /** The app as LaunchActivity starts it, with the user's earlier answers and a map bought (by the test itself) and installed. */
    private static ValsarenApplication startWithMap(String mapId) throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisclaimerHelper.setDisclaimerAccepted(app);
        app.getGdprManager().setUserDecision(true);
        TransferPurchasesManager.setUserInteractedWithTransferringPurchasesDuringOnboarding(app);
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        InAppBillingServiceStandIn.recordPurchase(mapId);
        InAppStoreManager manager = new InAppStoreManager(null);
        final boolean[] restored = {false};
        RxAppStore.restorePurchases(manager).subscribe(error -> restored[0] = !error.isPresent());
        idleUntil(() -> restored[0]);
        manager.installProduct(mapId, true);
        MainScreen.idleUntil(() -> !manager.hasUnfinishedInstallation()); // the download takes its time
        manager.destroy();
        return app;
    }

    private ArrayList<View> views(String text) {
        ArrayList<View> views = new ArrayList<>();
        store.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Taps the list row or button showing the text, and lets the pages' work run. */
    private void tap(String text) {
        touch(text);
        settle();
    }

    /** Taps the list row or button showing the text. */
    private void touch(String text) {
        View view = views(text).get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lets the pages' delayed work run. */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
