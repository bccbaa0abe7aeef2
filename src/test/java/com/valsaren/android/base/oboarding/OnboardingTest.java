package com.valsaren.android.base.oboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.disclamer.DisclaimerActivity;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.base.gpdr_consent.GdprConsentActivity;
import com.valsaren.android.base.gpdr_consent.GdprManager;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.fragments.ItemSelectionFragment;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesOnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mivono.android.navigationsystem.NavigationSystem;

/**
 * A first start walks the onboarding steps: disclaimer, data consent, the transfer offer, then the
 * store (no map is installed); each answer is kept and moves on to the next step. In the car the
 * disclaimer shows in its in-car form.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @After
    public void leaveTheCarAndDestroyEngine() {
        UiModeManager.getInstance().setUiMode(UIMode.Regular);
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void firstStartWalksDisclaimerConsentTransferToStore() throws InterruptedException {
        ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        Intent next = firstStart(app);
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
        disclaimer.findViewById(R.id.buttonAccept).performClick();
        assertTrue(DisclaimerHelper.isDisclaimerAccepted(app));
        assertTrue(disclaimer.isFinishing());

        next = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(GdprConsentActivity.class.getName(), next.getComponent().getClassName());
        GdprConsentActivity consent = Robolectric.buildActivity(GdprConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.gdpr_consent_decline).performClick();
        GdprManager gdprManager = app.getGdprManager();
        assertFalse(gdprManager.shouldShowGdprConsentScreen());
        assertFalse(gdprManager.hasUserGivenConsent());
        assertTrue(gdprManager.shouldShowGdprAgreementPreference());

        next = shadowOf(consent).getNextStartedActivity();
        assertEquals(TransferPurchasesOnboardingActivity.class.getName(), next.getComponent().getClassName());
        TransferPurchasesOnboardingActivity transfer =
                Robolectric.buildActivity(TransferPurchasesOnboardingActivity.class, next).setup().get();
        transfer.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TransferPurchasesManager.shouldOpenTransferScreenDuringOnboarding(app));

        next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(InAppStoreActivity.class.getName(), next.getComponent().getClassName());
        InAppStoreActivity store = Robolectric.buildActivity(InAppStoreActivity.class, next).setup().get();
        for (int i = 0; i < 3000 && store.getSupportFragmentManager().findFragmentById(R.id.container) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The world overview map comes installed, so the store opens on its product list.
        Fragment page = store.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof ItemSelectionFragment);
    }

    @Test
    public void firstStartInTheCarShowsTheDisclaimerText() throws InterruptedException {
        UiModeManager.getInstance().setUiMode(UIMode.InCar);
        Intent next = firstStart((ValsarenApplication) RuntimeEnvironment.getApplication());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
        TextView text = disclaimer.findViewById(R.id.in_car_disclaimer);
        assertTrue(text.isShown() && text.getText().toString().contains("Always obey traffic rules and road signs."));
    }

    /** The launcher started with the permissions allowed: the first onboarding screen it opens. */
    private static Intent firstStart(ValsarenApplication app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int i = 0; i < 3000 && !launch.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(launch).getNextStartedActivity();
    }
}
