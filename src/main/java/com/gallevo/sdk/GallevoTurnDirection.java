package com.gallevo.sdk;

/* SKELETON */
public enum GallevoTurnDirection {
  LEFT, RIGHT;
}
