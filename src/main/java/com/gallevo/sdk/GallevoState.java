package com.gallevo.sdk;

/**
 * Snapshot of the SDK's state returned by Gallevo.getGallevoState.
 */
public final class GallevoState {
  public GallevoConfiguration gallevoConfiguration;
  public boolean isForegroundService;
  public boolean isDriveInProgress;
}
