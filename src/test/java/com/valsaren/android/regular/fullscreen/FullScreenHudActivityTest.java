package com.valsaren.android.regular.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.regular.fullscreen.adapters.FullscreenHudTabPagerAdapter;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mivono.android.navigationsystem.NavigationSystem;

/**
 * The fullscreen HUD opens on the dashboards once the navigation system runs; a paid dashboard that
 * is not bought offers its product in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenHudActivityTest {

    @After
    public void shutNavigationSystem() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void opensOnTheDashboards() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // The navigation system is one per process; one left by an earlier test is shut first.
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
        app.initializeLibs();
        for (int i = 0; i < 3000 && !app.isSdkInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(app.isSdkInitialized());

        FullScreenHudActivity activity = Robolectric.buildActivity(FullScreenHudActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ClickableViewPager pager = activity.findViewById(R.id.fullscreen_hud_view_pager);
        // Five dashboards and the two repeated for swiping round.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The classic dashboard is paid and not bought: five seconds after it is shown (on the wall
        // clock) it is blurred behind its offer, which opens the product in the store.
        pager.setCurrentItem(2, false);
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
}
