package com.gallevo.sdk;

/* SKELETON */
public enum GallevoEventType {
  AGGRESSIVE_ACCELERATION, COLLISION, HARD_BRAKE, HARD_TURN, PHONE_USE, SPEEDING;
}
