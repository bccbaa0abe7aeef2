/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.speedcameras.NearPoiItemAlert, a Robolectric shadow; the handle is a safety camera of the
 * place list, active while within the alert distance of the position.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl.MapCoord;
import evtavo.speedcameras.CameraInfo;
import evtavo.speedcameras.NearPoiItemAlert;

@Implements(NearPoiItemAlert.class)
public class ShadowNearPoiItemAlert {
    private static Places.Place of(long reference) {
        return (Places.Place) Engine.get().handle(reference);
    }

    @Implementation
    protected void destroy(long reference) {
        Engine.get().release(reference);
    }

    @Implementation
    protected float GetDistanceInMeters(long reference) {
        MapCoord p = ShadowNearPoiItemAlerter.position(Engine.get());
        return (float) of(reference).distanceTo(p.lon, p.lat);
    }

    @Implementation
    protected boolean IsActive(long reference) {
        return GetDistanceInMeters(reference) <= ShadowValsarenSettings.alertDistance();
    }

    @Implementation
    protected String GetId(long reference) {
        Places.Place place = of(reference);
        return place.country + ":" + place.kind + ":" + place.name;
    }

    @Implementation
    protected String GetName(long reference) {
        return of(reference).name;
    }

    @Implementation
    protected String GetDescription(long reference) {
        return of(reference).address().toString();
    }

    @Implementation
    protected int GetCategoryId(long reference) {
        return of(reference).category;
    }

    @Implementation
    protected MapCoord GetPosition(long reference) {
        return of(reference).location();
    }

    @Implementation
    protected CameraInfo GetCameraInfo(long reference) {
        Places.Place place = of(reference);
        return ShadowCameraInfo.isCamera(place)
                ? Jni.construct(CameraInfo.class.getName(), new Class<?>[]{long.class}, Engine.get().register(place)) : null;
    }
}
