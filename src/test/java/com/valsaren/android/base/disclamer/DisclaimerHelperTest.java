package com.valsaren.android.base.disclamer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The disclaimer counts as accepted for the app version it was accepted in only. */
// Application: the plain one until ValsarenApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    }
}
