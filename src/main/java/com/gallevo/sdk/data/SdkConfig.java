/*
 * Extends the generated thrift SdkConfig with binary and JSON conversion plus getters that wrap
 * each nested section in its SDK type. The parse and serialize methods return null on a thrift
 * error instead of throwing. Each getter builds a new wrapper object on every call from the
 * matching nested field.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.SdkLogConfig;
import com.gallevo.sdk.thrift.ZDRClientLogLevel;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

/**
 * This class wraps the thrift object com.gallevo.sdk.thrift.SdkConfig
 */
public final class SdkConfig extends com.gallevo.sdk.thrift.SdkConfig {
  private static final String LOG_TAG = SdkConfig.class.getSimpleName();

  public static SdkConfig fromBinary(byte[] binaryObject) {
    SdkConfig config = new SdkConfig();
    final TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory());
    try {
      deserializer.deserialize(config, binaryObject);
      return config;
    } catch (TException exception) {
      Logger.logError(LOG_TAG, "fromBinary", "Thrift deserialize error: %s",
          exception.getMessage());
      Diagnostics.reportError();
      return null;
    }
  }

  public final String toJson() {
    try {
      TMemoryBuffer memoryBuffer = new TMemoryBuffer(4096);
      this.write(new TJSONProtocol(memoryBuffer));
      // Only the first length() bytes of the backing array hold written data; the String is
      // decoded with the platform default charset.
      return new String(memoryBuffer.getArray(), 0, memoryBuffer.length());
    } catch (TException exception) {
      Logger.logError(LOG_TAG, "toJson", "Thrift json serialize error: %s",
          exception.getMessage());
      Diagnostics.reportError();
      return null;
    }
  }

  public static SdkConfig fromJson(String json) {
    SdkConfig sdkConfig = new SdkConfig();
    TDeserializer deserializer = new TDeserializer(new TJSONProtocol.Factory());
    try {
      // getBytes also uses the platform default charset, matching how toJson decodes.
      deserializer.deserialize(sdkConfig, json.getBytes());
      return sdkConfig;
    } catch (TException exception) {
      // Unlike fromBinary, this only prints the stack trace and does not call Logger or
      // Diagnostics.
      exception.printStackTrace();
      return null;
    }
  }

  public final TripConfig getTripConfig() {
    return new TripConfig(eventDetection);
  }

  public final LocationConfig getPollingConfig() {
    return new LocationConfig(upload);
  }

  public final SdkLogConfig getLogConfig() {
    if (this.isSetSdkLogConfig()) {
      return new SdkLogConfig(sdkLogConfig);
    }

    // With no log config set, a fresh one with save level Debug is returned and its other fields
    // keep their thrift defaults.
    SdkLogConfig logConfig = new SdkLogConfig();
    logConfig.saveLevel = ZDRClientLogLevel.Debug;
    return logConfig;
  }

  public final TripStartConfig getTripStartConfig() {
    return new TripStartConfig(tripDetection);
  }

  public final SdkSettings getSettings() {
    return new SdkSettings(misc);
  }
}
