package evtavo.mapreports;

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
 * Builds new, unsubmitted map reports of each kind; MapReportsManager submits them.
 */
public class MapReportsFactory
{
    public MapReportTraffic createTrafficReport(TrafficType type)
    {
        return new MapReportTraffic(type);
    }

    public MapReportPolice createPoliceReport(PoliceType type)
    {
        return new MapReportPolice(type);
    }

    public MapReportAccident createAccidentReport(AccidentType type)
    {
        return new MapReportAccident(type);
    }

    public MapReportSafetyCamera createSafetyCameraReport(SafetyCameraType type)
    {
        return new MapReportSafetyCamera(type);
    }

    public MapReportHazard createHazardReport(HazardType type)
    {
        return new MapReportHazard(type);
    }

    public MapReportRoadWorks createRoadWorksReport(RoadWorksType type)
    {
        return new MapReportRoadWorks(type);
    }

    public MapReportMapError createMapErrorReport(MapErrorType type)
    {
        return new MapReportMapError(type);
    }
}
