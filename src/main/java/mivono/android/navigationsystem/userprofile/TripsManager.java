package mivono.android.navigationsystem.userprofile;

/**
 * Manages the trip repository; loaded trips are reached by index and reported through
 * TripsListener.
 */
public interface TripsManager {
    void setUserId(String userId);

    boolean isTripsUpdateInProgress();

    /**
     * This method starts automatically after setting tripRecorderEnabled to true
     * and before calling logOut() method.
     * This method starts only if tripRecorderEnabled is set to true.
     */
    void updateTrips();

    /**
     * Cancels current updating. Has effect only if updating of trips is in progress.
     */
    void cancelTripsUpdate();

    //region Adding data to repository takes many state fields into account.
    // State of tripRecorderEnabled must be true.
    // This method must be called after updating of trips completes.
    // Trips repository must be empty and net traffic must be present.
    // If at least one state field of these changes, this method does nothing.
    // The listener does not receive any callbacks if nothing was actually changed.
    void loadMoreTrips(int maxCount);

    /**
     * Loads details for one trip by index; the result tells whether the load went ahead.
     */
    boolean loadAdditionalTripData(int tripIndex);
    //endregion

    int getLoadedTripCount();

    TripInfo getTrip(int index);

    /**
     * Takes an index, so listeners should expect onTripsRemoved and the indexes after it to shift.
     */
    void deleteTrip(int tripIndex);

    void addListener(TripsListener listener);

    void removeListener(TripsListener listener);
}
