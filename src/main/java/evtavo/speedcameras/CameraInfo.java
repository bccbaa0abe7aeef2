package evtavo.speedcameras;

import mivono.android.navigationsystem.internal.NativePointerHolder;

import evtavo.ValsarenControl;

/**
 * Contains information (type, speed limit, risk zone) about the corresponding speed camera.
 */
public class CameraInfo extends NativePointerHolder
{
    /**
     * Wraps a pointer to a native object; NativePointerHolder keeps the reference and calls
     * destroy with it.
     */
    protected CameraInfo(long reference)
    {
        super(reference);
    }

    /**
     * @return type of the corresponding speed camera
     */
    public ValsarenControl.SafetyCameraType getType()
    {
        // The native side returns an int that is mapped through ValsarenControl.SafetyCameraType,
        // not the reporttypes enum of the same name.
        return ValsarenControl.SafetyCameraType.FromInt(GetTypeInt(this.getNativePointer()));
    }

    /**
     * @return speed limit (in km/h)
     */
    public float getSpeedLimitInKmH()
    {
        return GetSpeedLimitInKmH(this.getNativePointer());
    }

    /**
     * @return true, if the corresponding danger zone
     */
    public boolean isDangerZone()
    {
        return IsDangerZone(this.getNativePointer());
    }

    /**
     * Called with the held reference to release the native object; after that the getters must not
     * be used.
     */
    @Override
    protected native void destroy(long reference);
    private native int GetTypeInt(long reference);
    private native float GetSpeedLimitInKmH(long reference);
    private native boolean IsDangerZone(long reference);
}
