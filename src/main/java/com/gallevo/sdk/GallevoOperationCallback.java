package com.gallevo.sdk;

/**
 * Receives the result of an asynchronous Gallevo operation, on the caller's looper.
 */
public interface GallevoOperationCallback {
  void onCompletion(GallevoOperationResult result);
}
