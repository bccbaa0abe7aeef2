/*
 * The two ways a tracking session ends: at locations or at a date.
 */
package com.valsaren.android.base.share_my_ride;

public enum TrackingMode {
    EndLocations, EndDate
}
