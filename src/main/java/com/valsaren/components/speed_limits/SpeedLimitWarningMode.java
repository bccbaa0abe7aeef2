/*
 * Which limit sources the controller may show: none, all three, or only ADAS.
 */
package com.valsaren.components.speed_limits;

public enum SpeedLimitWarningMode {
    DISABLED,
    ADAS_AND_MAP,
    ADAS_ONLY
}
