/*
 * Converts between SDK map-report objects and this app's MapReportType and MapReportEventType
 * pair. getReportType and getEventType classify an existing MapReport by its runtime class;
 * getEventType then reads the SDK subtype as an int and matches it against that kind's
 * getAvailableEvents list. getMapReportData does the same job for a POI from ValsarenControl,
 * building a PoiItem.MapReportData from its map-report kind and its comments. When the kind is not
 * a handled one, the methods return UNDEFINED or null rather than throwing.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.base.common.poi.models.PoiItem;

import evtavo.ValsarenControl;
import evtavo.mapreports.reports.MapReport;
import evtavo.mapreports.reports.MapReportAccident;
import evtavo.mapreports.reports.MapReportHazard;
import evtavo.mapreports.reports.MapReportMapError;
import evtavo.mapreports.reports.MapReportPolice;
import evtavo.mapreports.reports.MapReportRoadWorks;
import evtavo.mapreports.reports.MapReportSafetyCamera;
import evtavo.mapreports.reports.MapReportTraffic;

public class MapReportUtils
{
    /**
     * The instanceof tests run in a fixed order and the first match wins; a null report fails
     * every test and yields UNDEFINED.
     */
    public static MapReportType getReportType(MapReport report)
    {
        if (report instanceof MapReportMapError)
            return MapReportType.MAP_ERROR;
        if (report instanceof MapReportTraffic)
            return MapReportType.TRAFFIC;
        if (report instanceof MapReportPolice)
            return MapReportType.POLICE;
        if (report instanceof MapReportAccident)
            return MapReportType.ACCIDENT;
        if (report instanceof MapReportSafetyCamera)
            return MapReportType.SAFETY_CAMERA;
        if (report instanceof MapReportHazard)
            return MapReportType.HAZARD;
        if (report instanceof MapReportRoadWorks)
            return MapReportType.ROAD_WORKS;
        return MapReportType.UNDEFINED;
    }
    
    /**
     * Works in two steps: the class chain picks the kind and reads the subtype through toInt(),
     * then the loop maps that int back to the first event of that kind whose sdkType equals it.
     */
    public static MapReportEventType getEventType(MapReport report)
    {
        MapReportType type = MapReportType.UNDEFINED;
        // Starting from UNDEFINED means an unrecognised class, or a null report, scans UNDEFINED's
        // empty list and returns MapReportEventType.UNDEFINED.
        int eventId = MapReportEventType.UNDEFINED.sdkType;
        if (report instanceof MapReportMapError)
        {
            eventId = ((MapReportMapError)report).getMapErrorType().toInt();
            type = MapReportType.MAP_ERROR;
        }
        else if (report instanceof MapReportTraffic)
        {
            eventId = ((MapReportTraffic)report).getTrafficType().toInt();
            type = MapReportType.TRAFFIC;
        }
        else if (report instanceof MapReportPolice)
        {
            eventId = ((MapReportPolice)report).getPoliceType().toInt();
            type = MapReportType.POLICE;
        }
        else if (report instanceof MapReportAccident)
        {
            eventId = ((MapReportAccident)report).getAccidentType().toInt();
            type = MapReportType.ACCIDENT;
        }
        else if (report instanceof MapReportSafetyCamera)
        {
            eventId = ((MapReportSafetyCamera)report).getCameraType().toInt();
            type = MapReportType.SAFETY_CAMERA;
        }
        else if (report instanceof MapReportHazard)
        {
            eventId = ((MapReportHazard)report).getHazardType().toInt();
            type = MapReportType.HAZARD;
        }
        else if (report instanceof MapReportRoadWorks)
        {
            eventId = ((MapReportRoadWorks)report).getRoadWorksType().toInt();
            type = MapReportType.ROAD_WORKS;
        }
        
        // Example: a MapReportRoadWorks whose getRoadWorksType().toInt() equals
        // ROAD_WORKS_LONG.sdkType skips ROAD_WORKS_SHORT and returns ROAD_WORKS_LONG; a subtype
        // int that none of the kind's events carries ends at UNDEFINED even though the kind was
        // recognised.
        for (MapReportEventType event: type.getAvailableEvents())
        {
            if (event.sdkType == eventId)
                return event;
        }
        
        return MapReportEventType.UNDEFINED;
    }
    
    /**
     * Several POI kinds collapse onto one app event: each bare category (ACCIDENT, HAZARD, POLICE,
     * ROAD_WORKS, SAFETY_CAMERA, TRAFFIC) maps to the same event as one of its specific subtypes,
     * so for example ACCIDENT and ACCIDENT_MINOR both give ACCIDENT_MINOR and the bare kind cannot
     * be told apart afterwards.
     */
    public static PoiItem.MapReportData getMapReportData(final ValsarenControl.PoiItem reportPoi)
    {
        final PoiItem.MapReportData data = new PoiItem.MapReportData();
        switch (reportPoi.getMapReportType())
        {
            case ACCIDENT_MAJOR:
                data.mapReportType = MapReportType.ACCIDENT;
                data.eventType = MapReportEventType.ACCIDENT_MAJOR;
                break;
            case ACCIDENT:
            case ACCIDENT_MINOR:
                data.mapReportType = MapReportType.ACCIDENT;
                data.eventType = MapReportEventType.ACCIDENT_MINOR;
                break;
            case HAZARD_ON_ROAD:
            case HAZARD:
                data.mapReportType = MapReportType.HAZARD;
                data.eventType = MapReportEventType.HAZARD_ON_ROAD;
                break;
            case HAZARD_SIDE_OF_ROAD:
                data.mapReportType = MapReportType.HAZARD;
                data.eventType = MapReportEventType.HAZARD_SIDE_ROAD;
                break;
            case HAZARD_POTHOLE:
                data.mapReportType = MapReportType.HAZARD;
                data.eventType = MapReportEventType.HAZARD_SIDE_POT_HOLE;
                break;
            case POLICE:
            case POLICE_HIDDEN:
                data.mapReportType = MapReportType.POLICE;
                data.eventType = MapReportEventType.POLICE_HIDDEN;
                break;
            case POLICE_VISIBLE:
                data.mapReportType = MapReportType.POLICE;
                data.eventType = MapReportEventType.POLICE_VISIBLE;
                break;
            case ROAD_WORKS:
            case ROAD_WORKS_SHORT_TERM:
                data.mapReportType = MapReportType.ROAD_WORKS;
                data.eventType = MapReportEventType.ROAD_WORKS_SHORT;
                break;
            case ROAD_WORKS_LONG_TERM:
                data.mapReportType = MapReportType.ROAD_WORKS;
                data.eventType = MapReportEventType.ROAD_WORKS_LONG;
                break;
            case ROAD_WORKS_CLOSURE:
                data.mapReportType = MapReportType.ROAD_WORKS;
                data.eventType = MapReportEventType.ROAD_WORKS_BLOCKED;
                break;
            case SAFETY_CAMERA:
            case SAFETY_CAMERA_FIXED:
                data.mapReportType = MapReportType.SAFETY_CAMERA;
                data.eventType = MapReportEventType.CAMERA_FIXED;
                break;
            case SAFETY_CAMERA_MOBILE:
                data.mapReportType = MapReportType.SAFETY_CAMERA;
                data.eventType = MapReportEventType.CAMERA_MOBILE;
                break;
            case SAFETY_CAMERA_RED_LIGHT:
                data.mapReportType = MapReportType.SAFETY_CAMERA;
                data.eventType = MapReportEventType.CAMERA_RED_LIGHT;
                break;
            // Traffic levels change names on the way: TRAFFIC_MODERATE becomes TRAFFIC_LOW,
            // TRAFFIC_HEAVY becomes TRAFFIC_MEDIUM and TRAFFIC_STANDSTILL becomes TRAFFIC_HIGH.
            case TRAFFIC:
            case TRAFFIC_MODERATE:
                data.mapReportType = MapReportType.TRAFFIC;
                data.eventType = MapReportEventType.TRAFFIC_LOW;
                break;
            case TRAFFIC_HEAVY:
                data.mapReportType = MapReportType.TRAFFIC;
                data.eventType = MapReportEventType.TRAFFIC_MEDIUM;
                break;
            case TRAFFIC_STANDSTILL:
                data.mapReportType = MapReportType.TRAFFIC;
                data.eventType = MapReportEventType.TRAFFIC_HIGH;
                break;
            // Any other kind returns null before comments are copied, so a caller must check the
            // result before using it.
            default:
                return null;
        }
        // Reached only on the handled cases, after both type fields are set, so a returned object
        // always has a non-UNDEFINED kind and event.
        data.comments = reportPoi.getComments();
        return data;
    }
}
