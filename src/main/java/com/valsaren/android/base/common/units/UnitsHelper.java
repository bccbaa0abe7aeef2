/*
 * Static helpers that turn a ValueWithUnits into localized text and convert values between metric
 * and imperial. Each format method maps the value's unit code to a string resource through one of
 * the StringRes switches, then passes the number and the label into a format resource. Those
 * switches return 0 for any unit they do not list, and only getSpeedString checks for that 0.
 */
package com.valsaren.android.base.common.units;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.components.units.DistanceUnits;
import com.valsaren.components.units.SpeedUnits;
import com.valsaren.components.units.TimeUnits;
import com.valsaren.components.units.ValueWithUnits;

public class UnitsHelper {

    public static String getDistanceString(ValueWithUnits distanceValue, Context context) {
        // Uses the short label, not the full name that getDistanceUnitFullStringRes gives.
        String unitsStringFull = context.getString(getDistanceUnitStringRes(distanceValue.getUnits()));

        return context.getString(R.string.Global_Units_DistanceValue, distanceValue.getValue(), unitsStringFull);
    }

    public static String getSpeedString(ValueWithUnits speedValue, Context context) {
        int res = getSpeedUnitStringRes(speedValue.getUnits());
        // Unknown speed units fall back to the unit 0 label
        String unitsStringFull = context.getString(res > 0 ? res : getSpeedUnitStringRes(0));

        return context.getString(R.string.Global_Units_SpeedValue, speedValue.getValue(), unitsStringFull);
    }

    public static String getDurationString(ValueWithUnits durationValue, Context context) {
        String unitsStringFull = context.getString(getTimeUnitStringRes(durationValue.getUnits()));

        return context.getString(R.string.Global_Units_DurationValue, durationValue.getValue(), unitsStringFull);
    }

    /**
     * 0.9144 is the exact yard-to-metre factor, but its reverse is rounded, so a round trip
     * drifts: 100 m gives 109.361 yd, which gives about 99.9997 m. Each result is worked out in
     * double and cast to float.
     */
    public static float yardsToMeters(float yards) {
        return (float) (yards * 0.9144);
    }

    public static float metersToYards(float meters) {
        return (float) (meters * 1.09361);
    }

    public static float milesToKilometers(float miles) {
        return (float) (miles * 1.60934);
    }

    public static float kilometersToMiles(float km) {
        return (float) (km * 0.621371);
    }

    /**
     * Uses the same factor as kilometersToMiles because both sides are per hour: 100 km/h gives
     * about 62.14 mph.
     */
    public static float kilometersToMilesPerHour(float kmh) {
        return (float) (kmh * 0.621371);
    }

    /**
     * For example, 60 mph gives about 96.56 km/h.
     */
    public static float milesToKilometersPerHour(float milesPerHour) {
        return (float) (milesPerHour * 1.60934);
    }

    /**
     * Full unit names, as opposed to the short labels below; any unit not listed gives 0.
     */
    public static int getDistanceUnitFullStringRes(int distanceUnit) {
        switch (distanceUnit) {
            case DistanceUnits.YARDS: return R.string.yards;
            case DistanceUnits.METERS: return R.string.Metres;
            case DistanceUnits.KILOMETERS: return R.string.Kilometres;
            case DistanceUnits.MILES: return R.string.miles;
            case DistanceUnits.FEET: return R.string.Feet;
            default: return 0;
        }
    }

    public static int getDistanceUnitStringRes(int distanceUnit) {
        switch (distanceUnit) {
            case DistanceUnits.YARDS: return R.string.Units_Distance_Yards_Short;
            case DistanceUnits.METERS: return R.string.Units_Distance_Metres_Short;
            case DistanceUnits.KILOMETERS: return R.string.Units_Distance_Kilometres_Short;
            case DistanceUnits.MILES: return R.string.Units_Distance_Miles_Short;
            case DistanceUnits.FEET: return R.string.unit_distance_feet_short;
            default: return 0;
        }
    }

    /**
     * Only the two speed units have labels; getSpeedString relies on the 0 result to choose its
     * fallback.
     */
    public static int getSpeedUnitStringRes(int speedUnit) {
        switch (speedUnit) {
            case SpeedUnits.KILOMETERS_PER_HOUR: return R.string.MapReportsDialog_KilometresPerHour;
            case SpeedUnits.MILES_PER_HOUR: return R.string.MapReportsDialog_MilesPerHour;
            default: return 0;
        }
    }

    /**
     * Only days, hours and minutes map to labels; any other unit gives 0.
     */
    public static int getTimeUnitStringRes(int timeUnit) {
        switch (timeUnit) {
            case TimeUnits.DAYS: return R.string.Abbreviations_ShortDay;
            case TimeUnits.HOURS: return R.string.Abbreviations_ShortHour;
            case TimeUnits.MINUTES: return R.string.Abbreviations_ShortMinutes;
            default: return 0;
        }
    }
}
