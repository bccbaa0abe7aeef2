package com.gallevo.sdk;

/**
 * Direction of a hard turn.
 */
public enum GallevoTurnDirection {
  LEFT,
  RIGHT;
}
