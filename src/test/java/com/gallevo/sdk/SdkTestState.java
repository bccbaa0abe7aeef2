package com.gallevo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.gallevo.sdk.backend.GallevoBackendStandIn;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.thrift.DatastoreConfig;
import com.gallevo.sdk.thrift.EventDetectionSdkConfig;
import com.gallevo.sdk.thrift.MiscSdkConfig;
import com.gallevo.sdk.thrift.TripDetectionSdkConfig;
import com.gallevo.sdk.thrift.UploadSdkConfig;
import com.gallevo.sdk.utilities.AuthenticateResponse;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.MetaDataReader;
import com.valsaren.android.base.statistics.gallevo.MyGallevoNotificationProvider;

import java.io.IOException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests begin behind the SDK key check (whose stand-in always refuses): this puts the SDK in the
 * state a successful authentication leaves, through the SDK's own preference calls (with the app's
 * receiver and notification provider, as its setup names them), and lets the
 * SDK's looper finish its work the way the system would (starting the services it asks for).
 */
public final class SdkTestState {

    private SdkTestState() {
    }

    /**
     * The back-end stand-in, with the SDK's proxy setting pointed at it (read afresh: the SDK
     * keeps the setting for the process, as a new process would read it from the manifest).
     */
    public static GallevoBackendStandIn backend() throws IOException, ReflectiveOperationException {
        GallevoBackendStandIn backend = GallevoBackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.gallevo.sdk.proxy_url", backend.getUrl());
        java.lang.reflect.Field cached = MetaDataReader.class.getDeclaredField("proxyUrl");
        cached.setAccessible(true);
        cached.set(null, null);
        return backend;
    }

    /** A configuration as the back end sends it, with every part present. */
    public static SdkConfig config() {
        SdkConfig config = new SdkConfig();
        config.tripDetection = new TripDetectionSdkConfig();
        config.eventDetection = new EventDetectionSdkConfig();
        config.upload = new UploadSdkConfig();
        config.misc = new MiscSdkConfig();
        config.datastoreConfig = new DatastoreConfig();
        return config;
    }

    public static GallevoImpl authenticated(SdkConfig config,
            Class<? extends GallevoBroadcastReceiver> receiver) {
        Application app = RuntimeEnvironment.getApplication();
        // The host's clock starts near 1970; the SDK's data is dated in the present.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        // A phone has an Android id; the host has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f3a0c7e9b1d2468");
        SdkPreferences preferences = SdkPreferences.getInstance(app);
        preferences.clear();
        DataStore.clear();
        GallevoImpl.getInstance(app);
        preferences.setDriverId("driver-1");
        AuthenticateResponse response = new AuthenticateResponse(config, 200);
        response.isNetworkResponse = true;
        preferences.handleAuthResponse(response);
        preferences.setConfiguration(new GallevoConfiguration("app-sdk-key", "driver-1",
                GallevoDriveDetectionMode.AUTO_ON));
        preferences.setAppIntentServiceClass(receiver);
        preferences.setNotificationProviderClass(MyGallevoNotificationProvider.class);
        // Its periodic validity check (the same key check) has just passed too.
        preferences.setLastKillSwitchPollerTimestamp(Clock.getTimestamp());
        preferences.setSdkSetupInternally(true);
        return GallevoImpl.getInstance(app);
    }

    /**
     * Waits until the SDK's looper has run what is queued, starting the trip service whenever the
     * SDK waits for it, and delivering what was posted to the main thread.
     */
    public static void drain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AlarmScheduler.runInBackground(app, done::countDown);
            while (!done.await(5, TimeUnit.MILLISECONDS)) {
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && TripService.class.getName().equals(
                        started.getComponent().getClassName())) {
                    Robolectric.buildService(TripService.class, started).create()
                            .startCommand(0, 1);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
