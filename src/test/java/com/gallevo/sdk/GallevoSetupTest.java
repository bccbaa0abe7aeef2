package com.gallevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.gallevo.sdk.backend.GallevoBackendStandIn;
import com.gallevo.sdk.backend.ShadowGoogleApiAvailability;
import com.valsaren.android.base.statistics.gallevo.MyGallevoBroadcastReceiver;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Application: the plain one until ValsarenApplication is in the build. The phone has Play services.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowGoogleApiAvailability.class)
public class GallevoSetupTest {

    /** The app's notification provider waits on other parts; any provider does for setup. */
    public static final class NotificationProvider implements GallevoNotificationProvider {
        @Override
        public GallevoNotificationContainer getMaybeInDriveNotificationContainer(Context context) {
            return null;
        }

        @Override
        public GallevoNotificationContainer getInDriveNotificationContainer(Context context) {
            return null;
        }
    }

    /** The back-end stand-in, with the SDK's proxy setting pointed at it. */
    private static GallevoBackendStandIn backend() throws Exception {
        GallevoBackendStandIn backend = GallevoBackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.gallevo.sdk.proxy_url", backend.getUrl());
        return backend;
    }

    private static GallevoOperationResult setup(String driverId) throws InterruptedException {
        AtomicReference<GallevoOperationResult> result = new AtomicReference<>();
        Gallevo.setup(RuntimeEnvironment.getApplication(),
                new GallevoConfiguration("app-sdk-key", driverId, GallevoDriveDetectionMode.AUTO_ON),
                MyGallevoBroadcastReceiver.class, NotificationProvider.class, result::set);
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void setupIsRefusedByTheSdkKeyCheck() throws Exception {
        GallevoBackendStandIn backend = backend();

        GallevoOperationResult result = setup("driver-1");

        assertEquals(GallevoErrorCode.INVALID_SDK_KEY, result.getErrorCode());
        assertFalse(Gallevo.isSDKSetup(RuntimeEnvironment.getApplication()));
        assertTrue(backend.getRequests().contains("GET /sdk/v6/authenticate_sdk"));
    }

    @Test
    public void aDriverIdWithDisallowedCharactersIsRejectedBeforeTheKeyCheck() throws Exception {
        GallevoBackendStandIn backend = backend();
        int requestsBefore = backend.getRequests().size();

        GallevoOperationResult result = setup("driver/1");

        assertEquals(GallevoErrorCode.INVALID_DRIVER_ID, result.getErrorCode());
        assertEquals(requestsBefore, backend.getRequests().size());
    }
}
