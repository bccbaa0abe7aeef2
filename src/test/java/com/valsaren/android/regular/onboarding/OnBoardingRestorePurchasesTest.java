package com.valsaren.android.regular.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.inappstore.InAppStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's welcome onboarding on the first start leads to restoring the purchases, which the store's purchases page then lists. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingRestorePurchasesTest {

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void welcomeThenRestoreListsTheRestoredPurchaseInTheStore() throws InterruptedException {
        // the main screen opens the welcome onboarding on its first start
        MainScreen.open(MainScreen.launchWithMap());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnBoardingWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // bought earlier with the same Play account
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.map.NOR");

        OnBoardingWelcomeActivity welcome = Robolectric.buildActivity(OnBoardingWelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.next_button).performClick();
        assertTrue(welcome.isFinishing());
        next = shadowOf(welcome).getNextStartedActivity();
        OnBoardingRestorePurchasesActivity restore =
                Robolectric.buildActivity(OnBoardingRestorePurchasesActivity.class, next).setup().get();
        ((CompoundButton) restore.findViewById(R.id.switch_restore)).setChecked(true);
        restore.findViewById(R.id.next_button).performClick();

        next = shadowOf(restore).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), next.getComponent().getClassName());
        InAppStoreActivity store = Robolectric.buildActivity(InAppStoreActivity.class, next).setup().get();
        MainScreen.framesUntil(store, () -> MainScreen.shows(store, "Norway"));
        assertTrue(store.getInAppStoreManager().getProduct("com.valsaren.map.NOR").isPurchased());
        assertTrue(MainScreen.shows(store, "Norway"));
    }
}
