/*
 * Holds the latest upcoming-maneuver values: direction type, next road, distances in meters to the
 * next direction and to the destination, time to destination in seconds, roundabout angle in
 * degrees and exit number, and motorway exit number. NavigationManager assigns the package-private
 * fields in place each time the navigation info is updated, and the getters expose them. snapshot
 * copies the fields it lists into a new instance, so later field assignments on this object leave
 * that copy unchanged.
 */
package com.valsaren.android.base.map.route.navigation;

import evtavo.ValsarenControl;

public class NavigationData {

    int distanceToDestination;
    int distanceToDirection;
    int timeToDestinationInSeconds;
    int roundAboutAngle;
    int roundAboutExitNumber;

    ValsarenControl.DirectionType directionType;
    ValsarenControl.RoadInfo nextRoad;
    String motorwayExitNumber;

    public ValsarenControl.RoadInfo getNextRoad() {
        return nextRoad;
    }

    public ValsarenControl.DirectionType getDirectionType() {
        return directionType;
    }

    public int getTimeToDestinationInSeconds() {
        return timeToDestinationInSeconds;
    }

    public int getDistanceToDirection() {
        return distanceToDirection;
    }

    public int getDistanceToDestination() {
        return distanceToDestination;
    }

    public String getMotorwayExitNumber() {
        return motorwayExitNumber;
    }

    public int getRoundAboutAngle() {
        return roundAboutAngle;
    }

    public int getRoundAboutExitNumber() {
        return roundAboutExitNumber;
    }

    protected NavigationData snapshot() {
        final NavigationData data = new NavigationData();

        data.nextRoad = nextRoad;
        data.directionType = directionType;
        data.distanceToDirection = distanceToDirection;
        data.distanceToDestination = distanceToDestination;
        data.motorwayExitNumber = motorwayExitNumber;
        data.roundAboutAngle = roundAboutAngle;
        data.roundAboutExitNumber = roundAboutExitNumber;

        return data;
    }

}
