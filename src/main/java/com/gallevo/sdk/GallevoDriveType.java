package com.gallevo.sdk;

/* SKELETON */
public enum GallevoDriveType {
  INVALID;
}
