package com.gallevo.sdk;

/**
 * A device setting that keeps the SDK from working.
 */
public class GallevoSettingError {
  public final GallevoIssueType type;

  public GallevoSettingError(GallevoIssueType type) {
    this.type = type;
  }
}
