package evtavo.speedcameras;

import mivono.android.navigationsystem.internal.NativePointerHolder;

import evtavo.ValsarenControl;

/**
 * Alert for instances of Point Of Interest type that are close to the vehicle
 */
public class NearPoiItemAlert extends NativePointerHolder
{
    /**
     * Interface for changes in distance between object (NearPoiItemAlert) and vehicle
     */
    public interface DistanceChangedListener
    {
        /**
         * Called every time the distance between object and vehicle changed
         * @param newDistance new distance
         */
        void onDistanceChanged(float newDistance);
    }

    /**
     * Interface for notifications about object (NearPoiItemAlert) not close to the vehicle anymore
     */
    public interface BecameInactiveListener
    {
        /**
         * Called every time the object (NearPoiItemAlert) not close to the vehicle anymore
         */
        void onBecameInactive();
    }

    /**
     * The reference is the native alert object that every getter and listener call below is
     * forwarded to.
     */
    protected NearPoiItemAlert(long reference)
    {
        super(reference);
    }

    /**
     * Returns, if this object close to the vehicle or not
     * @return true, if the Point Of Interest is close to the vehicle
     */
    public boolean isActive()
    {
        // Read from native state on each call, so the result can change between calls as the
        // vehicle moves.
        return IsActive(this.getNativePointer());
    }

    /**
     * Returns distance to the vehicle (in meters)
     * @return distance
     */
    public float getDistanceInMeters()
    {
        // A live value from native code; the same value is what DistanceChangedListener receives
        // when it changes.
        return GetDistanceInMeters(this.getNativePointer());
    }

    /**
     * ID of the corresponding Point Of Interest
     * @return ID
     */
    public String getId()
    {
        return GetId(this.getNativePointer());
    }

    /**
     * @return name
     */
    public String getName()
    {
        return GetName(this.getNativePointer());
    }

    /**
     * @return description
     */
    public String getDescription()
    {
        return GetDescription(this.getNativePointer());
    }

    /**
     * @return category of the Point Of Interest
     */
    public int getCategoryId()
    {
        return GetCategoryId(this.getNativePointer());
    }

    /**
     * @return position of the corresponding Point Of Interest
     */
    public ValsarenControl.MapCoord getPosition()
    {
        // A new MapCoord built by native code on each call.
        return GetPosition(this.getNativePointer());
    }

    /**
    * @return null, if item corresponds to irregular Point Of Interest
    */
    public CameraInfo getCameraInfo()
    {
        // Returns null for an ordinary Point Of Interest; callers must check before use.
        return GetCameraInfo(this.getNativePointer());
    }

    /**
     * Subscribe listener to receive notifications about object (NearPoiItemAlert) not close to the vehicle anymore
     * @param listener listener
     */
    public void addBecameInactiveListener(BecameInactiveListener listener)
    {
        // The listener is handed to native code, which keeps the reference until it is removed, so
        // the same instance must be passed to remove.
        AddBecameInactiveListener(this.getNativePointer(), listener);
    }

    /**
     * Unsubscribe listener from receiving notifications about object (NearPoiItemAlert) not close to the vehicle anymore
     * @param listener listener
     */
    public void removeBecameInactiveListener(BecameInactiveListener listener)
    {
        // Pass the same listener instance that was added; a different but equal-looking object
        // will not match.
        RemoveBecameInactiveListener(this.getNativePointer(), listener);
    }

    /**
     * Subscribe listener to receive notifications every time the distance between object and vehicle changed
     * @param listener listener to add.
     */
    public void addDistanceChangedListener(DistanceChangedListener listener)
    {
        // Notifications come from native code, so the callback may run on a thread other than the
        // caller's.
        AddDistanceChangedListener(this.getNativePointer(), listener);
    }

    /**
     * Unsubscribe listener from receiving notifications every time the distance between object and vehicle changed
     * @param listener listener
     */
    public void removeDistanceChangedListener(DistanceChangedListener listener)
    {
        // Needs the exact instance given to addDistanceChangedListener.
        RemoveDistanceChangedListener(this.getNativePointer(), listener);
    }

    /**
     * Releases the native alert through the held reference; listeners registered on it are tied to
     * that object.
     */
    @Override
    protected native void destroy(long reference);
    private native boolean IsActive(long reference);
    private native float GetDistanceInMeters(long reference);
    private native String GetId(long reference);
    private native String GetName(long reference);
    private native String GetDescription(long reference);
    private native int GetCategoryId(long reference);
    private native ValsarenControl.MapCoord GetPosition(long reference);
    private native void AddBecameInactiveListener(long reference, BecameInactiveListener listener);
    private native void RemoveBecameInactiveListener(long reference, BecameInactiveListener listener);
    private native void AddDistanceChangedListener(long reference, DistanceChangedListener listener);
    private native void RemoveDistanceChangedListener(long reference, DistanceChangedListener listener);
    private native CameraInfo GetCameraInfo(long reference);
}
