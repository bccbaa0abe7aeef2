package com.gallevo.sdk.messages;

/**
 * Error texts of the public API.
 */
public final class ErrorMessages {
  public static final String UNSUPPORTED_ANDROID_VERSION =
      "Cannot setup Gallevo SDK as the Android version of this device is not supported.";

  private ErrorMessages() {
  }
}
