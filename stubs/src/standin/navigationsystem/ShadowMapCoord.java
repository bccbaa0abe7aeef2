/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native distance of
 * evtavo.ValsarenControl.MapCoord, a Robolectric shadow (great-circle distance in metres).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.ValsarenControl.MapCoord;

@Implements(MapCoord.class)
public class ShadowMapCoord {
    @Implementation
    protected double GetDistanceBetween(double lonFrom, double latFrom, double lonTo, double latTo) {
        return Engine.distance(lonFrom, latFrom, lonTo, latTo);
    }
}
