/*
 * Holds the latest driving values: country code, current road, current speed and speed limit in
 * km/h, and whether the traffic info download has finished. NavigationManager overwrites the
 * package-private fields in place on each navigation info update. snapshot copies the string and
 * primitive fields into a new instance.
 */
package com.valsaren.android.base.map.route.navigation;

import evtavo.ValsarenControl;

public class DrivingData {
    String countryCode;
    int currentSpeed;
    int speedLimit;
    boolean isTrafficInfoDownloadFinished;

    ValsarenControl.RoadInfo currentRoadInfo;

    public ValsarenControl.RoadInfo getCurrentRoadInfo() {
        return currentRoadInfo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public boolean isTrafficInfoDownloadFinished() {
        return isTrafficInfoDownloadFinished;
    }

    protected DrivingData snapshot() {
        final DrivingData data = new DrivingData();

        data.countryCode = countryCode;
        data.currentSpeed = currentSpeed;
        data.speedLimit = speedLimit;
        data.isTrafficInfoDownloadFinished = isTrafficInfoDownloadFinished;

        return data;
    }

}
