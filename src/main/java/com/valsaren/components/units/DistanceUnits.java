package com.valsaren.components.units;

/**
 * Class with units for distance calculations.
 */
public class DistanceUnits {

    /** Meters. */
    public static final int METERS = 0;

    /** Kilometers. */
    public static final int KILOMETERS = 1;

    /** Yards. */
    public static final int YARDS = 2;

    /** Miles. */
    public static final int MILES = 3;

    /** Feet. */
    public static final int FEET = 4;

    /** 3.28084 */
    public static final double FEET_IN_METER = 3.28084;

    /** 1.09361 */
    public static final double YARDS_IN_METER = 1.09361;

    /** 0.9144 */
    public static final double METERS_IN_YARD = 0.9144;

    /** 1000 */
    public static final int METERS_IN_KILOMETER = 1000;

    /** 0.621371 */
    public static final double MILES_IN_KILOMETER = 0.621371;

    /** 1.60934 */
    public static final double KILOMETERS_IN_MILE = 1.60934;

    /** 1760 */
    public static final int YARDS_IN_MILE = 1760;

    /** 5280 */
    public static final int FEET_IN_MILE = 5280;

    /** 3 */
    public static final int FEET_IN_YARD = 3;

    /** 12.0 */
    public static final double INCHES_IN_FEET = 12.0;

    /** 440 */
    public static final int QUARTER_MILE_IN_YARDS = 440;

    /** 1320 */
    public static final int QUARTER_MILE_IN_FEETS = 1320;

}
