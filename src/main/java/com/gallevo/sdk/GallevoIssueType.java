package com.gallevo.sdk;

/**
 * Device settings that keep the SDK from detecting drives well.
 */
public enum GallevoIssueType {
  LOCATION_PERMISSION_DENIED,
  LOCATION_SETTINGS_ERROR,
  WIFI_SCANNING_DISABLED,
  POWER_SAVER_MODE_ENABLED,
  BACKGROUND_RESTRICTION_ENABLED,
  GOOGLE_PLAY_CONNECTION_ERROR,
  GOOGLE_PLAY_SETTINGS_ERROR;
}
