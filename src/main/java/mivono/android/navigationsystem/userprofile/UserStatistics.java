/*
 * Read-only view of a user's summed trip figures and per-event-type statistics; UserStatisticsImpl
 * reads each one from native code.
 */
package mivono.android.navigationsystem.userprofile;

public interface UserStatistics {
    int getTripCount();

    double getTotalDistance();

    long getTotalTime();

    double getAverageSpeed();

    double getMaxSpeed();

    double getScore();

    double getRemainingDistanceForScore();

    TripEventStatisticsArray getEventsStatistics();
}
