package com.gallevo.sdk;

/* SKELETON */
public enum GallevoEventSeverity {
  HIGH, LOW, NOT_AVAILABLE;
}
