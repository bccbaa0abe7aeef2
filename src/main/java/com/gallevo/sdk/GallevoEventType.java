package com.gallevo.sdk;

/**
 * Types of driving events reported in a drive.
 */
public enum GallevoEventType {
  HARD_BRAKE,
  AGGRESSIVE_ACCELERATION,
  SPEEDING,
  PHONE_USE,
  COLLISION,
  HARD_TURN;
}
