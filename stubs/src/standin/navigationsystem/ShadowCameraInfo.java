/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.speedcameras.CameraInfo, a Robolectric shadow; the handle is a safety camera of the place
 * list, its type taken from its category.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl.SafetyCameraType;
import evtavo.speedcameras.CameraInfo;

@Implements(CameraInfo.class)
public class ShadowCameraInfo {
    static final int SAFETY_CAMERA = 11117, MOBILE = 11118, FIXED = 11119, RED_LIGHT = 11120;

    static boolean isCamera(Places.Place place) {
        return place.category >= SAFETY_CAMERA && place.category <= RED_LIGHT;
    }

    @Implementation
    protected void destroy(long reference) {
        Engine.get().release(reference);
    }

    @Implementation
    protected int GetTypeInt(long reference) {
        return type((Places.Place) Engine.get().handle(reference));
    }

    /** The camera's SafetyCameraType, from its category. */
    static int type(Places.Place camera) {
        switch (camera.category) {
            case MOBILE: return SafetyCameraType.Mobile.ordinal();
            case FIXED: return SafetyCameraType.Fixed.ordinal();
            case RED_LIGHT: return SafetyCameraType.Redlight.ordinal();
            default: return SafetyCameraType.Unknown.ordinal();
        }
    }

    @Implementation
    protected float GetSpeedLimitInKmH(long reference) {
        return ((Places.Place) Engine.get().handle(reference)).speedLimit;
    }
}
