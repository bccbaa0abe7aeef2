/*
 * Contract for an object whose units setting is one int code.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper;

public interface IUnitsHolder {
    void setUnits(int units);
    
    int getUnits();
}
