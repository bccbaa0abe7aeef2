/*
 * Indexed list of trips, exposing only size and get.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripInfoArray {
    int size();
    TripInfo get(int index);
}
