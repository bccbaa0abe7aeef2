package com.valsaren.android.regular.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.inappstore.InAppStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;

/** The welcome onboarding leads to restoring the purchases, which the store's purchases page then lists. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingRestorePurchasesTest {

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void welcomeThenRestoreListsTheRestoredPurchaseInTheStore() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        app.initializeLibs(); // as LaunchActivity starts the app
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        // bought earlier with the same Play account
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.NOR");

        // as the main screen opens it on the first start
        OnBoardingWelcomeActivity welcome = Robolectric.buildActivity(OnBoardingWelcomeActivity.class,
                new Intent(app, OnBoardingWelcomeActivity.class)).setup().get();
        welcome.findViewById(R.id.next_button).performClick();
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        OnBoardingRestorePurchasesActivity restore =
                Robolectric.buildActivity(OnBoardingRestorePurchasesActivity.class, next).setup().get();
        ((CompoundButton) restore.findViewById(R.id.switch_restore)).setChecked(true);
        restore.findViewById(R.id.next_button).performClick();

        next = shadowOf(restore).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), next.getComponent().getClassName());
        InAppStoreActivity store = Robolectric.buildActivity(InAppStoreActivity.class, next).setup().get();
        idleUntil(() -> store.getInAppStoreManager().getProduct("com.valsaren.map.NOR").isPurchased());
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rows = new ArrayList<>();
        store.findViewById(R.id.container).findViewsWithText(rows, "Norway", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
