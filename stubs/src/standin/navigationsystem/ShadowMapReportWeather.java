/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.mapreports.reports.MapReportWeather, a Robolectric shadow (see ShadowMapReport).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import evtavo.mapreports.reports.MapReportWeather;

@Implements(MapReportWeather.class)
public class ShadowMapReportWeather extends ShadowMapReport {
    @Implementation
    protected static long createNative(int type) {
        return create("MapReportWeather", type);
    }

    @Implementation
    protected int getWeatherType(long pointer) {
        return of(pointer).subtype;
    }

    @Implementation
    protected void setWeatherType(long pointer, int type) {
        of(pointer).subtype = type;
    }
}
