/*
 * Receives log calls through the native CLoggerSink interface and routes each level to the Logger
 * method of the same level, under the caller name JLoggerSink.
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.swig.CLoggerSink;

/**
 * A singleton sink that forwards native log calls into Logger, prefixing each message with its
 * tag in brackets.
 */
public final class LoggerSink extends CLoggerSink {

  public static final LoggerSink INSTANCE = new LoggerSink();

  /**
   * The private constructor leaves INSTANCE as the only instance created here.
   */
  private LoggerSink() {
  }

  @Override
  public void logDebug(String tag, String message) {
    Logger.logDebug("JLoggerSink", "logDebug", formatMessage(tag, message));
  }

  @Override
  public void logInfo(String tag, String message) {
    Logger.logInfo("JLoggerSink", "logInfo", formatMessage(tag, message));
  }

  @Override
  public void logWarn(String tag, String message) {
    Logger.logWarn("JLoggerSink", "logWarn", formatMessage(tag, message));
  }

  @Override
  public void logError(String tag, String message) {
    Logger.logError("JLoggerSink", "logError", formatMessage(tag, message));
  }

  /**
   * For tag Net and message connected, the result is [Net] connected.
   */
  private static String formatMessage(final String tag, final String message) {
    return "[" + tag + "] " + message;
  }
}
