package com.valsaren.android.base.disclamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.valsaren.android.base.oboarding.OnboardingStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The disclaimer is an onboarding step until accepted, and again after the app is updated. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerHelperTest {

    @Test
    public void acceptedForThisVersionOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DisclaimerHelper.isDisclaimerAccepted(app));

        DisclaimerHelper.setDisclaimerAccepted(app);
        assertTrue(DisclaimerHelper.isDisclaimerAccepted(app));
        assertFalse(DisclaimerHelper.isAppVersionChanged(app));

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = info.versionCode + 1;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(DisclaimerHelper.isAppVersionChanged(app));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(OnboardingStep.DISCLAIMER, OnboardingStep.LAUNCH.nextStep(activity));
    }
}
