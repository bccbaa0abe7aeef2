package com.valsaren.android.base.inappstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.Product;

/**
 * The store as onboarding opens it: a country's map is found, bought (only once billing knows the
 * purchase) and installed, and leaving the store then opens the map.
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

    private ArrayList<View> views(String text) {
        ArrayList<View> views = new ArrayList<>();
        store.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Taps the list row or button showing the text. */
    private void tap(String text) {
        View view = views(text).get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Lets the pages' delayed work run. */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
