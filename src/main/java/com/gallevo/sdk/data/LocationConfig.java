/*
 * Wraps the thrift UploadSdkConfig so it can be built empty or from an existing one.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.UploadSdkConfig;

public final class LocationConfig extends UploadSdkConfig {
  public LocationConfig() {
    super();
  }

  public LocationConfig(UploadSdkConfig that) {
    super(that);
  }
}
