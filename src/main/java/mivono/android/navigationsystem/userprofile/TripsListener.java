package mivono.android.navigationsystem.userprofile;

/**
 * Range callbacks give the first affected index and a count, so a list can update in place and
 * skip a full reload.
 */
public interface TripsListener {
    /**
     * Starts complete updating of trips repository. Called only if TripRecorderEnabled flag is set.
     */
    void onTripsUpdateStarted();

    /**
     * This callback is used to notify subscribers about complete updating of trips repository. Invalidate all you data.
     */
    void onTripsReloaded();

    /**
     * This callback is used to notify subscribers about adding new trips to the repository.
     * These trips appeared due to update() call.
     * No Trip.LoadAdditionalData() will be called on them.
     * @param tripIndex index of the first added trip
     * @param count number of added trips
     */
    void onTripsAdded(int tripIndex, int count);

    /**
     * This callback is used to notify subscribers about loading additional data of trips in the repository.
     * Some summary field may change.
     * @param tripIndex index of the first changed trip
     * @param count number of changed trips
     */
    void onTripsUpdated(int tripIndex, int count);

    /**
     * This callback is called when the tip recorder of user disabled or sign in/out.
     * Also this callback is called when trips repository is empty and all added trips are fully loaded.
     * Note that deleting old trips during updating the repository does not lead to call of this callback.
     */
    void onAllTripsLoaded();

    /**
     * This callback is called when updating of trips is finished.
     */
    void onTripsUpdateFinished();

    /**
     * This callback is used to notify subscribers about removing trips from the repository.
     * @param tripIndex index of the first removed trip
     * @param count number of removed trips
     */
    void onTripsRemoved(int tripIndex, int count);
}
