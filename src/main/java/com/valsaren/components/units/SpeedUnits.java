package com.valsaren.components.units;

/**
 * Class with units for calculating speed.
 */
public class SpeedUnits {

    /** Kilometers per hour. */
    public static final int KILOMETERS_PER_HOUR = 0;

    /** Miles per hour. */
    public static final int MILES_PER_HOUR = 1;

}
