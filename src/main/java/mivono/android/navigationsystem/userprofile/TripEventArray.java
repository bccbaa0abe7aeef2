/*
 * Indexed, growable list of trip events, with append and positional insert.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripEventArray {
    int size();
    TripEvent get(int index);

    void add(TripEvent event);
    void add(int index, TripEvent event);
}
