package evtavo.speedcameras;

/**
 * Points Of Interest alerter that outputs the data about instances of Point Of Interest type close to vehicle.
 */
public class NearPoiItemAlerter
{
    /**
     * Interface for notifications about new alerts
     */
    public interface NewAlertsListener
    {
        /**
         * Called every time each time new alerts are available
         * @param newAlerts new alert
         */
        void onNewAlertsAvailable(NearPoiItemAlert[] newAlerts);
    }

    /**
     * Native handle stored directly; unlike the alert classes, this class has no destroy hook, so
     * its lifetime is not managed here.
     */
    private long nativePointer;

    protected NearPoiItemAlerter(long reference)
    {
        this.nativePointer = reference;
    }

    /**
     * @return array of all active alerts
     */
    public NearPoiItemAlert[] getActiveAlerts()
    {
        // Each call asks native code for a fresh array of alert wrappers for the currently active
        // alerts.
        return GetActiveAlerts(this.getNativePointer());
    }

    /**
     * Subscribe listener to receive notifications about new alerts
     * @param listener listener
     */
    public void addNewAlertsListener(NewAlertsListener listener)
    {
        // Native code keeps the listener and may call it with arrays of alerts that became new
        // since the last notification.
        AddNewAlertsListener(this.getNativePointer(), listener);
    }

    /**
     * Unsubscribe listener from receiving notifications about new alerts
     * @param listener listener
     */
    public void removeNewAlertsListener(NewAlertsListener listener)
    {
        // Removal needs the same instance that was added.
        RemoveNewAlertsListener(this.getNativePointer(), listener);
    }

    private long getNativePointer()
    {
        return this.nativePointer;
    }

    private native NearPoiItemAlert[] GetActiveAlerts(long reference);
    private native void AddNewAlertsListener(long reference, NewAlertsListener listener);
    private native void RemoveNewAlertsListener(long reference, NewAlertsListener listener);
}
