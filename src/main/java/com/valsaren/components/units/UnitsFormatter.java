package com.valsaren.components.units;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Class for formatting calculated units of distance or speed. */
public final class UnitsFormatter {

    /**
     * Units system for distance, metric by default.
     */
    private int mDistanceUnitsSystem = UnitsSystem.METRIC;

    /**
     * Units system for speed, metric by default.
     */
    private int mSpeedUnitsSystem = UnitsSystem.METRIC;

    /**
     * Number format of locale currently set using {@link #setLocale(Locale)}
     * method.
     */
    private NumberFormat mNumberFormat;

    /**
     * Constructor of {@link UnitsFormatter} class. Initializes
     * {@link #mNumberFormat} field with default locale units format and sets
     * number of digits after comma to 1 (value rounded to tenths).
     */
    public UnitsFormatter() {
        // number format initialization
        mNumberFormat = NumberFormat.getNumberInstance();
        mNumberFormat.setMaximumFractionDigits(1);
    }

    /**
     * Constructor with two parameters initializing default units systems.
     */
    public UnitsFormatter(int distanceUnitsSystem, int speedUnitsSystem) {
        this();
        mDistanceUnitsSystem = distanceUnitsSystem;
        mSpeedUnitsSystem = speedUnitsSystem;
    }

    /**
     * Constructor with three parameters. Enables setting locale and distance
     * and speed units systems at the same time. Reuses functionality of method
     * {@link #setLocale(Locale)}.
     */
    public UnitsFormatter(int distanceUnitsSystem, int speedUnitsSystem,
            Locale locale) {
        this(distanceUnitsSystem, speedUnitsSystem);
        setLocale(locale);
    }

    /**
     * @param distanceUnitsSystem Sets units system.
     */
    public void setDistanceUnitsSystem(int distanceUnitsSystem) {
        this.mDistanceUnitsSystem = distanceUnitsSystem;
    }

    /**
     * @return Currently used units system.
     */
    public int getDistanceUnitsSystem() {
        return this.mDistanceUnitsSystem;
    }

    public int getSpeedUnitsSystem() {
        return mSpeedUnitsSystem;
    }

    public void setSpeedUnitsSystem(int speedUnitsSystem) {
        this.mSpeedUnitsSystem = speedUnitsSystem;
    }

    /**
     * Sets locale. Updates {@link #mNumberFormat} field.
     */
    public void setLocale(Locale locale) {
        mNumberFormat = NumberFormat.getNumberInstance(locale);
        mNumberFormat.setMaximumFractionDigits(1);
    }

    /**
     * Calculates and formats distance into structure {@link ValueWithUnits}
     * with string representation of value and units. Chooses calculation
     * function depending on set metric system.
     */
    public void formatDistance(int distanceInMeters,
            ValueWithUnits valueWithUnits) {
        switch (mDistanceUnitsSystem) {
            case UnitsSystem.METRIC:
                formatDistanceMetric(distanceInMeters, valueWithUnits,
                        mNumberFormat);
                break;
            case UnitsSystem.IMPERIAL:
                formatDistanceImperial(distanceInMeters, valueWithUnits,
                        mNumberFormat);
                break;
            case UnitsSystem.USA:
                formatDistanceUSA(distanceInMeters, valueWithUnits,
                        mNumberFormat);
                break;
            default:
                break;
        }
    }

    /**
     * Calculates and formats distance into passed structure
     * {@link ValueWithUnits} with string representation of value and units.
     * Function expects value set in meters. This function uses metric system of
     * units.
     * When distance is more or equal than 100 km it shows no decimal values.
     * When distance more or equal than 1 kilometer it rounds number of meters
     * and displays value in kilometers.
     * When distance is less than 1 kilometer it rounds distance to smallest
     * ranges: 300m+ under 50m, 100m+ - 25m, 10m+ - 10m.
     * Passed {@link NumberFormat} will be used during formatting distance.
     *
     * @param distanceInMeters Distance in meters.
     * @param valueWithUnits   Structure to be filled with data.
     * @param numberFormat     Number format.
     */
    public static void formatDistanceMetric(int distanceInMeters,
            ValueWithUnits valueWithUnits, NumberFormat numberFormat) {
        final double distanceInKilometers =
                distanceInMeters / (double) DistanceUnits.METERS_IN_KILOMETER;
        // At 100 km and above, the value is rounded to whole kilometres, e.g. 123456 m gives 123.
        if (distanceInKilometers >= 100.0) {
            // more or equal than 100 km no decimal value
            valueWithUnits.setValue(numberFormat.format(Math
                    .round(distanceInKilometers)));
            valueWithUnits.setUnits(DistanceUnits.KILOMETERS);
            valueWithUnits.setNumberValue(Math.round(distanceInKilometers));
            valueWithUnits.setNumberUnits(DistanceUnits.KILOMETERS);
        } else if (distanceInKilometers >= 1.0) {
            // round to tenths of km
            valueWithUnits.setValue(numberFormat.format(distanceInKilometers));
            valueWithUnits.setUnits(DistanceUnits.KILOMETERS);
            valueWithUnits.setNumberValue((float) distanceInKilometers);
            valueWithUnits.setNumberUnits(DistanceUnits.KILOMETERS);
        } else {
            int base;
            // less than 1 km, round to smaller units
            if (distanceInMeters >= 300) {
                base = 50;
            } else if (distanceInMeters >= 100) {
                base = 25;
            } else if (distanceInMeters >= 10) {
                base = 10;
            } else {
                base = 1;
            }
            // Integer division rounds down, e.g. 349 m becomes 300 and 137 m becomes 125.
            distanceInMeters = (distanceInMeters / base) * base;
            valueWithUnits.setValue(numberFormat.format(distanceInMeters));
            valueWithUnits.setUnits(DistanceUnits.METERS);
            valueWithUnits.setNumberValue(distanceInMeters);
            valueWithUnits.setNumberUnits(DistanceUnits.METERS);
        }
    }

    /**
     * Calculates and formats distance into passed structure
     * {@link ValueWithUnits} with string representation of value and units.
     * Function expects value set in meters. This function uses imperial system
     * of units.
     * When distance is more or equal than 100 miles it shows no decimal values.
     * When distance is more or equal than 2 miles it displays value in miles
     * rounded to tenths. From a quarter mile on the value is rounded to
     * quarters of a mile. Shorter distances are rounded down in yards:
     * 300yd+ to 50yd, 100yd+ to 25yd, 10yd+ to 10yd.
     * Passed {@link NumberFormat} will be used during formatting distance in
     * miles.
     *
     * @param distanceInMeters Distance in meters.
     * @param valueWithUnits   Structure to be filled with data.
     * @param numberFormat     Number format.
     */
    public static void formatDistanceImperial(int distanceInMeters,
            ValueWithUnits valueWithUnits, NumberFormat numberFormat) {
        int base;
        // Yards are truncated before any comparison, e.g. 1000 m gives 1093 yd.
        int distanceInYards = (int)
                (distanceInMeters * DistanceUnits.YARDS_IN_METER);
        float distanceInMilesFULL =
                distanceInYards / (float) DistanceUnits.YARDS_IN_MILE;
        if (distanceInMilesFULL >= 100.0f) {
            // more than 100 miles no decimal value
            valueWithUnits.setValue(numberFormat.format(Math
                    .round(distanceInMilesFULL)));
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(Math.round(distanceInMilesFULL));
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else if (distanceInMilesFULL >= 2.0f) {
            // round to tenths of mile
            valueWithUnits.setValue(numberFormat.format(distanceInMilesFULL));
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(distanceInMilesFULL);
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else if (distanceInYards >= DistanceUnits.QUARTER_MILE_IN_YARDS) {
            // round to quarters of a mile
            final String textSuffix = "";
            String zoomSuffix = "";
            float zoom = 0.0f;
            int fullMiles = 0;
            if (distanceInYards >= DistanceUnits.YARDS_IN_MILE) {
                fullMiles = 1;
                distanceInYards -= DistanceUnits.YARDS_IN_MILE;
            }
            // The fraction thresholds are midpoints between quarters, e.g. 1540 yd and above
            // rounds up to a whole mile.
            if (distanceInYards >= DistanceUnits.YARDS_IN_MILE * 0.875) {
                fullMiles++; // round up to the next full mile
            } else if (distanceInYards >= DistanceUnits.YARDS_IN_MILE * 0.625) {
                zoom = 0.75f;
                zoomSuffix = textSuffix + "\u00BE";
            } else if (distanceInYards >= DistanceUnits.YARDS_IN_MILE * 0.375) {
                zoom = 0.5f;
                zoomSuffix = textSuffix + "\u00BD";
            } else if (distanceInYards >= DistanceUnits.YARDS_IN_MILE * 0.25) {
                zoom = 0.25f;
                zoomSuffix = textSuffix + "\u00BC";
            }
            if (fullMiles != 0) {
                valueWithUnits.setValue(fullMiles + zoomSuffix);
            } else {
                // Below one mile, the value is only the fraction glyph, with no leading zero.
                valueWithUnits.setValue(zoomSuffix);
            }
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(fullMiles + zoom);
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else {
            if (distanceInYards >= 300) {
                distanceInYards /= 50;
                base = 50;
            } else if (distanceInYards >= 100) {
                distanceInYards /= 25;
                base = 25;
            } else if (distanceInYards >= 10) {
                // From 10 to 99 yd the step is 10.
                distanceInYards /= 10;
                base = 10;
            } else {
                base = 1;
            }
            // For values under 10 yd the base is 1, so the value is kept unchanged.
            distanceInYards = distanceInYards * base;
            valueWithUnits.setValue(String.valueOf(distanceInYards));
            valueWithUnits.setUnits(DistanceUnits.YARDS);
            valueWithUnits.setNumberValue(distanceInYards);
            valueWithUnits.setNumberUnits(DistanceUnits.YARDS);
        }
    }

    /**
     * Calculates and formats distance into passed structure
     * {@link ValueWithUnits} with string representation of value and units.
     * Function expects value set in meters. This function uses USA system of
     * units.
     * When distance is more than 100 miles it shows no decimal values. When
     * distance is more or equal than 2 miles it displays value in miles
     * rounded to tenths. From a quarter mile on the value is rounded to
     * quarters of a mile. Shorter distances are rounded down in feet:
     * 700ft+ to 100ft, 500ft+ to 50ft, 200ft+ to 25ft, 10ft+ to 10ft.
     * Passed {@link NumberFormat} will be used during formatting distance.
     *
     * @param distanceInMeters Distance in meters.
     * @param valueWithUnits   Structure to be filled with data.
     * @param numberFormat     Number format.
     */
    public static void formatDistanceUSA(int distanceInMeters,
            ValueWithUnits valueWithUnits, NumberFormat numberFormat) {
        final int distanceInFeet =
                (int) (distanceInMeters * DistanceUnits.FEET_IN_METER);
        final float distanceInMilesFULL;
        distanceInMilesFULL = distanceInFeet / (float) DistanceUnits.FEET_IN_MILE;

        // Unlike the imperial branch this uses a strict comparison, so exactly 100.0 mi keeps a
        // decimal.
        if (distanceInMilesFULL > 100.0f) {
            valueWithUnits.setValue(numberFormat.format(Math
                    .round(distanceInMilesFULL)));
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(Math.round(distanceInMilesFULL));
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else if (distanceInMilesFULL >= 2.0f) {
            valueWithUnits.setValue(numberFormat.format(distanceInMilesFULL));
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(distanceInMilesFULL);
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else if (distanceInFeet >= DistanceUnits.QUARTER_MILE_IN_FEETS) {
            // round to quarters of a mile
            final String textSuffix = "";
            String zoomSuffix = "";
            float zoom = 0.0f;
            int fullMiles = 0;
            int distanceInFeetInt = distanceInFeet;
            if (distanceInFeetInt >= DistanceUnits.FEET_IN_MILE) {
                fullMiles = 1;
                distanceInFeetInt -= DistanceUnits.FEET_IN_MILE;
            }
            if (distanceInFeetInt >= DistanceUnits.FEET_IN_MILE * 0.875) {
                fullMiles++; // round up to the next full mile
            } else if (distanceInFeetInt >= DistanceUnits.FEET_IN_MILE * 0.625) {
                zoom = 0.75f;
                zoomSuffix = textSuffix + "\u00BE";
            } else if (distanceInFeetInt >= DistanceUnits.FEET_IN_MILE * 0.375) {
                zoom = 0.5f;
                zoomSuffix = textSuffix + "\u00BD";
            } else if (distanceInFeetInt >= DistanceUnits.FEET_IN_MILE * 0.25) {
                zoom = 0.25f;
                zoomSuffix = textSuffix + "\u00BC";
            }
            if (fullMiles != 0) {
                valueWithUnits.setValue(fullMiles + zoomSuffix);
            } else {
                valueWithUnits.setValue(zoomSuffix);
            }
            valueWithUnits.setUnits(DistanceUnits.MILES);
            valueWithUnits.setNumberValue(fullMiles + zoom);
            valueWithUnits.setNumberUnits(DistanceUnits.MILES);
        } else {
            int base = 1;

            // less than a quarter mile, round to smaller units
            if (distanceInFeet >= 700) {
                base = 100;
            } else if (distanceInFeet >= 500) {
                base = 50;
            } else if (distanceInFeet >= 200) {
                base = 25;
            } else if (distanceInFeet >= 10) {
                base = 10;
            }
            final int result;
            // Rounds down to the chosen step, e.g. 734 ft becomes 700 and 523 ft becomes 500.
            result = ((distanceInFeet / base) * base);
            valueWithUnits.setValue(String.valueOf(result));
            valueWithUnits.setUnits(DistanceUnits.FEET);
            valueWithUnits.setNumberValue(result);
            valueWithUnits.setNumberUnits(DistanceUnits.FEET);
        }
    }

    /**
     * Calculates and formats given speed in kilometers per hour to string
     * representation of value and units filling passed {@link ValueWithUnits}.
     */
    public static void formatSpeedKilometersPerHour(int kmh, boolean doRoundTo5,
            ValueWithUnits valueWithUnits) {
        if (doRoundTo5) {
            kmh = toNearestMultipleOf(kmh, 5); // round to 5
        }
        valueWithUnits.setValue(Integer.toString(kmh));
        valueWithUnits.setUnits(SpeedUnits.KILOMETERS_PER_HOUR);
        valueWithUnits.setNumberValue(kmh);
        valueWithUnits.setNumberUnits(SpeedUnits.KILOMETERS_PER_HOUR);
    }

    /**
     * Calculates and formats given speed in miles per hour to string
     * representation of value and units filling passed {@link ValueWithUnits}.
     */
    public static void formatSpeedMilesPerHour(int kmh, boolean doRoundTo5,
            ValueWithUnits valueWithUnits) {
        // Converts km/h to mph before rounding, e.g. 100 km/h gives 62 mph, or 60 when rounded to
        // 5.
        int mph = (int) Math.round(kmh * DistanceUnits.MILES_IN_KILOMETER);
        if (doRoundTo5) {
            mph = toNearestMultipleOf(mph, 5); // round to 5
        }
        valueWithUnits.setValue(Integer.toString(mph));
        valueWithUnits.setUnits(SpeedUnits.MILES_PER_HOUR);
        valueWithUnits.setNumberValue(mph);
        valueWithUnits.setNumberUnits(SpeedUnits.MILES_PER_HOUR);
    }

    /**
     * Calculates and formats speed into passed structure
     * {@link ValueWithUnits} with string representation of value and units.
     * Function expects value in km/h.
     *
     * @param kmh            Speed in km/h.
     * @param valueWithUnits Structure to be filled with data.
     */
    public void formatSpeed(int kmh, ValueWithUnits valueWithUnits) {
        formatSpeed(kmh, false, valueWithUnits);
    }

    public void formatSpeedRounded(int kmh, ValueWithUnits valueWithUnits) {
        formatSpeed(kmh, true, valueWithUnits);
    }

    public void formatSpeed(int kmh, boolean doRoundTo5,
            ValueWithUnits valueWithUnits) {
        // Any other units system leaves valueWithUnits untouched.
        switch (mSpeedUnitsSystem) {
            case UnitsSystem.METRIC: {
                formatSpeedKilometersPerHour(kmh, doRoundTo5, valueWithUnits);
                break;
            }
            case UnitsSystem.IMPERIAL:
            case UnitsSystem.USA: {
                formatSpeedMilesPerHour(kmh, doRoundTo5, valueWithUnits);
                break;
            }
        }
    }

    /**
     * Hours are not capped at 24, e.g. 90061 s gives "25:01:01"; Locale.US keeps the digits ASCII.
     */
    public static String formatDuration(int timeInSeconds) {
        final int SECONDS_IN_MINUTE = 60;
        final int MINUTES_IN_HOUR = 60;
        final int SECONDS_IN_HOUR = MINUTES_IN_HOUR * SECONDS_IN_MINUTE;

        final int hours = timeInSeconds / SECONDS_IN_HOUR;
        final int minutes = (timeInSeconds % SECONDS_IN_HOUR) / SECONDS_IN_MINUTE;
        final int seconds = (timeInSeconds % SECONDS_IN_MINUTE);

        final String durationFormat = "%02d:%02d:%02d";
        return String.format(Locale.US, durationFormat, hours, minutes, seconds);
    }

    /**
     * Splits given time in seconds to fill given array {@code times[]}. First
     * element in array will store days, second hours, third minutes and fourth
     * seconds.
     *
     * @param seconds Time in seconds.
     * @param times   Array to be filled. Its length has to be at least 4.
     */
    public static void dumpTimeSpan(int seconds, int[] times) {
        // A too-short array is left untouched without any error being signalled.
        if (times.length < 4) {
            return;
        }
        int left = seconds;

        // calculate days
        times[TimeUnits.DAYS] = left / TimeUnits.SECONDS_IN_DAY; // full days
        // Negative input yields negative parts, because Java division truncates toward zero.
        left -= times[TimeUnits.DAYS] * TimeUnits.SECONDS_IN_DAY; // left in seconds

        // calculate hours
        times[TimeUnits.HOURS] = left / TimeUnits.SECONDS_IN_HOUR; // full hours
        left -= times[TimeUnits.HOURS] * TimeUnits.SECONDS_IN_HOUR; // left in
        // seconds

        // calculate minutes
        times[TimeUnits.MINUTES] = left / TimeUnits.SECONDS_IN_MINUTE; // full minutes
        left -= times[TimeUnits.MINUTES] * TimeUnits.SECONDS_IN_MINUTE;
        // left in seconds

        // calculate seconds
        times[TimeUnits.SECONDS] = left;
    }

    /**
     * Prepares time information held in array {@code times[]} so that it fits
     * into array {@code store[]}. {@code times[]} is interpreted:
     * {@code times[0]} stores days, {@code times[1]} - hours,
     * {@code times[2]} - minutes, {@code times[3]} - seconds.
     * <p>
     * More than one day is shown in days only, exactly one day is shown in
     * hours (1day:1hour --> 25hours), less than a day in hours and minutes.
     * A time span without hours and minutes is shown as one minute if it has
     * seconds or {@code ignorePartialMinutes} is set. Units equal to zero are
     * stored as empty strings.
     * </p>
     * <p>
     * {@code store[]} is reused in order to reduce memory allocations.
     * <p>
     * <code>String[] s = new String[3];<br>
     * int[] times = new int[4];<br>
     * dumpTimeSpan(86401,times);<br>
     * formatTimeSpan(times,s,true);<br>
     * String result = s[TimeUnits.DAYS]+s[TimeUnits.HOURS];<br>
     * result = 24</code>
     * </p>
     *
     * @param times Dump of time values information (calculated earlier
     *              by {@link #dumpTimeSpan(int, int[])} function).
     * @param store Array that time is reinterpreted to fit in. Indexes of this
     *              array are defined in {@link TimeUnits} class as
     *              {@link TimeUnits#DAYS} for days, {@link TimeUnits#HOURS} for
     *              hours and {@link TimeUnits#MINUTES} for minutes. Array needs
     *              to have length at least 3 elements.
     * @param ignorePartialMinutes Show one minute even without seconds.
     */
    public static void formatTimeSpan(int[] times, String[] store,
            boolean ignorePartialMinutes) {

        if (store.length < 3) {
            return;
        }
        // input format: day:hour:min:sec
        int days = times[TimeUnits.DAYS];
        int hours = times[TimeUnits.HOURS];
        int minutes = times[TimeUnits.MINUTES];
        int seconds = times[TimeUnits.SECONDS];

        if (days > 1) {
            hours = minutes = 0; // days only
        } else if (days == 1) {
            // Exactly one day is folded into hours and its minutes are dropped, e.g. 1d 2h 30m
            // shows as 26.
            hours += TimeUnits.HOURS_IN_DAY;
            days = minutes = 0; // one day shown as hours
        } else if (hours != 0 || minutes != 0) {
            // do nothing
        } else // days 0 hours 0 minutes
            if (seconds > 0 || ignorePartialMinutes) {
                minutes = 1;
            }
        store[TimeUnits.DAYS] = (days > 0) ? Integer.toString(days) : "";
        store[TimeUnits.HOURS] = (hours > 0) ? Integer.toString(hours) : "";
        store[TimeUnits.MINUTES] = (minutes > 0) ? Integer.toString(minutes) : "";
    }

    /**
     * Function similar to
     * {@link #formatTimeSpan(int[], String[], boolean)} but it converts
     * given time in seconds instead of dumped representation of time span.
     * {@code store[]} is reused in order to reduce memory allocations.
     * Prepares given time in {@code seconds} so that it fits into array
     * {@code store[]}.
     *
     * @param seconds              time in seconds
     * @param store                Array that time in readable format is stored:
     *                             use the same variable between calls in order to reduce
     *                             allocations
     * @param ignorePartialMinutes Show one minute even without seconds.
     * @see #dumpTimeSpan(int, int[])
     * @see #formatTimeSpan(int[], String[], boolean)
     */

    public static void formatTimeSpan(int seconds, String[] store,
            boolean ignorePartialMinutes) {
        int[] times = new int[4];
        dumpTimeSpan(seconds, times);
        formatTimeSpan(times, store, ignorePartialMinutes);
    }

    /**
     * Represents time span as array of unit values with their units. See
     * {@link #formatTimeSpan(int[], String[], boolean)} for more details.
     *
     * @param timeInSeconds Time span in seconds.
     */
    public static List<ValueWithUnits> formatTimeSpan(int timeInSeconds) {
        String[] formatedTimes = new String[3];
        formatTimeSpan(timeInSeconds, formatedTimes, true);
        List<ValueWithUnits> result = new ArrayList<>();
        if (!formatedTimes[TimeUnits.DAYS].isEmpty()) {
            result.add(new ValueWithUnits(formatedTimes[TimeUnits.DAYS],
                    TimeUnits.DAYS));
        }
        if (!formatedTimes[TimeUnits.HOURS].isEmpty()) {
            result.add(new ValueWithUnits(formatedTimes[TimeUnits.HOURS],
                    TimeUnits.HOURS));
        }
        // Minutes are added only when days and hours have not already filled two entries.
        if (result.size() < 2 && !formatedTimes[TimeUnits.MINUTES].isEmpty()) {
            result.add(new ValueWithUnits(formatedTimes[TimeUnits.MINUTES],
                    TimeUnits.MINUTES));
        }
        return result;
    }

    /**
     * Represents the seconds of a time span as array of unit values with
     * their units. See {@link #formatTimeSpan(int[], String[], boolean)}
     * for more details.
     *
     * @param timeInSeconds Time span in seconds.
     */
    public static List<ValueWithUnits> formatTimeSpanWithSeconds(
            int timeInSeconds) {
        int[] times = new int[4];
        dumpTimeSpan(timeInSeconds, times);

        String[] formatedTimes = new String[4];
        // Only the seconds entry is returned; the days, hours and minutes filled here are
        // discarded.
        formatTimeSpanWithSeconds(times, formatedTimes, true);

        List<ValueWithUnits> result = new ArrayList<>();
        if (!formatedTimes[TimeUnits.SECONDS].isEmpty()) {
            result.add(new ValueWithUnits(formatedTimes[TimeUnits.SECONDS],
                    TimeUnits.SECONDS));
        }
        return result;
    }

    /**
     * Function similar to
     * {@link #formatTimeSpan(int[], String[], boolean)} but it
     * includes seconds into formatting.
     * {@code store[]} is reused in order to reduce memory allocations.
     * Prepares time information held in array {@code times[]} so that it fits
     * into array {@code store[]}. {@code times[]} is interpreted:
     * {@code times[0]} stores days, {@code times[1]} - hours,
     * {@code times[2]} - minutes, {@code times[3]} - seconds.
     *
     * @param times Dump of time values information (calculated earlier
     *              by {@link #dumpTimeSpan(int, int[])} function).
     * @param store Array that time is reinterpreted to fit in. Indexes of this
     *              array are defined in {@link TimeUnits} class as
     *              {@link TimeUnits#DAYS} for days, {@link TimeUnits#HOURS} for
     *              hours, {@link TimeUnits#MINUTES} for minutes and
     *              {@link TimeUnits#SECONDS} for seconds. Array needs
     *              to have length at least 4 elements.
     * @param ignorePartialSeconds Passed on to
     *                             {@link #formatTimeSpan(int[], String[], boolean)}.
     * @see #dumpTimeSpan(int, int[])
     * @see #formatTimeSpan(int[], String[], boolean)
     */
    public static void formatTimeSpanWithSeconds(int[] times, String[] store,
            boolean ignorePartialSeconds) {
        UnitsFormatter.formatTimeSpan(times, store, ignorePartialSeconds);
        // Needs store of length 4 or more; the call above returns early only when store is shorter
        // than 3.
        store[TimeUnits.SECONDS] = (times[TimeUnits.SECONDS] > 0) ? Integer
                .toString(times[TimeUnits.SECONDS]) : "";
    }

    /**
     * Rounds passed value to the nearest multiple of value passed as parameter.
     * Uses regular rounding rules (x.5 --> x+1). Ex. returns 10 if 8 passed as
     * first argument and 5 (multiplier) as second on the other hand 29 and 3
     * will return 30 (x.5+ --> x+1).
     *
     * @param value Value to be rounded.
     * @param nearestToValue Multiplier.
     */
    public static int toNearestMultipleOf(int value, int nearestToValue) {
        if (nearestToValue == 0) {
            return value;
        }
        // Halves round up via Math.round, e.g. 29/3 = 9.67 gives 30; negative halves round toward
        // positive infinity.
        return Math.round((float) value / (float) nearestToValue)
                * nearestToValue;
    }

}
