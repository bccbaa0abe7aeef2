package com.gallevo.sdk;

/**
 * Receives the result of a settings check (Gallevo errors and warnings).
 */
public interface GallevoSettingsCallback {
  void onComplete(GallevoSettings settings);
}
