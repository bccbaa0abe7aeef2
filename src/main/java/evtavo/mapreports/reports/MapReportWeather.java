/*
 * Weather report whose subtype is stored natively as an int code, encoded from WeatherType with
 * toInt on creation and in the setter, and decoded with fromInt when read.
 */
package evtavo.mapreports.reports;

import evtavo.mapreports.reporttypes.WeatherType;

public class MapReportWeather extends MapReport {
    /**
     * A null type throws NullPointerException before any native allocation.
     */
    public MapReportWeather(WeatherType type) {
        super(createNative(type.toInt()));
    }

    /**
     * Wraps an existing native pointer without creating a new report.
     */
    protected MapReportWeather(long nativePointer) {
        super(nativePointer);
    }

    public WeatherType getWeatherType() {
        return WeatherType.fromInt(getWeatherType(getNativePointer()));
    }

    public void setWeatherType(WeatherType type) {
        setWeatherType(getNativePointer(), type.toInt());
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // native interface

    private static native long createNative(int type);

    private native int getWeatherType(long nativePointer);

    private native void setWeatherType(long nativePointer, int type);
}
