package com.gallevo.sdk;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * The location settings do not meet the SDK's request; the result can be resolved by the app.
 */
public final class GooglePlaySettingsError extends GallevoSettingError {
  public final LocationSettingsResult locationSettingsResult;

  public GooglePlaySettingsError(LocationSettingsResult locationSettingsResult) {
    super(GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR);
    this.locationSettingsResult = locationSettingsResult;
  }
}
