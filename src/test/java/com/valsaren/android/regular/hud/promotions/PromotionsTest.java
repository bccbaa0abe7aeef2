package com.valsaren.android.regular.hud.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.rx.RxAppStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/**
 * The map opens with the store's promotions until the remove-ads product is bought;
 * ads themselves stay off in this release build.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    private final ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void theMapOpensWithPromotionsWhoseTapOpensTheProductInTheStore() throws InterruptedException {
        MainActivity main = openMapWith("com.valsaren.map.SWE");
        View promotion = textView(main, "Scandinavia bundle");
        while (!promotion.hasOnClickListeners()) {
            promotion = (View) promotion.getParent();
        }
        promotion.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("com.valsaren.bundle.SCANDINAVIA", store.getStringExtra(InAppStoreOptions.KEY_ITEM_ID));
    }

    @Test
    public void boughtRemoveAdsLeavesOutPromotionsAndAds() throws InterruptedException {
        MainActivity main = openMapWith("com.valsaren.map.SWE", AdvertManager.ADVERT_ID);
        assertNull(textView(main, "Scandinavia bundle"));
        assertFalse(AdvertManager.getInstance().shouldShowAdvert());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.hud_fragment).findViewById(R.id.adViewContainer)).getChildCount());
    }

    /** Starts the app with these products bought (by the test itself) and installed, and opens the map. */
    private MainActivity openMapWith(String... productIds) throws InterruptedException {
        app.initializeLibs(); // as LaunchActivity starts the app
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        InAppStoreManager store = new InAppStoreManager(null);
        for (String id : productIds) {
            InAppBillingServiceStandIn.recordPurchase(id);
        }
        final boolean[] restored = {false};
        RxAppStore.restorePurchases(store).subscribe(error -> restored[0] = !error.isPresent());
        idleUntil(() -> restored[0]);
        for (String id : productIds) {
            store.installProduct(id, true);
        }
        MainScreen.idleUntil(() -> !store.hasUnfinishedInstallation()); // the downloads take their time
        store.destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View textView(MainActivity main, String text) {
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
