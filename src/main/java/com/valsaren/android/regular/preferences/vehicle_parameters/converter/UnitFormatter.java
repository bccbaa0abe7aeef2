/*
 * Contract for turning a numeric string into display text, optionally labelled with its unit.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.converter;

import android.content.Context;

public interface UnitFormatter {
    String formatWithUnits(Context context, String data, int unitsConst);
    String formatWithoutUnits(String data);
}
