package com.gallevo.sdk;

/**
 * Outcome of a Gallevo operation: success, or an error code with a message.
 */
public final class GallevoOperationResult {
  private final GallevoErrorCode errorCode;
  private final String errorMessage;

  private GallevoOperationResult(GallevoErrorCode errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public static GallevoOperationResult createSuccess() {
    return new GallevoOperationResult(null, null);
  }

  public static GallevoOperationResult createError(GallevoErrorCode errorCode, String errorMessage) {
    return new GallevoOperationResult(errorCode, errorMessage);
  }

  public boolean isSuccess() {
    return errorCode == null;
  }

  /**
   * @return the error, or null on success
   */
  public GallevoErrorCode getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
