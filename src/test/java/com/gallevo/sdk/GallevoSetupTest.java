package com.gallevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallevo.sdk.backend.GallevoBackendStandIn;
import com.gallevo.sdk.backend.ShadowGoogleApiAvailability;
import com.valsaren.android.base.statistics.gallevo.MyGallevoBroadcastReceiver;
import com.valsaren.android.base.statistics.gallevo.MyGallevoNotificationProvider;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The phone has Play services. The key check itself is reached through the app's GallevoTracker
// (GallevoTrackerTest); this is the SDK's own rule before it, with the app's receiver and provider.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class GallevoSetupTest {

    @Test
    public void aDriverIdWithDisallowedCharactersIsRejectedBeforeTheKeyCheck() throws Exception {
        GallevoBackendStandIn backend = SdkTestState.backend();
        int requestsBefore = backend.getRequests().size();

        AtomicReference<GallevoOperationResult> result = new AtomicReference<>();
        Gallevo.setup(RuntimeEnvironment.getApplication(),
                new GallevoConfiguration("app-sdk-key", "driver/1", GallevoDriveDetectionMode.AUTO_ON),
                MyGallevoBroadcastReceiver.class, MyGallevoNotificationProvider.class, result::set);
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(GallevoErrorCode.INVALID_DRIVER_ID, result.get().getErrorCode());
        assertEquals(requestsBefore, backend.getRequests().size());
    }
}
