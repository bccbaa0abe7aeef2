/*
 * Converts distances among meters, kilometers, yards, feet and miles. Each constant implements the
 * five toX methods, which take an amount in that constant's own unit and return it in the named
 * unit by multiplying or dividing by a fixed factor. convert uses double dispatch: the receiver is
 * the target unit and the argument is the source unit, so it calls the source's toX for the
 * receiver's unit. For example, KILOMETERS.convert(1500, METERS) calls METERS.toKilometers(1500),
 * which gives 1500 / 1000 = 1.5.
 */
package com.valsaren.components.util;

public enum DistanceUnit {
    METERS {
        @Override
        public double toMeters(double m) {
            return (m);
        }

        // METERS has no factors of its own; it divides by the shared to-meter constants, so each
        // of its methods undoes the matching toMeters of the other unit, e.g. 3218.688 m /
        // 1609.344 = 2 miles.
        @Override
        public double toKilometers(double m) {
            return (m / KM_TO_M);
        }

        @Override
        public double toYards(double m) {
            return (m / YD_TO_M);
        }

        @Override
        public double toFeet(double m) {
            return (m / FT_TO_M);
        }

        @Override
        public double toMiles(double m) {
            return (m / MI_TO_M);
        }

        @Override
        public double convert(double number, DistanceUnit unit) {
            // Delegates to the source unit: METERS.convert(2, MILES) returns MILES.toMeters(2) = 2
            // * 1609.344 = 3218.688.
            return unit.toMeters(number);
        }
    },

    KILOMETERS {
        @Override
        public double toMeters(double km) {
            return (km * KM_TO_M);
        }

        @Override
        public double toKilometers(double km) {
            return (km);
        }

        @Override
        public double toYards(double km) {
            return (km * 1093.6132983377079);
        }

        @Override
        public double toFeet(double km) {
            return (km * 3280.839895013123);
        }

        @Override
        public double toMiles(double km) {
            return (km * 0.621371192237334);
        }

        @Override
        public double convert(double number, DistanceUnit unit) {
            return unit.toKilometers(number);
        }
    },

    YARDS {
        @Override
        public double toMeters(double yd) {
            return (yd * YD_TO_M);
        }

        @Override
        public double toKilometers(double yd) {
            return (yd * 0.0009144);
        }

        @Override
        public double toYards(double yd) {
            return (yd);
        }

        @Override
        public double toFeet(double yd) {
            return (yd * 3.0);
        }

        @Override
        public double toMiles(double yd) {
            return (yd * 0.0005681818181818182);
        }

        @Override
        public double convert(double number, DistanceUnit unit) {
            return unit.toYards(number);
        }
    },

    FEET {
        @Override
        public double toMeters(double ft) {
            return (ft * FT_TO_M);
        }
        @Override
        public double toKilometers(double ft) {
            return (ft * 0.00030480000000000004);
        }

        @Override
        public double toYards(double ft) {
            return (ft * 0.33333333333333337);
        }

        @Override
        public double toFeet(double ft) {
            return (ft);
        }
        @Override
        public double toMiles(double ft) {
            return (ft * 0.0001893939393939394);
        }

        @Override
        public double convert(double number, DistanceUnit unit) {
            return unit.toFeet(number);
        }
    },

    MILES {
        @Override
        public double toMeters(double mi) {
            return (mi * MI_TO_M);
        }

        @Override
        public double toKilometers(double mi) {
            return (mi * 1.609344);
        }

        @Override
        public double toYards(double mi) {
            // 2 miles becomes 2 * 1760 = 3520 yards.
            return (mi * 1760.0);
        }

        @Override
        public double toFeet(double mi) {
            return (mi * 5280.0);
        }

        @Override
        public double toMiles(double mi) {
            return (mi);
        }

        @Override
        public double convert(double number, DistanceUnit unit) {
            return unit.toMiles(number);
        }
    };

    /**
     * Returns number, given in unit, expressed in the receiver's unit; the argument order matters,
     * since target.convert(x, source) and source.convert(x, target) give different results.
     */
    public abstract double convert(double number, DistanceUnit unit);

    /**
     * Each toX treats its argument as an amount in the receiver's unit; a constant's own toX
     * returns the argument unchanged.
     */
    public abstract double toMeters(double number);
    public abstract double toKilometers(double number);
    public abstract double toYards(double number);
    public abstract double toFeet(double number);
    public abstract double toMiles(double number);

    //Constants for metric conversion
    private static final double KM_TO_M = 1000;
    /**
     * Each constant is the number of meters in one of the named unit; the toMeters methods
     * multiply by it and METERS divides by it.
     */
    private static final double MI_TO_M = 1609.344;
    private static final double YD_TO_M = 0.9144;
    private static final double FT_TO_M = 0.3048;

}
