package com.valsaren.android.base.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.disclamer.DisclaimerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;

/** The first start: the permissions the app needs, then the engine's start, then the first onboarding step. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final ValsarenApplication app = (ValsarenApplication) RuntimeEnvironment.getApplication();

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void deniedPermissionsAreAskedForThroughSettingsThenTheEngineStartsAndTheDisclaimerOpens()
            throws InterruptedException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(launch).getNextStartedActivityForResult(); // the system's prompt
        // the user says no, with "don't ask again": only the settings screen can grant them now
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(launch.getString(R.string.Android_RuntimePermissions_OpenSettings),
                rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(launch).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNull(NavigationSystem.getInstance());

        // there the user allows them and comes back: asked again, the answer is yes
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(launch).receiveResult(settings, Activity.RESULT_CANCELED, null);
        request = shadowOf(launch).getLastRequestedPermission();
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(launch::isFinishing);
        assertTrue(app.isSdkInitialized());
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDoesNotCloseThePermissionsRationale() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // only its buttons lead on (retry, settings or exit); without them the launch would stall
        assertTrue(rationale.isShowing());
    }

    @Test
    public void anEngineThatCannotInstallItsResourcesIsReportedAndShutDown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a file stands where the engine's resources go, so they cannot be installed
        assertTrue(new File(app.getFilesDir(), "assets").createNewFile());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                        .equals(launch.getString(R.string.Android_Warnings_CannotInstall)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NavigationSystem.getInstance());
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void aLaunchTurnedWhileTheEngineStartsStillOpensTheDisclaimer() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        controller.recreate(); // the phone is turned while the engine starts
        LaunchActivity launch = controller.get();
        idleUntil(launch::isFinishing);
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
