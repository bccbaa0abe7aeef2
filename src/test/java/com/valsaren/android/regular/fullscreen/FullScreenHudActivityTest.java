package com.valsaren.android.regular.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.fullscreen.adapters.FullscreenHudTabPagerAdapter;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/**
 * The main screen's speedometer opens the fullscreen HUD on the dashboards; a paid dashboard
 * that is not bought offers its product in the store; once its unlock is bought and installed it
 * shows without the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenHudActivityTest {

    @After
    public void shutNavigationSystem() {
        MainScreen.destroyEngine();
    }

    @Test
    public void opensOnTheDashboards() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // The speedometer's tutorial was seen on an earlier start, too.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), true).commit();
        // Back to following the position (the return-to-GPS button): the speedometer shows.
        ViewGroup leftButtons = main.findViewById(R.id.left_buttons_container);
        MainScreen.tap(main, leftButtons.getChildAt(leftButtons.getChildCount() - 1));
        MainScreen.letFramesPass(main, 500);
        shadowOf(app).clearNextStartedActivities();
        MainScreen.tap(main, main.findViewById(R.id.back_speedometer));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenHudActivity.class.getName(), next.getComponent().getClassName());

        FullScreenHudActivity activity = Robolectric.buildActivity(FullScreenHudActivity.class, next).setup().get();
        MainScreen.letFramesPass(activity, 100);
        ClickableViewPager pager = activity.findViewById(R.id.fullscreen_hud_view_pager);
        // Five dashboards and the two repeated for swiping round.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The classic dashboard is paid and not bought: five seconds after it is shown (on the wall
        // clock) it is blurred behind its offer, which opens the product in the store.
        pager.setCurrentItem(2, false);
        MainScreen.letFramesPass(activity, 100);
        FullscreenHudBaseFragment classic = (FullscreenHudBaseFragment)
                ((FullscreenHudTabPagerAdapter) pager.getAdapter()).getFragmentByPos(2);
        View buyingPanel = classic.getView().findViewById(R.id.buyingPanel);
        assertEquals(View.GONE, buyingPanel.getVisibility());
        for (int i = 0; i < 150 && buyingPanel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(classic.isBought());
        assertEquals(View.VISIBLE, buyingPanel.getVisibility());
        assertEquals(View.GONE, classic.getView().findViewById(R.id.main_container).getVisibility());
        BuyingPanel offer = (BuyingPanel) ((ViewGroup) buyingPanel).getChildAt(1);
        offer.getChildAt(offer.getChildCount() - 1).performClick();
        Intent storeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), storeIntent.getComponent().getClassName());
        assertEquals(InAppStorePageType.PRODUCT, storeIntent.getSerializableExtra(InAppStoreOptions.KEY_PAGE_TYPE));
        assertEquals("com.valsaren.DASH3.unlock", storeIntent.getStringExtra(InAppStoreOptions.KEY_ITEM_ID));
    }

    @Test
    public void aBoughtDashboardShowsWithoutTheOffer() throws InterruptedException {
        Intent launched = MainScreen.launchWithMap();
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), true).commit();
        // the classic dashboard's unlock, bought (the test's own call records it) and installed
        InAppBillingServiceStandIn.recordPurchase("com.valsaren.DASH3.unlock");
        InAppStoreManager store = new InAppStoreManager(null);
        boolean[] restored = {false};
        RxAppStore.restorePurchases(store).subscribe(error -> restored[0] = !error.isPresent());
        MainScreen.idleUntil(() -> restored[0]);
        store.installProduct("com.valsaren.DASH3.unlock", true);
        MainScreen.idleUntil(() -> !store.hasUnfinishedInstallation()); // the download takes its time
        MainActivity main = MainScreen.open(launched).get();
        ViewGroup leftButtons = main.findViewById(R.id.left_buttons_container);
        MainScreen.tap(main, leftButtons.getChildAt(leftButtons.getChildCount() - 1));
        MainScreen.letFramesPass(main, 500);
        shadowOf(app).clearNextStartedActivities();
        MainScreen.tap(main, main.findViewById(R.id.back_speedometer));
        FullScreenHudActivity activity = Robolectric.buildActivity(FullScreenHudActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MainScreen.letFramesPass(activity, 100);
        ClickableViewPager pager = activity.findViewById(R.id.fullscreen_hud_view_pager);

        pager.setCurrentItem(2, false);
        MainScreen.letFramesPass(activity, 100);
        FullscreenHudBaseFragment classic = (FullscreenHudBaseFragment)
                ((FullscreenHudTabPagerAdapter) pager.getAdapter()).getFragmentByPos(2);
        for (int i = 0; i < 70; i++) { // past the five seconds after which an unbought one is blurred
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(classic.isBought());
        assertEquals(View.GONE, classic.getView().findViewById(R.id.buyingPanel).getVisibility());
        assertEquals(View.VISIBLE, classic.getView().findViewById(R.id.main_container).getVisibility());
    }
}
