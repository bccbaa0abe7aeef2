package com.gallevo.sdk.utilities;

import com.gallevo.sdk.data.SdkConfig;

/**
 * Answer of the SDK key authentication: the HTTP status and, on 200, the SDK configuration the
 * back end sends for the key.
 */
public final class AuthenticateResponse {
  public final SdkConfig sdkConfig;
  public final int statusCode;
  /**
   * True when the answer came from the back end rather than from a stored copy.
   */
  public boolean isNetworkResponse;

  public AuthenticateResponse(SdkConfig sdkConfig, int statusCode) {
    this.sdkConfig = sdkConfig;
    this.statusCode = statusCode;
  }
}
