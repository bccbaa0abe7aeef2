/*
 * Converts coordinates between degrees and a database format scaled by 10^5. Also formats them as
 * degree-minute-second text, as database strings, or through a number format for URLs.
 */
package com.valsaren.android.base.common.utils;

import java.text.NumberFormat;
import java.util.Locale;

import evtavo.ValsarenControl;

public class LocationFormatter {
    /**
     * Power of ten used by the conversions: 59.5 degrees is stored as 5950000 and divided back on
     * read.
     */
    private static final int DATABASE_COORDINATE_SHIFT = 5;

    public static double fromDatabaseFormat(double x) {
        return x / Math.pow(10, DATABASE_COORDINATE_SHIFT);

    }

    public static float toDatabaseFormat(float x) {
        return x * (float) Math.pow(10, DATABASE_COORDINATE_SHIFT);
    }

    public static double toDatabaseFormat(double x) {
        return x * Math.pow(10, DATABASE_COORDINATE_SHIFT);
    }

    public static String toString(ValsarenControl.MapCoord coord) {
        if (coord == null) {
            return "";
        }

        return toString(coord.lat, coord.lon);
    }

    public static String toString(double latitude, double longitude) {
        return toString(latitude) + " " + toString(longitude);
    }

    public static String toString(double degrees) {
        try {
            // Works in whole arc-seconds: 59.5 rounds to 214200 seconds, giving 59°30'00". Every
            // part is printed as an absolute value, so the text carries no sign.
            final int seconds = (int) Math.round(degrees * 3600);
            final int degreesPart = seconds / 3600;
            final int minutes = Math.abs(seconds % 3600) / 60;
            final int secondsPart = Math.abs(seconds % 3600) % 60;

            return String.format(Locale.getDefault(), "%1$02d°%2$02d\'%3$02d\"", Math.abs(degreesPart),
                    Math.abs(minutes), Math.abs(secondsPart));
        } catch (Exception e1) {
            // If formatting throws, falls back to plain decimal degrees with five fraction digits.
            return "" + String.format(Locale.getDefault(), "%8.5f", degrees);
        }
    }

    public static String toDatabaseString(ValsarenControl.MapCoord coord) {
        if (coord == null) {
            return "";
        }

        // Longitude comes before latitude, and Locale.US keeps the decimal separator a dot
        // whatever the device locale.
        return String.format(Locale.US, "%.5f,%.5f", toDatabaseFormat(coord.lon), toDatabaseFormat(coord.lat));
    }

    public static NumberFormat createNumberFormatForUrls() {
        // US locale with no grouping and at most six fraction digits, so 1234.5678912 prints as
        // 1234.567891.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(6);
        return numberFormat;
    }
}
