package com.gallevo.sdk;

/**
 * How drives are detected: automatically, only when the app starts them, or automatically only during insurance period 1.
 */
public enum GallevoDriveDetectionMode {
  AUTO_ON,
  AUTO_OFF,
  MANUAL,
  INSURANCE;
}
