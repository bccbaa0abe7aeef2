/*
 * Loads the native-lib library, with concurrent calls serialised on a shared lock. With a context
 * it loads through ReLinker, passing a version string and forwarding ReLinker's messages to
 * Logger; without a context it falls back to System.loadLibrary. A link failure is logged and ends
 * the process with exit status 1.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public final class NativeLibLoader {

  private static final String LIBRARY_NAME = "native-lib";
  private static final String LIBRARY_VERSION = "android-5.6.2";
  private static final Object lock = new Object();

  public static void loadNativeLibrary(Context context) {
    synchronized (lock) {
      try {
        if (context != null) {
          ReLinker
                  .log(new ReLinker.Logger() {
                    @Override
                    public void log(String message) {
                      Logger.logDebug("JniLoader", "log", message);
                    }
                  })
                  .loadLibrary(context, LIBRARY_NAME, LIBRARY_VERSION);
        } else {
          System.loadLibrary(LIBRARY_NAME);
        }
      } catch (final UnsatisfiedLinkError e) {
        Logger.logError("JniLoader", "loadNativeLibrary", "Native code library failed to load.\n" + e);
        System.exit(1);
      }
    }
  }
}
