/*
 * Radii, as fractions of the gauge radius, bounding the coloured band.
 */
package com.valsaren.components.speedometers.modern_blue;

public class BlueValues {
    public static final float INNER_RADIUS = 0.77f;
    public static final float OUTER_RADIUS = 0.85f;
}
