package com.valsaren.android.base.transfer_purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.regular.user_profile.authorization.AuthorizationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mivono.android.navigationsystem.NavigationSystem;

/** The transfer of purchases (from the menu) asks a logged-out user to log in; closing returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class TransferPurchasesActivityTest {

    @After
    public void shutNavigationSystem() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void loggedOutUserIsSentToLogInAndCloseLeaves() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // The navigation system is one per process; one left by an earlier test is shut first.
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
        app.initializeLibs();
        for (int i = 0; i < 500 && !app.isSdkInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        TransferPurchasesActivity activity = Robolectric.buildActivity(TransferPurchasesActivity.class,
                TransferPurchasesActivity.createStartIntent(app, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
