/*
 * Thrown when a unit constant has no matching unit; the message names the constant.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

public class UnitsNotFoundException extends RuntimeException {
    public UnitsNotFoundException(int unitsConst) {
        super(String.format("Units %s not found", unitsConst));
    }
}
