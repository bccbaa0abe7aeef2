/*
 * Routes SDK log calls to logcat and to per-level file queues. The public methods pass an Android
 * Log priority to log, which drops calls with an empty class, method or message. It prints ERROR,
 * WARN and INFO to logcat and hides DEBUG and VERBOSE there. Calls at or above the static
 * threshold are queued on the matching LogLevel and flushed by LogFileWriter once enough are
 * pending, but only off the main thread. setLogLevel and getLogLevel translate that threshold to
 * and from the client level enum.
 */
package com.gallevo.sdk.utilities;

import android.os.Looper;
import android.util.Log;

import com.gallevo.sdk.data.LogEntry;
import com.gallevo.sdk.swig.CLogLevel;
import com.gallevo.sdk.thrift.ZDRClientLogLevel;

public final class Logger {

  /**
   * Threshold for file logging, compared against Android priorities, where VERBOSE < DEBUG < INFO
   * < WARN < ERROR < ASSERT.
   */
  private static int logLevel = Log.INFO;

  public static void logDebug(String className, String methodName, String message, Object ... args) {
    log(className, methodName, Log.DEBUG, message, args);
  }

  public static void logVerbose(String className, String methodName, String message, Object ... args) {
    log(className, methodName, Log.VERBOSE, message, args);
  }

  public static void logInfo(String className, String methodName, String message, Object ... args) {
    log(className, methodName, Log.INFO, message, args);
  }

  public static void logWarn(String className, String methodName, String message, Object ... args) {
    log(className, methodName, Log.WARN, message, args);
  }

  public static void logError(String className, String methodName, String message, Object ... args) {
    log(className, methodName, Log.ERROR, message, args);
  }

  private static void log(
    String className, String methodName, int logLevel, String message, Object ... args) {
    if (className == null || className.length() == 0) {
      return;
    }

    if (methodName == null || methodName.length() == 0) {
      return;
    }

    if (message == null || message.length() == 0) {
      return;
    }

    if (args.length > 0) {
      // Formatting happens only when arguments are given, so a message containing a literal % and
      // no arguments is logged as is.
      message = String.format(message, args);
    }

    if (logLevel == Log.ERROR) {
      Log.e(className, message);
    } else if (logLevel == Log.WARN) {
      Log.w(className, message);
    } else if (logLevel == Log.INFO) {
      Log.i(className, message);
    } else if (logLevel == Log.DEBUG || logLevel == Log.VERBOSE) {
      // Don't print verbose or debug logs
    } else {
      Log.println(logLevel, className, message);
    }
    // The parameter shadows the static field, hence the explicit Logger.logLevel. Example: with
    // the threshold at INFO, a logDebug call reaches neither logcat nor the file.
    boolean fileLoggingEnabled = logLevel >= Logger.logLevel;
    if (fileLoggingEnabled) {
      LogLevel fileLogLevel;
      switch (logLevel) {
        case Log.VERBOSE:
          fileLogLevel = LogLevel.VERBOSE;
          break;
        case Log.DEBUG:
          fileLogLevel = LogLevel.DEBUG;
          break;
        case Log.INFO:
          fileLogLevel = LogLevel.INFO;
          break;
        case Log.WARN:
          fileLogLevel = LogLevel.WARN;
          break;
        case Log.ASSERT:
        case Log.ERROR:
          fileLogLevel = LogLevel.ERROR;
          break;
        default:
          fileLogLevel = LogLevel.DEBUG;
      }
      final LogEntry entry = new LogEntry(message, className, methodName);
      LogFileWriter logFileWriter = new LogFileWriter();
      synchronized (fileLogLevel.pendingEntries) {
        fileLogLevel.pendingEntries.add(entry);
      }
      // The pending count is compared to the level's priority as a batch size. On the main thread,
      // entries only accumulate until a later background call flushes them.
      if (fileLogLevel.pendingEntries.size() >= fileLogLevel.priority && Looper.myLooper() != Looper.getMainLooper()) {
        logFileWriter.flush(fileLogLevel);
      }
    }
  }

  public static void setLogLevel(ZDRClientLogLevel clientLogLevel) {
    switch (clientLogLevel) {
      case Verbose:
        logLevel = Log.VERBOSE;
        break;
      case Debug:
        logLevel = Log.DEBUG;
        break;
      case Info:
        logLevel = Log.INFO;
        break;
      case Warn:
        logLevel = Log.WARN;
        break;
      case Error:
        logLevel = Log.ERROR;
        break;
      default:
        logLevel = Log.INFO;
    }
  }

  public static ZDRClientLogLevel getLogLevel() {
    switch (logLevel) {
      case Log.VERBOSE:
        return ZDRClientLogLevel.Verbose;
      case Log.DEBUG:
        return ZDRClientLogLevel.Debug;
      case Log.INFO:
        return ZDRClientLogLevel.Info;
      case Log.WARN:
        return ZDRClientLogLevel.Warn;
      case Log.ERROR:
        return ZDRClientLogLevel.Error;
      // Priorities with no client level, such as ASSERT, report as Debug.
      default:
        return ZDRClientLogLevel.Debug;
    }
  }

  public static CLogLevel getNativeLogLevel() {
    return CLogLevel.LOGLEVEL_INFO;
  }
}
