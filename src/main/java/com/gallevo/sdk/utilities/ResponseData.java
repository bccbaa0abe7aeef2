package com.gallevo.sdk.utilities;

/**
 * HTTP status and body of a back-end call; the body is null unless the status is 200.
 */
public final class ResponseData {
  public final int statusCode;
  public byte[] payload;

  public ResponseData(int statusCode, byte[] payload) {
    this.statusCode = statusCode;
    this.payload = payload;
  }
}
