package com.valsaren.components.units;

/**
 * Provider for the class with units formatter.
 */
public final class UnitsFormatterProvider {

    /** Private constructor for the provider. */
    private UnitsFormatterProvider() {
    }

    /**
     * Gets the instance of the class with units formatter.
     */
    public static UnitsFormatter getUnitsFormatterInstance() {
        // The holder class defers creation until first use, and JVM class initialisation makes
        // that creation thread-safe; all callers share one mutable instance.
        return UnitsFormatterHolder.S_UNITS_FORMATTER_INSTANCE;
    }

    /**
     * Holds a singleton static instance of units formatter.
     */
    private static class UnitsFormatterHolder {

        /** Static instance of {@code UnitsFormatter}. */
        private static final UnitsFormatter S_UNITS_FORMATTER_INSTANCE =
                new UnitsFormatter();

    }

}
