package com.gallevo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.TripUtil;

/**
 * The app's receiver of drive events; the app subclasses it, declares it in its manifest and names
 * it in Gallevo.setup. The SDK sends it explicit broadcasts (see DriveEndBroadcaster).
 */
public abstract class GallevoBroadcastReceiver extends BroadcastReceiver {

  public abstract void onAccident(Context context, AccidentInfo accidentInfo);

  public abstract void onDriveStart(Context context, DriveStartInfo driveStartInfo);

  public abstract void onDriveResume(Context context, DriveResumeInfo driveResumeInfo);

  /**
   * A drive ended; analysis follows later with onDriveAnalyzed.
   */
  public abstract void onDriveEnd(Context context, EstimatedDriveInfo estimatedDriveInfo);

  public abstract void onDriveAnalyzed(Context context, AnalyzedDriveInfo analyzedDriveInfo);

  /**
   * The device settings changed so that Gallevo's required settings are met or no longer met.
   */
  public abstract void onGallevoSettingsConfigChanged(Context context,
      boolean isGallevoRequiredPermissionsEnabled, boolean isAutoDriveStart);

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action == null) {
      return;
    }
    switch (action) {
      case "com.gallevo.sdk.drive_start":
        onDriveStart(context, (DriveStartInfo) intent.getSerializableExtra("data"));
        break;
      case "com.gallevo.sdk.drive_resume":
        onDriveResume(context, (DriveResumeInfo) intent.getSerializableExtra("data"));
        break;
      case "com.gallevo.sdk.drive_end": {
        Trip trip = intent.getParcelableExtra("data");
        if (trip != null) {
          onDriveEnd(context, TripUtil.toDriveInfo(new EstimatedDriveInfo(), trip,
              DataStore.getInstance()));
        }
        break;
      }
      case "com.gallevo.sdk.drive_analyzed": {
        Trip trip = intent.getParcelableExtra("data");
        if (trip != null) {
          onDriveAnalyzed(context, TripUtil.toDriveInfo(new AnalyzedDriveInfo(), trip,
              DataStore.getInstance()));
        }
        break;
      }
      case "com.gallevo.sdk.accident":
        onAccident(context, (AccidentInfo) intent.getSerializableExtra("data"));
        break;
      case "com.gallevo.sdk.settings":
        onGallevoSettingsConfigChanged(context, !intent.getBooleanExtra("data", false),
            SdkPreferences.getInstance(context).getEffectiveDriveDetectionMode()
                == GallevoDriveDetectionMode.AUTO_ON);
        break;
      default:
        break;
    }
  }
}
