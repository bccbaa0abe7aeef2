package com.valsaren.components.units;

/**
 * Class with units systems.
 */
public class UnitsSystem {

    /** Metric. */
    public static final int METRIC = 0;

    /** Imperial. */
    public static final int IMPERIAL = 1;

    /** United States. */
    public static final int USA = 2;

}
