/*
 * Holds a version string constant that cdetectorlib inherits by implementing this interface.
 */
package com.gallevo.sdk.swig;

public interface cdetectorlibConstants {
  public static final String version = "0.11.1";
}
