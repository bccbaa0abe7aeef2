package com.gallevo.sdk;

/* SKELETON */
public enum GallevoAccidentConfidence {
  HIGH, LOW;
}
