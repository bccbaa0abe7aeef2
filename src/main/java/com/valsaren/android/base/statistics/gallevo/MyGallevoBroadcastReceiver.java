/*
 * Receives drive lifecycle callbacks from the Gallevo SDK. Drive end and drive analysis are posted
 * to a Handler, and both reach handleDriveInfo. The estimated summary at drive end is passed with
 * isUpdate false, and the later analyzed summary with true. The other callbacks have empty bodies.
 */
package com.valsaren.android.base.statistics.gallevo;

import android.content.Context;
import android.os.Handler;

import com.valsaren.android.base.statistics.DriveTracker;
import com.gallevo.sdk.AccidentInfo;
import com.gallevo.sdk.AnalyzedDriveInfo;
import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.DriveResumeInfo;
import com.gallevo.sdk.DriveStartInfo;
import com.gallevo.sdk.EstimatedDriveInfo;
import com.gallevo.sdk.GallevoBroadcastReceiver;

public class MyGallevoBroadcastReceiver extends GallevoBroadcastReceiver {

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so posted
     * work runs there. Building the receiver on a thread without a Looper throws.
     */
    private final Handler handler = new Handler();
    private DriveTracker tracker;

    public MyGallevoBroadcastReceiver() {
        super();
    }

    private DriveTracker getTracker(Context context) {
        return null;
    }

    @Override
    public void onAccident(final Context context, final AccidentInfo accidentInfo) {
    }

    @Override
    public void onGallevoSettingsConfigChanged(Context context, boolean isGallevoRequiredPermissionsEnabled, boolean isAutoDriveStart) {
    }

    @Override
    public void onDriveStart(final Context context, DriveStartInfo driveStartInfo) {
    }

    @Override
    public void onDriveResume(final Context context, DriveResumeInfo driveResumeInfo) {
    }

    @Override
    public void onDriveEnd(final Context context, EstimatedDriveInfo estimatedDriveInfo) {
        // Posting moves the work out of the SDK callback and onto the handler's thread.
        handler.post(() -> handleDriveInfo(context, estimatedDriveInfo, false));
    }

    @Override
    public void onDriveAnalyzed(Context context, AnalyzedDriveInfo analyzedDriveInfo) {
        handler.post(() -> handleDriveInfo(context, analyzedDriveInfo, true));
    }

    private void handleDriveInfo(final Context context, final DriveInfo driveInfo, final boolean isUpdate) {
    }
}
