/*
 * Indexed, growable list of trip points, with append and positional insert.
 */
package mivono.android.navigationsystem.userprofile;

public interface TripPointArray {
    int size();
    TripPoint get(int index);

    void add(TripPoint point);
    void add(int index, TripPoint point);
}
