/*
 * Base for unit types: holds a factor relative to the base unit and the unit constant that results
 * carry.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

public abstract class Unit<T> {
    final double valueInSourceUnit;
    final int units;

    public Unit(double valueInSourceUnit, int units) {
        this.valueInSourceUnit = valueInSourceUnit;
        this.units = units;
    }

    public abstract UnitFormatter getFormatter();
}
