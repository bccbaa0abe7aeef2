/*
 * Contract for choosing a map scheme from night, pedestrian and Eniro flags.
 */
package com.valsaren.android.base.map_scheme;

public interface SchemeGateway {
    void setScheme(boolean isNight, boolean isPedestrian, boolean isEniro);
}
