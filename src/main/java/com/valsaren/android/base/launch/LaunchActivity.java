/*
 * Starts the app: it gets location and storage permissions, shows a splash screen while the SDK is
 * brought up through the application object, then hands over to the first onboarding step. Control
 * passes from openNextActivityWithChecks to the permission request. Its result either re-enters
 * that method or shows a rationale dialog that leads to a retry or to the system settings page.
 * Once permissions are granted, the activity registers as a control event listener, and
 * onControlInitialized re-enters the same checks until openNextActivity can leave.
 */
package com.valsaren.android.base.launch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.common.PermissionsRationaleDialogFragment;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.oboarding.OnboardingStep;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.launch.SplashView;

import evtavo.ValsarenControl;

public class LaunchActivity extends BaseValsarenActivity implements ValsarenControl.ControlEventListener {

    /**
     * Distinct request codes tell the runtime-permission result apart from the return from the
     * settings page.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 15437;
    private static final int REQUEST_CODE_PERMISSION_SETTINGS = 15438;
    /**
     * Every entry must be granted before any SDK setup runs; a single denial holds the flow on the
     * splash.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String OPEN_UPDATES = "UPDATES";
    public static final String OPEN_USER_SETTINGS = "USER_SETTINGS";
    /**
     * Kept so the finished and failed callbacks can dismiss the progress dialog; it is null until
     * resource preparation first starts.
     */
    AlertDialog mInstallingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An incompatible device only gets the error dialog; nothing below runs.
        if (!isDeviceCompatible()) {
            onIncompatibleDevice();
            return;
        }
        Analytics analytics = Analytics.getInstance();
        analytics.setApplicationContext(getApplicationContext());
        analytics.setDebugModeEnabled(false);

        // Only a fresh launch starts the flow; after recreation the splash is restored and, once
        // permissions are granted, this activity listens for the SDK init already started.
        if (savedInstanceState == null) {
            openNextActivityWithChecks();
        } else {
            openSplash();
            if (hasAllRequiredPermissions()) {
                ((ValsarenApplication) getApplication()).addValsarenControlEventListener(this);
                openNextActivity();
            }
        }
    }

    /**
     * Moves the launch one stage on per call. Without permissions it shows the splash and asks for
     * them. With permissions but no SDK, it starts initialization and waits on the splash. With
     * both, it leaves. It is re-entered from the permission result and from onControlInitialized.
     */
    private void openNextActivityWithChecks() {
        if (!hasAllRequiredPermissions()) {
            openSplash();
            requestRequiredPermissions();
        } else {
            if (!isSdkInitialized()) {
                ValsarenApplication application = (ValsarenApplication) getApplication();
                // The listener is added before initialization starts, so callbacks raised by
                // initializeLibs or initAfterSplash find this activity registered.
                application.addValsarenControlEventListener(this);
                application.initializeLibs();
                openSplash();
                ValsarenApplication app = (ValsarenApplication) getApplication();
                app.initAfterSplash();
            } else {
                openNextActivity();
            }
        }
    }

    private void requestRequiredPermissions() {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
    }

    private boolean hasAllRequiredPermissions() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        // Empty results mean the request was interrupted before the user answered, so the flow
        // stays on the splash.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        boolean shouldShowRequestPermissionRationale = false;
        // One denial fails the whole result. The rationale flag turns true if any denied
        // permission may still be asked for; after "don't ask again" it stays false, and only
        // settings can grant it. Example: location denied permanently and storage granted gives
        // false and false, so the dialog offers Open Settings.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    shouldShowRequestPermissionRationale = true;
                }
            }
        }
        if (allPermissionsGranted) {
            openNextActivityWithChecks();
        } else {
            PermissionsRationaleDialogFragment fragment =
                    PermissionsRationaleDialogFragment.newInstance(
                            getString(R.string.Android_RuntimePermissions_RequiredPermissionsRationale),
                            shouldShowRequestPermissionRationale ?
                                    getString(R.string.Android_RuntimePermissions_Grant) :
                                    getString(R.string.Android_RuntimePermissions_OpenSettings),
                            getString(R.string.Android_RuntimePermissions_Exit));
            // Copied to a final local so the listener acts to match the label chosen for the
            // positive button.
            final boolean showRetryButton = shouldShowRequestPermissionRationale;
            fragment.setListener(new PermissionsRationaleDialogFragment.Listener() {
                @Override
                public void onPositiveButtonClicked() {
                    if (showRetryButton) {
                        requestRequiredPermissions();
                    } else {
                        openPermissionSettings();
                    }
                }

                @Override
                public void onNegativeButtonClicked() {
                    finish();
                }
            });
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings re-runs the request. Permissions granted there come back as
        // granted without a prompt, which continues the flow, while any still missing bring the
        // dialog back.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTINGS) {
            requestRequiredPermissions();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        // Balances both places that add this listener, so the application stops calling back into
        // a destroyed activity.
        super.onDestroy();
        ((ValsarenApplication) getApplication()).removeValsarenControlEventListener(this);
    }

    @Override
    public void onControlInitialized() {
        // The stored NMEA preference is passed to the SDK once it exists. Only then do the launch
        // checks re-run and lead on to openNextActivity.
        boolean isNmeaEnabled = PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.UseNmea);
        getPrivateApi().setNmeaEnabled(isNmeaEnabled);
        openNextActivityWithChecks();
    }

    @Override
    public void onControlInitializationFailed(ValsarenControl.ControlInitializationError errorCode) {
        if (mInstallingDialog != null) {
            mInstallingDialog.dismiss();
        }
        // Not cancelable: OK is the only way out, and it destroys the control and closes the
        // activity.
        new AlertDialog.Builder(LaunchActivity.this)
                .setMessage(R.string.Android_Warnings_CannotInstall)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    getValsarenControl().destroy();
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onSettingsUpdated() {
    }

    @Override
    public void onResourcesPreparationStarted() {
        mInstallingDialog = new AlertDialog.Builder(LaunchActivity.this)
                .setTitle(R.string.Global_Notifications_PleaseWait)
                .setMessage(R.string.FirstLaunch_Installing)
                .show();
    }

    @Override
    public void onResourcesPreparationFinished() {
        if (mInstallingDialog != null) {
            mInstallingDialog.dismiss();
        }
    }

    /**
     * Does nothing until the application reports the SDK initialized, which is how the recreation
     * path in onCreate waits for onControlInitialized. The HUD flag is stored on the application
     * before the next screen starts.
     */
    private void openNextActivity() {
        ValsarenApplication application = (ValsarenApplication) getApplication();
        if (!application.isSdkInitialized()) {
            return;
        }
        application.setShouldOpenHud(ValsarenApplication.canOpenHud(this));

        Intent intent = OnboardingStep.LAUNCH.nextStepIntent(this);
        // A null intent leaves the activity on the splash without finishing it.
        if (intent != null) {
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void openSplash() {
        String startupInfo = String.format(getString(R.string.SplashDialog_VersionWithBuild),
                "2.0.17",
                Integer.valueOf(83000094),
                getString(R.string.SplashDialog_CopyrightString_new,
                        getString(R.string.app_label)));

        SplashView splashView = new SplashView(this);
        splashView.setTopText(startupInfo);
        StatusBarUtils.addStatusBarPadding(splashView);
        setContentView(splashView);
    }

    private void onIncompatibleDevice() {
        // Cancelling and OK both finish the activity, so the user cannot get past this dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.Global_Notifications_Error)
                .setMessage(R.string.Global_Notifications_IncompatibleDevice)
                .setOnCancelListener(d -> finish())
                .setPositiveButton(android.R.string.ok, (d, w) -> finish())
                .show();
    }

    public static Intent CreateIntent(Activity fromActivity) {
        return new Intent(fromActivity, LaunchActivity.class);
    }

    private static boolean isDeviceCompatible() {
        return true;
    }


}
