package mivono.android.navigationsystem.userprofile;

/**
 * Indexed list of trip points; add(i, point) inserts at position i.
 */
public interface TripPointArray {
    int size();
    TripPoint get(int i);

    void add(TripPoint point);
    void add(int i, TripPoint point);
}
