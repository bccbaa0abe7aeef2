package com.gallevo.sdk;

/**
 * A device setting that makes drive detection less reliable.
 */
public final class GallevoSettingWarning {
  public final GallevoIssueType type;

  public GallevoSettingWarning(GallevoIssueType type) {
    this.type = type;
  }
}
