/*
 * Catalogue of map report events, each tying the int code of an SDK report subtype to string and
 * drawable resource ids. Constants are grouped by SDK type enum: traffic, police, accident, safety
 * camera, hazard, road works and map error. The first six groups carry three icons each. Map error
 * constants carry 0 for all three and UNDEFINED carries -1, so code that reads icons must handle
 * those values.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.R;

import evtavo.mapreports.reporttypes.AccidentType;
import evtavo.mapreports.reporttypes.HazardType;
import evtavo.mapreports.reporttypes.MapErrorType;
import evtavo.mapreports.reporttypes.PoliceType;
import evtavo.mapreports.reporttypes.RoadWorksType;
import evtavo.mapreports.reporttypes.SafetyCameraType;
import evtavo.mapreports.reporttypes.TrafficType;

public enum MapReportEventType {
	/**
	 * UNDEFINED uses the same Undefined string for description and name and -1 for all three icon
	 * ids, unlike the 0 used by map errors.
	 */
	UNDEFINED(TrafficType.UNDEFINED.toInt(), R.string.Undefined, R.string.Undefined,
		-1, -1, -1),

	/**
	 * Traffic levels are shifted against the SDK names: TRAFFIC_LOW maps to MODERATE,
	 * TRAFFIC_MEDIUM to HEAVY and TRAFFIC_HIGH to STANDSTILL, while the resources follow the SDK
	 * names.
	 */
	TRAFFIC_LOW(TrafficType.MODERATE.toInt(), R.string.MapReportsDialog_TrafficModerate, R.string.MapReportNames_TrafficModerate,
		R.drawable.map_report_button_selector_traffic_moderate, R.drawable.map_reports_new_button_on_moderate, R.drawable.map_reports_new_triangle_moderate),
	TRAFFIC_MEDIUM(TrafficType.HEAVY.toInt(), R.string.MapReportsDialog_TrafficHeavy, R.string.MapReportNames_TrafficHeavy,
		R.drawable.map_report_button_selector_traffic_heavy, R.drawable.map_reports_new_button_on_heavy, R.drawable.map_reports_new_triangle_heavy),
	TRAFFIC_HIGH(TrafficType.STANDSTILL.toInt(), R.string.MapReportsDialog_TrafficStandstill, R.string.MapReportNames_TrafficStandstill,
		R.drawable.map_report_button_selector_traffic_standstill, R.drawable.map_reports_new_button_on_standstill, R.drawable.map_reports_new_triangle_standstill),

	/**
	 * Hidden and visible police each get their own button and triangle drawables.
	 */
	POLICE_HIDDEN(PoliceType.HIDDEN.toInt(), R.string.MapReportsDialog_PoliceHidden, R.string.MapReportNames_PoliceHidden,
		R.drawable.map_report_button_selector_police_hidden, R.drawable.map_reports_new_button_on_police_hidden, R.drawable.map_reports_new_triangle_police_hidden),
	POLICE_VISIBLE(PoliceType.VISIBLE.toInt(), R.string.MapReportsDialog_PoliceVisible, R.string.MapReportNames_PoliceVisible,
		R.drawable.map_report_button_selector_police_visible, R.drawable.map_reports_new_button_on_police_visible, R.drawable.map_reports_new_triangle_police_visible),

	/**
	 * Both accident constants share one triangle drawable and differ only in their button icons.
	 */
	ACCIDENT_MAJOR(AccidentType.MAJOR.toInt(), R.string.MapReportsDialog_AccidentMajor, R.string.MapReportNames_AccidentMajor,
		R.drawable.map_report_button_selector_accident_major, R.drawable.map_reports_new_button_on_accident_major, R.drawable.map_reports_new_triangle_accident),
	ACCIDENT_MINOR(AccidentType.MINOR.toInt(), R.string.MapReportsDialog_AccidentMinor, R.string.MapReportNames_AccidentMinor,
		R.drawable.map_report_button_selector_accident_minor, R.drawable.map_reports_new_button_on_minor_accident, R.drawable.map_reports_new_triangle_accident),

	/**
	 * Camera triangles use the map_report_triangle prefix rather than the map_reports_new_triangle
	 * prefix used by the other groups.
	 */
	CAMERA_FIXED(SafetyCameraType.FIXED.toInt(), R.string.MapReportsDialog_CameraFixed, R.string.MapReportNames_CameraFixed,
		R.drawable.map_report_button_selector_camera_fixed, R.drawable.map_reports_new_button_on_camera_fixed, R.drawable.map_report_triangle_camera_fixed),
	CAMERA_MOBILE(SafetyCameraType.MOBILE.toInt(), R.string.MapReportsDialog_CameraMobile, R.string.MapReportNames_CameraMobile,
		R.drawable.map_report_button_selector_camera_mobile, R.drawable.map_reports_new_button_on_camera_mobile, R.drawable.map_report_triangle_camera_mobile),
	CAMERA_RED_LIGHT(SafetyCameraType.RED_LIGHT.toInt(), R.string.MapReportsDialog_CameraRedlight, R.string.MapReportNames_CameraRedLight,
		R.drawable.map_report_button_selector_camera_red_light, R.drawable.map_reports_new_button_on_camera_redlight, R.drawable.map_report_triangle_camera_redlight),

	/**
	 * All three hazard constants share one triangle drawable; HAZARD_SIDE_POT_HOLE maps to the SDK
	 * POTHOLE type.
	 */
	HAZARD_ON_ROAD(HazardType.ON_ROAD.toInt(), R.string.MapReportsDialog_HazardOnRoad, R.string.MapReportNames_HazardOnRoad,
		R.drawable.map_report_button_selector_hazard_on_road, R.drawable.map_reports_new_button_on_onroad, R.drawable.map_reports_new_triangle_hazard),
	HAZARD_SIDE_ROAD(HazardType.SIDE_OF_ROAD.toInt(), R.string.MapReportsDialog_HazardSideOfRoad, R.string.MapReportNames_HazardRoadSide,
		R.drawable.map_report_button_selector_hazard_road_side, R.drawable.map_reports_new_button_on_sideofroad, R.drawable.map_reports_new_triangle_hazard),
	HAZARD_SIDE_POT_HOLE(HazardType.POTHOLE.toInt(), R.string.MapReportsDialog_HazardPotHole, R.string.MapReportNames_HazardPotHole,
		R.drawable.map_report_button_selector_hazard_pothole, R.drawable.map_reports_new_button_on_pothole, R.drawable.map_reports_new_triangle_hazard),

	/**
	 * Short and long road works use different triangle drawables, unlike the accident and hazard
	 * groups.
	 */
	ROAD_WORKS_SHORT(RoadWorksType.SHORT_TERM.toInt(), R.string.MapReportsDialog_RoadworksShortTerm, R.string.MapReportNames_RoadWorksShort,
		R.drawable.map_report_button_selector_roadworks_short, R.drawable.map_reports_new_button_on_roadworks, R.drawable.map_reports_new_triangle_roadworks_minor),
	ROAD_WORKS_LONG(RoadWorksType.LONG_TERM.toInt(), R.string.MapReportsDialog_RoadworksLongTerm, R.string.MapReportNames_RoadWorksLong,
		R.drawable.map_report_button_selector_roadworks_long, R.drawable.map_reports_new_button_on_major_roadworks, R.drawable.map_reports_new_triangle_major_roadworks),
	/**
	 * ROAD_WORKS_BLOCKED maps to the SDK CLOSURE road works type but takes its description from
	 * the MapReportsDialog_MapErrorBlockedStreet string.
	 */
	ROAD_WORKS_BLOCKED(RoadWorksType.CLOSURE.toInt(), R.string.MapReportsDialog_MapErrorBlockedStreet, R.string.MapReportNames_RoadWorksBlocked,
		R.drawable.map_report_button_selector_blocked, R.drawable.map_reports_new_button_on_blocked, R.drawable.map_reports_new_triangle_blocked),


	/**
	 * Map error constants use the same MapError string for description and name and 0 for every
	 * icon id, so they have no drawables here.
	 */
	ERROR_BLOCKED_STREET(MapErrorType.BLOCKED_STREET.toInt(),
		R.string.MapError_BlockedStreet, R.string.MapError_BlockedStreet, 0, 0, 0),
	ERROR_INCOMPLETE_ADDRESS(MapErrorType.INCOMPLETE_ADDRESS.toInt(),
		R.string.MapError_IncompleteAddress, R.string.MapError_IncompleteAddress, 0, 0, 0),
	ERROR_MISSING_ADDRESS(MapErrorType.MISSING_ADDRESS.toInt(),
		R.string.MapError_MissingAddress, R.string.MapError_MissingAddress, 0, 0, 0),
	ERROR_MISSING_BARRIER(MapErrorType.MISSING_BARRIER.toInt(),
		R.string.MapError_MissingBarrier, R.string.MapError_MissingBarrier, 0, 0, 0),
	ERROR_MISSING_SPEED_LIMIT(MapErrorType.MISSING_SPEED_LIMIT.toInt(),
		R.string.MapError_MissingSpeedLimit, R.string.MapError_MissingSpeedLimit, 0, 0, 0),
	ERROR_MISSING_STREET(MapErrorType.MISSING_STREET.toInt(),
		R.string.MapError_MissingStreet, R.string.MapError_MissingStreet, 0, 0, 0),
	ERROR_MISSING_STATION(MapErrorType.MISSING_STATION.toInt(),
		R.string.MapError_MissingStation, R.string.MapError_MissingStation, 0, 0, 0),
	ERROR_MISSING_STOP(MapErrorType.MISSING_STOP.toInt(),
		R.string.MapError_MissingStop, R.string.MapError_MissingStop, 0, 0, 0),
	ERROR_ONE_WAY_ROAD(MapErrorType.ONE_WAY_ROAD.toInt(),
		R.string.MapError_OneWayRoad, R.string.MapError_OneWayRoad, 0, 0, 0),
	ERROR_OTHER(MapErrorType.OTHER.toInt(),
		R.string.MapError_Other, R.string.MapError_Other, 0, 0, 0),
	ERROR_WRONG_ROUNDABOUT(MapErrorType.WRONG_ROUNDABOUT.toInt(),
		R.string.MapError_WrongRoundabout, R.string.MapError_WrongRoundabout, 0, 0, 0),
	ERROR_WRONG_TURN(MapErrorType.WRONG_TURN.toInt(),
		R.string.MapError_WrongTurn, R.string.MapError_WrongTurn, 0, 0, 0);

	/**
	 * The fields are public and not final, so any code can change a constant's values, and the
	 * change is seen everywhere because each enum constant is a single shared instance.
	 */
	public int sdkType;
	public int nameId;
	public int descriptionId;
	public int mainIconId;
	public int secondaryIconId;
	public int sideIconId;

	/**
	 * The second parameter is descriptionId and the third is nameId, so in each constant above the
	 * MapReportsDialog string is the description and the MapReportNames string is the name.
	 */
	MapReportEventType(int sdkType, int descriptionId, int nameId, int mainIconId, int secondaryIconId, int sideIconId) {
		this.sdkType = sdkType;
		this.descriptionId = descriptionId;
		this.nameId = nameId;
		this.mainIconId = mainIconId;
		this.secondaryIconId = secondaryIconId;
		this.sideIconId = sideIconId;
	}
}
