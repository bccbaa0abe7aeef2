/*
 * Flushes buffered log entries per level through LogFileWriter and clears each level's header. A
 * flush does nothing when not on the thread ThreadChecks expects, or when a level has no pending
 * entries.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.preferences.ThreadChecks;

public final class LogManager {

  public static void flushLevel(LogLevel logLevel) {
    if (!ThreadChecks.isOnExpectedThread()) {
      return;
    }

    if (logLevel.pendingEntries.size() > 0) {
      new LogFileWriter().flush(logLevel);
    }
  }

  public static void flushAll() {
    LogLevel[] logLevelArray = LogLevel.values();
    for (LogLevel logLevel : logLevelArray) {
      flushLevel(logLevel);
    }
  }

  // Drops the log header held by every level.
  public static void resetSinks() {
    LogLevel[] logLevelArray = LogLevel.values();
    for (LogLevel logLevel : logLevelArray) {
      logLevel.sink = null;
    }
  }
}
