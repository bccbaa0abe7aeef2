/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.speedcameras.NearPoiItemAlerter, a Robolectric shadow. The active alerts are the safety
 * cameras of the place list within the alert distance (ValsarenSettings) of the position.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl.MapCoord;
import evtavo.speedcameras.NearPoiItemAlert;
import evtavo.speedcameras.NearPoiItemAlerter;

@Implements(NearPoiItemAlerter.class)
public class ShadowNearPoiItemAlerter {
    static MapCoord position(Engine engine) {
        return engine.navigation == null ? new MapCoord() : engine.navigation.position();
    }

    @Implementation
    protected NearPoiItemAlert[] GetActiveAlerts(long reference) {
        Engine engine = Engine.get();
        MapCoord p = position(engine);
        List<NearPoiItemAlert> alerts = new ArrayList<>();
        for (Places.Place place : Places.get().within(p.lon, p.lat, ShadowValsarenSettings.alertDistance()))
            if (ShadowCameraInfo.isCamera(place))
                alerts.add(Jni.construct(NearPoiItemAlert.class.getName(), new Class<?>[]{long.class}, engine.register(place)));
        return alerts.toArray(new NearPoiItemAlert[0]);
    }
}
