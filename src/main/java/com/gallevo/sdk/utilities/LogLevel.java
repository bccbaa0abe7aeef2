/*
 * Log levels, each pairing a Thrift client level with a priority and holding its own pending-entry
 * buffer, lock and header. Because enum constants are singletons, that buffer state is shared
 * process-wide.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;

import com.gallevo.sdk.data.LogEntry;
import com.gallevo.sdk.data.LogHeader;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.ZDRClientLogLevel;

import java.util.ArrayList;
import java.util.List;

public enum LogLevel {
  ERROR(ZDRClientLogLevel.Error, 25),
  WARN(ZDRClientLogLevel.Warn, 50),
  INFO(ZDRClientLogLevel.Info, 50),
  DEBUG(ZDRClientLogLevel.Debug, 50),
  VERBOSE(ZDRClientLogLevel.Verbose, 75);

  public final ZDRClientLogLevel clientLevel;
  final int priority;
  private final int limit;
  public final List<LogEntry> pendingEntries;
  public final Object lock;
  LogHeader sink;

  private LogLevel(ZDRClientLogLevel clientLevel, int priority) {
    this.clientLevel = clientLevel;
    this.priority = priority;
    this.limit = 1000;
    this.pendingEntries = new ArrayList();
    this.lock = new Object();
    this.sink = null;
  }

  /**
   * Returns the smaller of 1000 and the config's maxRetentionFiles: a configured 200 gives 200,
   * and a configured 5000 gives 1000.
   */
  public final int getLogLimit(Context context) {
    SdkConfig sdkConfig = SdkPreferences.getInstance(context).getSdkConfig();
    short logConfigLimit = sdkConfig.getLogConfig().maxRetentionFiles;
    return this.limit < logConfigLimit ?
    this.limit :
        logConfigLimit;
  }
}
