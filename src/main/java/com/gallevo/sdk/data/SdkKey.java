package com.gallevo.sdk.data;

import android.util.Base64;

import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * This class wraps the thrift object com.gallevo.sdk.thrift.SDKKey
 */
public final class SdkKey extends com.gallevo.sdk.thrift.SDKKey {

  /**
   * parse String representation of sdk key into thrift wrapper
   * @return sdkKey object if parsed and extracted valid properties
   * null otherwise.
   */
  public static SdkKey parse(String encodedConfig) {
    // Null is returned both for bad Base64 and for bytes that are not a valid thrift SDKKey.
    try {
      TMemoryInputTransport transport = new TMemoryInputTransport(
          Base64.decode(encodedConfig, Base64.DEFAULT));
      final TProtocol protocol = new TBinaryProtocol(transport);
      SdkKey sdkKey = new SdkKey();
      sdkKey.read(protocol);
      return sdkKey;
    } catch (IllegalArgumentException illegalArgumentException) {
      Logger.logDebug("SdkKey", "parse", "Error decoding base64 string for sdkkey: %s",
          illegalArgumentException.getMessage());
      Diagnostics.reportError();
      return null;
    } catch (TException exception) {
      Logger.logDebug("SdkKey", "parse", "Error decoding base64 string for sdkkey: %s",
          exception.getMessage());
      Diagnostics.reportError();
      return null;
    }
  }
}
