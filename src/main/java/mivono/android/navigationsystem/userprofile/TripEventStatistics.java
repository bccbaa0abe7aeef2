/*
 * Number of recorded events of one event type.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripEventStatistics {
    TripEventType getEventType();
    int getEventCount();
}
