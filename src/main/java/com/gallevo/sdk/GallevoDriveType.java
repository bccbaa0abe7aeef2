package com.gallevo.sdk;

/**
 * What a recorded drive turned out to be.
 */
public enum GallevoDriveType {
  DRIVE,
  NON_DRIVING,
  INVALID;
}
