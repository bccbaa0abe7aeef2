/*
 * Indexed list of per-type event counts, exposing only size and get.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripEventStatisticsArray {
    int size();
    TripEventStatistics get(int index);
}
