package com.gallevo.sdk;

/* SKELETON */
public enum GallevoDriveDetectionMode {
  AUTO_OFF, AUTO_ON, INSURANCE;
}
