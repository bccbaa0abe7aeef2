/*
 * Static entry point for the app's distance and speed unit settings. Every method forwards to one
 * AppUnitsSystemProcessor made when the class loads, so all callers share its units, country code,
 * control and listener.
 */
package com.valsaren.android.base.common.units;

import evtavo.ValsarenControl;

public class AppUnitsSystem {

    private static AppUnitsSystemProcessor mProcessor;

    static {
        // Built in the static initializer, so it exists before any setter or getter can run.
        mProcessor = new AppUnitsSystemProcessor();
    }

    public static void setValsarenControl(ValsarenControl control){
        mProcessor.setValsarenControl(control);
    }

    public static void setOnUnitSystemChangedListener(AppUnitsSystemProcessor.OnUnitSystemChangedListener onUnitSystemChangedListener){
        mProcessor.setOnUnitSystemChangedListener(onUnitSystemChangedListener);
    }

    public static void setLocalCountryIso3Code(String localCountryIso3Code){
        mProcessor.setLocalCountry(localCountryIso3Code);
    }

    public static void setDistanceUnitSystem(int distanceUnit){
        mProcessor.setDistanceUnitSystem(distanceUnit);
    }

    public static void setSpeedUnitSystem(int speedUnit){
        mProcessor.setSpeedUnitSystem(speedUnit);
    }

    public static int getDistanceUnitSystem(){
        return mProcessor.getDistanceUnitSystem();
    }

    public static int getSpeedUnitSystem(){
        return mProcessor.getSpeedUnitSystem();
    }

    /**
     * True for a stored AUTO, even while getSpeedUnitSystem returns a resolved METRIC or IMPERIAL
     * value.
     */
    public static boolean isAutoSpeedUnitSystem(){
        return mProcessor.isAutoSpeedUnitSystem();
    }
}
