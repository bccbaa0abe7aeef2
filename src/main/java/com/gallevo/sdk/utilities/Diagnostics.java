/*
 * Static diagnostics hooks that LogFileWriter and LooperAssert call when an operation fails.
 */
package com.gallevo.sdk.utilities;

public final class Diagnostics {

  private static final LockHolder lock = new LockHolder();

  public static void log(String message) {
    new RuntimeException(message);
  }

  public static void reportError() {
    // NO-OP
  }

}
