package com.gallevo.sdk;

import java.util.List;

/**
 * Result of a settings check: the errors and warnings found.
 */
public final class GallevoSettings {
  public final List<GallevoSettingError> errors;
  public final List<GallevoSettingWarning> warnings;

  public GallevoSettings(List<GallevoSettingError> errors, List<GallevoSettingWarning> warnings) {
    this.errors = errors;
    this.warnings = warnings;
  }
}
