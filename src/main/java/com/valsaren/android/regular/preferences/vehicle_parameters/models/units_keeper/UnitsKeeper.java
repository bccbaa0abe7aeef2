/*
 * Stores the int unit codes of registered holders in SharedPreferences, each under the key it was
 * registered with. saveAll writes every holder's code in one editor batch, and loadAll pushes each
 * stored code back into its holder, so holders must be registered before either call.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper;

import android.content.SharedPreferences;
import android.util.Pair;

import com.valsaren.android.base.common.utils.PreferencesUtils;

import java.util.HashSet;
import java.util.Set;

public class UnitsKeeper implements IUnitsKeeper {
    private final SharedPreferences sharedPreferences;
    /**
     * An identical tag and holder pair is stored only once, but two different holders under one
     * tag both write to that key.
     */
    private final Set<Pair<String, IUnitsHolder>> holders;
    
    public UnitsKeeper(SharedPreferences sharedPreferences) {
        holders = new HashSet<>();
        this.sharedPreferences = sharedPreferences;
    }
    
    @Override
    public void putUnitsHolder(String tag, IUnitsHolder holder) {
        holders.add(new Pair<>(tag, holder));
    }
    
    @Override
    public void saveAll() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Pair<String, IUnitsHolder> holder : holders) {
            int unitsCode = holder.second.getUnits();
            editor.putInt(holder.first, unitsCode);
        }
        editor.apply();
    }
    
    @Override
    public void loadAll() {
        for (Pair<String, IUnitsHolder> holder : holders) {
            int unitsCode = PreferencesUtils.getInt(sharedPreferences, holder.first);
            holder.second.setUnits(unitsCode);
        }
    }
}
