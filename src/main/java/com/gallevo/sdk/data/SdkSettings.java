/*
 * Names the thrift MiscSdkConfig as SDK settings, built empty or from an existing config.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.MiscSdkConfig;

public final class SdkSettings extends MiscSdkConfig {
  public SdkSettings() {
    super();
  }

  public SdkSettings(MiscSdkConfig that) {
    super(that);
  }
}
