package com.valsaren.android.regular.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;
import com.valsaren.android.regular.fullscreen.adapters.FullscreenHudTabPagerAdapter;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.HudClassicSpeedometerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullScreenHudActivityTest {

    /**
     * Paid dashboards stay locked without a purchase (the billing stand-in answers unpaid).
     */
    @Test
    public void aPaidDashboardNotBoughtIsBlurredBehindTheBuyingPanel() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.initializeLibs();
        app.initAfterSplash();
        letTimePass(5);
        assertTrue(app.isSdkInitialized());

        FullScreenHudActivity activity = Robolectric.buildActivity(FullScreenHudActivity.class).setup().get();
        letTimePass(1);
        ViewPager pager = activity.findViewById(R.id.fullscreen_hud_view_pager);
        FullscreenHudTabPagerAdapter adapter = (FullscreenHudTabPagerAdapter) pager.getAdapter();
        // Page 2 is the classic speedometer, sold as com.valsaren.DASH3.unlock.
        pager.setCurrentItem(2, false);
        HudClassicSpeedometerFragment page = (HudClassicSpeedometerFragment) adapter.getFragmentByPos(2);
        View buyingPanel = page.getView().findViewById(R.id.buyingPanel);
        assertEquals(View.GONE, buyingPanel.getVisibility());

        // The blur timer runs on the wall clock: five seconds after the page is shown.
        long deadline = System.currentTimeMillis() + 15000;
        while (buyingPanel.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(page.isBought());
        assertEquals(View.VISIBLE, buyingPanel.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.main_container).getVisibility());

        // The panel's button opens the store on the page's product.
        BuyingPanel panel = (BuyingPanel) ((ViewGroup) buyingPanel).getChildAt(1);
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("com.valsaren.DASH3.unlock", store.getStringExtra("item_id"));
    }

    private static void letTimePass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
