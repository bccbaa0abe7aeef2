/*
 * Registers units holders under string keys, then saves or loads them all together.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper;

public interface IUnitsKeeper {
    
    void putUnitsHolder(String key, IUnitsHolder holder);
    
    void saveAll();
    
    void loadAll();
    
}
