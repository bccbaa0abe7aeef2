/*
 * Lists the kinds of map report a user can file and, for each kind, supplies its icon and string
 * resource ids, the event subtypes offered, whether a speed limit is asked for, and a builder for
 * the matching SDK report object. Building follows one path for every real kind: cast the UI
 * content to MapReportSpecificContent, turn the picked event's sdkType into the SDK subtype
 * through that kind's fromInt, ask a new MapReportsFactory for the typed report, then fill the
 * shared fields with initBaseReportData. UNDEFINED offers nothing and builds nothing.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import evtavo.mapreports.MapReportsFactory;
import evtavo.mapreports.reports.MapReport;
import evtavo.mapreports.reports.MapReportAccident;
import evtavo.mapreports.reports.MapReportHazard;
import evtavo.mapreports.reports.MapReportMapError;
import evtavo.mapreports.reports.MapReportPolice;
import evtavo.mapreports.reports.MapReportRoadWorks;
import evtavo.mapreports.reports.MapReportSafetyCamera;
import evtavo.mapreports.reports.MapReportTraffic;
import evtavo.mapreports.reporttypes.AccidentType;
import evtavo.mapreports.reporttypes.HazardType;
import evtavo.mapreports.reporttypes.MapErrorType;
import evtavo.mapreports.reporttypes.PoliceType;
import evtavo.mapreports.reporttypes.RoadWorksType;
import evtavo.mapreports.reporttypes.SafetyCameraType;
import evtavo.mapreports.reporttypes.TrafficType;

/**
 * All behaviour lives in per-constant bodies; the enum itself adds only the shared static helper
 * at the end, so a new kind needs its own full set of overrides.
 */
public enum MapReportType implements IMapReportType
{
    /**
     * Fallback that MapReportUtils returns when a report's class or subtype is not recognised; a
     * resource id of 0 is never a valid Android resource, so these getters mean "no icon" and "no
     * text".
     */
    UNDEFINED
    {
        @Override
        public int getMainIconId()
        {
            return 0;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.Undefined;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            // An immutable empty list, so MapReportUtils.getEventType finds no match when scanning
            // it and falls through to MapReportEventType.UNDEFINED.
            return Collections.emptyList();
        }
    
        @Override
        public int getSubmitTextId()
        {
            return 0;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return 0;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            // No SDK report class belongs to this kind, so it returns null rather than throwing
            // and leaves the check to the caller.
            return null;
        }
    },
    TRAFFIC
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_traffic;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_Traffic;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            // Arrays.asList builds a new fixed-size list on each call, so adding or removing
            // entries throws UnsupportedOperationException and a caller wanting to edit it must
            // copy it first; the order here is the order getEventType scans, and the first entry
            // with a matching sdkType wins.
            return Arrays.asList(
                    MapReportEventType.TRAFFIC_LOW,
                    MapReportEventType.TRAFFIC_MEDIUM,
                    MapReportEventType.TRAFFIC_HIGH
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmTraffic;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikeTraffic;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            // Only SAFETY_CAMERA returns true from this method, so the other kinds never read
            // currentSpeedLimit.
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            // A new factory is created on every call, and nothing is shared between two reports
            // built one after the other.
            MapReportsFactory factory = new MapReportsFactory();
            // The cast throws ClassCastException if any other Content subtype is passed, so this
            // builder depends on the caller handing over the map-report dialog's specific content.
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            // currentEvent is the event the user picked from getAvailableEvents; for example
            // picking TRAFFIC_HIGH passes TRAFFIC_HIGH.sdkType through TrafficType.fromInt, and
            // getEventType later reverses this through toInt.
            MapReportTraffic report = factory.createTrafficReport(TrafficType.fromInt(mcontent.currentEvent.sdkType));
            // Shared fields go on only after the typed report exists, because initBaseReportData
            // works on the base MapReport; the date it stamps is the moment of this call.
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    POLICE
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_police;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_Police;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            return Arrays.asList(
                    MapReportEventType.POLICE_HIDDEN,
                    MapReportEventType.POLICE_VISIBLE
            );
        }

        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmPolice;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikePolice;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            // Same build order as TRAFFIC, with the subtype read through PoliceType; only the
            // factory method and the type conversion differ between kinds.
            MapReportPolice report = factory.createPoliceReport(PoliceType.fromInt(mcontent.currentEvent.sdkType));
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    ACCIDENT
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_accident;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_Accident;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            return Arrays.asList(
                    MapReportEventType.ACCIDENT_MAJOR,
                    MapReportEventType.ACCIDENT_MINOR
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmAccident;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikeAccident;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            MapReportAccident report = factory.createAccidentReport(AccidentType.fromInt(mcontent.currentEvent.sdkType));
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    SAFETY_CAMERA
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_camera;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_SafetyCamera;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            return Arrays.asList(
                    MapReportEventType.CAMERA_FIXED,
                    MapReportEventType.CAMERA_MOBILE,
                    MapReportEventType.CAMERA_RED_LIGHT
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmCamera;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikeCamera;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            // The only kind returning true, which is why only its createMapReport below also
            // parses currentSpeedLimit.
            return true;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            MapReportSafetyCamera report = factory.createSafetyCameraReport(SafetyCameraType.fromInt(mcontent.currentEvent.sdkType));
            // Base fields are set before the speed limit, so a failed parse never leaves the
            // report without its location, comment and address.
            initBaseReportData(report, mcontent);
            // currentSpeedLimit is text: "80" becomes 80 through setSpeedLimitKmH, while null,
            // empty or non-numeric text such as "80 km/h" makes Integer.parseInt throw
            // NumberFormatException, which the empty catch swallows, so the report is still
            // returned with its speed limit left unset.
            try
            {
                report.setSpeedLimitKmH(Integer.parseInt(((MapReportSpecificContent)content).currentSpeedLimit));
            } catch (NumberFormatException e) {}
            return report;
        }
    },
    HAZARD
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_hazard;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_Hazard;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            return Arrays.asList(
                    MapReportEventType.HAZARD_SIDE_ROAD,
                    MapReportEventType.HAZARD_ON_ROAD,
                    MapReportEventType.HAZARD_SIDE_POT_HOLE
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmHazard;
        }
    
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikeHazard;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            // HAZARD_SIDE_POT_HOLE shares this path; its sdkType goes through HazardType.fromInt
            // like the other two hazard events.
            MapReportHazard report = factory.createHazardReport(HazardType.fromInt(mcontent.currentEvent.sdkType));
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    ROAD_WORKS
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_reports_new_menu_roadworks;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_RoadWorks;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            return Arrays.asList(
                    MapReportEventType.ROAD_WORKS_SHORT,
                    MapReportEventType.ROAD_WORKS_LONG,
                    MapReportEventType.ROAD_WORKS_BLOCKED
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.NewEventInfo_ConfirmRoadworks;
        }
        
        @Override
        public int getRefuseTextId()
        {
            return R.string.NewEventInfo_DislikeRoadworks;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            MapReportRoadWorks report = factory.createRoadWorksReport(RoadWorksType.fromInt(mcontent.currentEvent.sdkType));
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    MAP_ERROR
    {
        @Override
        public int getMainIconId()
        {
            return R.drawable.map_report_menu_error;
        }
        
        @Override
        public int getDescriptionId()
        {
            return R.string.MapReportsMainDialog_MapError;
        }
    
        @Override
        public List<MapReportEventType> getAvailableEvents()
        {
            // Eleven subtypes, the most of any kind; the order of entries here is what
            // getEventType scans and what a picker built from this list receives.
            return Arrays.asList(
                    MapReportEventType.ERROR_BLOCKED_STREET,
                    MapReportEventType.ERROR_INCOMPLETE_ADDRESS,
                    MapReportEventType.ERROR_MISSING_ADDRESS,
                    MapReportEventType.ERROR_MISSING_BARRIER,
                    MapReportEventType.ERROR_MISSING_STREET,
                    MapReportEventType.ERROR_MISSING_STATION,
                    MapReportEventType.ERROR_MISSING_STOP,
                    MapReportEventType.ERROR_ONE_WAY_ROAD,
                    MapReportEventType.ERROR_OTHER,
                    MapReportEventType.ERROR_WRONG_ROUNDABOUT,
                    MapReportEventType.ERROR_WRONG_TURN
            );
        }
    
        @Override
        public int getSubmitTextId()
        {
            return R.string.MapErrorSubmit_ReportMapError;
        }
    
        @Override
        public int getRefuseTextId()
        {
            // Map errors use the generic Cancel label for the refuse action, where every other
            // real kind has its own dislike string.
            return R.string.Button_Cancel;
        }
    
        @Override
        public boolean shouldShowSpeedLimit()
        {
            return false;
        }
    
        @Override
        public MapReport createMapReport(ContentManager.Content content)
        {
            MapReportsFactory factory = new MapReportsFactory();
            MapReportSpecificContent mcontent = (MapReportSpecificContent)content;
            MapReportMapError report = factory.createMapErrorReport(MapErrorType.fromInt(mcontent.currentEvent.sdkType));
            initBaseReportData(report, mcontent);
            return report;
        }
    },
    ;
    
    /**
     * Copies the fields every kind shares onto an already built report and stamps it with the
     * current time from new Date(). Neither argument is checked: a null report throws
     * NullPointerException at once, and a null content throws after the date has already been set.
     * It is public and static so each constant body, and any other caller, can reuse it.
     */
    public static void initBaseReportData(final MapReport report, final MapReportSpecificContent content)
    {
        report.setDateCreated(new Date());
        report.setLocation(content.locationCoord);
        report.setRoadSide(content.roadSide);
        report.setComment(content.commentText);
        report.setAddress(content.address);
    }
}
