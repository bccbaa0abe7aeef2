/*
 * Contract for formatting a km/h speed into text placed in an output array.
 */
package com.valsaren.components.speed_limits;

import android.content.Context;

public interface SpeedFormatter {
    void formatSpeed(Context context, int speedKmH, boolean addUnit, String[] outFormattedString);
}
