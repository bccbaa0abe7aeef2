package com.gallevo.sdk.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.gallevo.sdk.EstimatedDriveInfo;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.SdkTestState;
import com.gallevo.sdk.core.AlarmScheduler;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.preferences.DataPointIterator;
import com.gallevo.sdk.preferences.GpsAccuracyIterator;
import com.gallevo.sdk.preferences.SensorDataProcessor;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.thrift.TripStartDetectionModeAndroid;
import com.gallevo.sdk.utilities.Clock;
import com.valsaren.android.base.statistics.gallevo.MyGallevoBroadcastReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DriveDetectionTest {

    /** The app's receiver, with the drives it gets noted (the app's own keeps none: tracking is off). */
    public static class WatchedReceiver extends MyGallevoBroadcastReceiver {
        EstimatedDriveInfo endedDrive;

        @Override
        public void onDriveEnd(Context context, EstimatedDriveInfo estimatedDriveInfo) {
            endedDrive = estimatedDriveInfo;
            super.onDriveEnd(context, estimatedDriveInfo);
        }
    }

    /** A fix as the SDK's location manager publishes it after smoothing. */
    private static GPS fix(double latitude, double longitude, double speed) {
        GPS.GpsBuilder builder = new GPS.GpsBuilder();
        builder.timestamp = Clock.getTimestamp();
        builder.latitude = latitude;
        builder.longitude = longitude;
        builder.smoothedLatitude = latitude;
        builder.smoothedLongitude = longitude;
        builder.rawSpeed = speed;
        builder.estimatedSpeed = speed;
        builder.horizontalAccuracy = 5;
        builder.course = 90;
        return builder.build();
    }

    @Test
    public void locationsOfADriveBecomeATripTheAppsReceiverGets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        SdkConfig config = SdkTestState.config();
        config.tripDetection.tripStartDetectionModeAndroid =
                TripStartDetectionModeAndroid.NoGoogleActivityRecognitionMode;
        GallevoImpl gallevo = SdkTestState.authenticated(config, MyGallevoBroadcastReceiver.class);

        // Detection by displacement alone, as the SDK starts it when no activity recognition is
        // used.
        AlarmScheduler.execute(app, gallevo::startNoGoogleActivityModeIfNeeded);
        SdkTestState.drain();

        // 7 minutes east at 15 m/s, then 11 minutes standing; a fix every 2 seconds.
        double degreesPerMeter = 1 / (111320 * Math.cos(Math.toRadians(52.5)));
        double longitude = 13.4;
        for (int second = 0; second <= 18 * 60; second += 2) {
            boolean driving = second < 7 * 60;
            if (driving && second > 0) {
                longitude += 30 * degreesPerMeter;
            }
            gallevo.dataStore.addGps(fix(52.5, longitude, driving ? 15 : 0), true);
            SdkTestState.drain();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        }

        // The SDK sends the drive to the app's receiver, which the manifest declares (and which
        // keeps nothing: tracking is off); the drive it carries is read through a subclass.
        Intent sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.gallevo.sdk.drive_end".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        assertFalse(app.getPackageManager().queryBroadcastReceivers(sent, 0).isEmpty());
        WatchedReceiver receiver = new WatchedReceiver();
        receiver.onReceive(app, sent);
        EstimatedDriveInfo drive = receiver.endedDrive;
        assertNotNull(drive);
        assertEquals(GallevoDriveType.DRIVE, drive.driveType);
        assertEquals(7 * 60 * 15, drive.distanceMeters, 300);
        assertEquals(7 * 60 * 1000, drive.endTimeMillis - drive.startTimeMillis, 20000);
    }

    @Test
    public void aReplayOfStoredGpsAndMotionDeliversEveryPoint() {
        GallevoImpl gallevo = SdkTestState.authenticated(SdkTestState.config(),
                MyGallevoBroadcastReceiver.class);
        long start = Clock.getTimestamp();
        gallevo.dataStore.save(fix(52.5, 13.4, 15));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        gallevo.dataStore.save(fix(52.5, 13.4005, 15));
        // One motion sample between the two fixes: the last point of its stream.
        Motion.MotionBuilder motion = new Motion.MotionBuilder();
        motion.timestamp = start + 1000;
        gallevo.dataStore.save(motion.build());

        final List<DataPoint> delivered = new ArrayList<>();
        new SensorDataProcessor() {
            @Override public void onGps(GPS gps) { delivered.add(gps); }
            @Override public void onMotion(Motion motion) { delivered.add(motion); }
            @Override public void onPhoneScreenTap(PhoneScreenTap tap) { delivered.add(tap); }
            @Override public void onHighFreqGps(HighFreqGps gps) { delivered.add(gps); }
        }.process(new GpsAccuracyIterator<>(gallevo.dataStore, start, start + 5000, GPS.class),
                new DataPointIterator<>(gallevo.dataStore, Motion.class, start, start + 5000),
                null, null);

        assertEquals(3, delivered.size());
        assertEquals(start + 1000, delivered.get(1).timestamp);
    }

    @Test
    public void thePhoneTapOverlayOfADriveStartedTwiceGoesWhenTheDriveEnds() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<TripService> service = Robolectric.buildService(TripService.class).create();
        // Drive services started twice (a possible drive, then the drive), then stopped.
        for (int command : new int[] {TripService.START_OVERLAY, TripService.START_OVERLAY,
                TripService.STOP_OVERLAY}) {
            GallevoServiceManager.startTripService(app, command);
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        }

        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class)))
                .getViews().size());
    }
}
