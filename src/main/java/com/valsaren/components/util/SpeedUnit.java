/*
 * Converts speeds among meters per second, kilometers per hour and miles per hour with the same
 * double dispatch as DistanceUnit: each toX takes an amount in the receiver's unit, and
 * target.convert(number, source) calls the source's toX for the target. For example,
 * KILOMETERS_PER_HOUR.convert(10, METERS_PER_SECOND) returns 10 * 3.6 = 36.
 */
package com.valsaren.components.util;

public enum SpeedUnit {
    METERS_PER_SECOND {
        @Override
        public double toMetersPerSecond(double mps) {
            return (mps);
        }

        @Override
        public double toKilometersPerHour(double mps) {
            return (mps * MPS_TO_KMPH);
        }

        @Override
        public double toMilesPerHour(double mps) {
            return (mps * MPS_TO_MPH);
        }

        @Override
        public double convert(double number, SpeedUnit unit) {
            return unit.toMetersPerSecond(number);
        }
    },

    KILOMETERS_PER_HOUR {
        @Override
        public double toMetersPerSecond(double kmph) {
            // Dividing by the meters-per-second factor undoes the METERS_PER_SECOND conversion, so
            // 36 km/h gives 36 / 3.6 = 10 m/s.
            return (kmph / MPS_TO_KMPH);
        }

        @Override
        public double toKilometersPerHour(double kmph) {
            return (kmph);
        }

        @Override
        public double toMilesPerHour(double kmph) {
            return (kmph * 0.6213711111111111);
        }

        @Override
        public double convert(double number, SpeedUnit unit) {
            return unit.toKilometersPerHour(number);
        }
    },

    MILES_PER_HOUR {
        @Override
        public double toMetersPerSecond(double mph) {
            return (mph / MPS_TO_MPH);
        }

        @Override
        public double toKilometersPerHour(double mph) {
            return (mph * 1.60934421011598);
        }

        @Override
        public double toMilesPerHour(double mph) {
            return (mph);
        }

        @Override
        public double convert(double number, SpeedUnit unit) {
            return unit.toMilesPerHour(number);
        }
    };

    public abstract double toMetersPerSecond(double number);
    public abstract double toKilometersPerHour(double number);
    public abstract double toMilesPerHour(double number);
    public abstract double convert(double number, SpeedUnit unit);

    //Constants for metric conversion
    private static final double MPS_TO_KMPH = 3.6;
    /**
     * Both constants give how many of the target unit make one meter per second; METERS_PER_SECOND
     * multiplies by them, and the other two units divide by them to get back to m/s.
     */
    private static final double MPS_TO_MPH = 2.236936;
}
