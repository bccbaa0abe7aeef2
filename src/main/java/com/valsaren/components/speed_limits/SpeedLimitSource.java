/*
 * Where a limit comes from; the controller ranks ADAS, then SPEED_CAMERA, then MAP.
 */
package com.valsaren.components.speed_limits;

public enum SpeedLimitSource {
    ADAS,
    MAP,
    SPEED_CAMERA
}
