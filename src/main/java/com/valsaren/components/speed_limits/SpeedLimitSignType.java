/*
 * Chooses which sign layout the controller inflates; EU is its default.
 */
package com.valsaren.components.speed_limits;

public enum SpeedLimitSignType {
    US,
    EU
}
