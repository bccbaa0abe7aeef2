/*
 * States of the trip machine; START only labels the initial snapshot.
 */
package com.gallevo.sdk.tripstate;

public enum TripStateType {
    START,
    PARTIAL_TRIP,
    MAYBE_IN_DRIVE,
    HIGH_POWER_READY_FOR_DRIVE,
    IN_DRIVE,
    DRIVE_ENDING,
    DRIVE_ENDING_BY_WALKING,
    MANUAL_DRIVE,
    END,
    TEARDOWN,
}
