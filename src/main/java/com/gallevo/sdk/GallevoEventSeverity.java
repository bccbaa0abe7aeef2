package com.gallevo.sdk;

/**
 * Severity of a driving event; NOT_AVAILABLE when the detector gives none.
 */
public enum GallevoEventSeverity {
  HIGH,
  LOW,
  NOT_AVAILABLE;
}
