/*
 * Weight unit constant; 0 stands for kilograms, as used by Weight.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters;

public class WeightUnits {
    public static final int KILOGRAM = 0;
}
