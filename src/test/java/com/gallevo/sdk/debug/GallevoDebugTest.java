package com.gallevo.sdk.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.SdkTestState;
import com.gallevo.sdk.backend.GallevoBackendStandIn;
import com.valsaren.android.base.statistics.gallevo.MyGallevoBroadcastReceiver;
import com.valsaren.android.base.statistics.gallevo.MyGallevoNotificationProvider;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GallevoDebugTest {

    @Test
    public void theSdksDataGoesToTheBackEndThroughTheProxySetting() throws Exception {
        GallevoBackendStandIn backend = SdkTestState.backend();
        int requestsBefore = backend.getRequests().size();
        SdkTestState.authenticated(SdkTestState.config(), MyGallevoBroadcastReceiver.class);
        Application app = RuntimeEnvironment.getApplication();

        AtomicReference<GallevoOperationResult> result = new AtomicReference<>();
        GallevoDebug.uploadAllGallevoData(app,
                new GallevoConfiguration("app-sdk-key", "driver-1", GallevoDriveDetectionMode.AUTO_ON),
                new MyGallevoNotificationProvider().getInDriveNotificationContainer(app), result::set);
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(result.get().isSuccess());
        List<String> requests = backend.getRequests();
        assertTrue(requests.subList(requestsBefore, requests.size())
                .contains("POST /v1/upload_file/driver-1/com.gallevo.sdk._prefs.xml"));
    }
}
