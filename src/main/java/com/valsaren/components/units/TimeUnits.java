package com.valsaren.components.units;

/**
 * Class with units for calculating time.
 */
public class TimeUnits {

    /** Days. */
    public static final int DAYS = 0;

    /** Hours. */
    public static final int HOURS = 1;

    /** Minutes. */
    public static final int MINUTES = 2;

    /** Seconds. */
    public static final int SECONDS = 3;

    /** 60 */
    public static final int SECONDS_IN_MINUTE = 60;

    /** 60 */
    public static final int MINUTES_IN_HOUR = 60;

    /** 24 */
    public static final int HOURS_IN_DAY = 24;

    /** 3600 */
    public static final int SECONDS_IN_HOUR = MINUTES_IN_HOUR * SECONDS_IN_MINUTE;

    /** 1440 */
    public static final int MINUTES_IN_DAY = HOURS_IN_DAY * MINUTES_IN_HOUR;

    /** 86400 */
    public static final int SECONDS_IN_DAY = HOURS_IN_DAY * SECONDS_IN_HOUR;

}
