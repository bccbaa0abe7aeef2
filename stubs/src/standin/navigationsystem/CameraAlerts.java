/*
 * Stand-in for the native navigation engine (libNavigationSystem): its safety-camera alerts while
 * the position moves. A safety camera of the place list that the car comes nearer to, within the
 * alert distance (ValsarenSettings), is reported once with its speed limit and type; the alert
 * closes once the car moves away from it or leaves the distance.
 */
package standin.navigationsystem;

import evtavo.ValsarenControl.MapCoord;

final class CameraAlerts {
    private Places.Place alerted;

    /** After a move from one position to the next (from is null before the first fix). */
    void onMoved(ShadowNavigationSystem navigation, MapCoord from, MapCoord to) {
        if (from == null)
            return;
        float alertDistance = ShadowValsarenSettings.alertDistance();
        if (alerted != null) {
            double now = alerted.distanceTo(to.lon, to.lat);
            if (now > alertDistance || now > alerted.distanceTo(from.lon, from.lat)) {
                alerted = null;
                navigation.report("onCloseSafetyCameraAlert");
            }
        }
        if (alerted != null)
            return;
        for (Places.Place camera : Places.get().within(to.lon, to.lat, alertDistance)) {
            if (ShadowCameraInfo.isCamera(camera) && camera.distanceTo(to.lon, to.lat) < camera.distanceTo(from.lon, from.lat)) {
                alerted = camera;
                navigation.report("onNewSafetyCameraAlert", (float) camera.speedLimit, ShadowCameraInfo.type(camera));
                return;
            }
        }
    }
}
