/*
 * ContentManager content holding the state of one map report being filled in: its type, chosen
 * event, location, address, comment, speed limit text, road side and traffic handedness. All
 * fields are public and mutable. The comment and speed limit start as empty strings, and the road
 * side starts at MY_SIDE.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

import evtavo.ValsarenControl;
import evtavo.mapreports.reporttypes.RoadSide;

public class MapReportSpecificContent implements ContentManager.Content {
	public static final String TAG = MapReportSpecificContent.class.getSimpleName();

	public MapReportType mapReportType;
	public MapReportEventType currentEvent;
	public ValsarenControl.MapCoord locationCoord;
	public ValsarenControl.Address address;
	public String commentText = "";
	public String currentSpeedLimit = "";
	public RoadSide roadSide = RoadSide.MY_SIDE;
	public boolean isRightHandTraffic = false;

	public MapReportSpecificContent(MapReportType mapReportType,
									ValsarenControl.MapCoord locationCoord, ValsarenControl.Address address, boolean isRightHandTraffic) {
		this.mapReportType = mapReportType;
		// Starts on the type's first available event; an empty event list makes get(0) throw
		// IndexOutOfBoundsException.
		currentEvent = mapReportType.getAvailableEvents().get(0);
		this.locationCoord = locationCoord;
		this.address = address;
		this.isRightHandTraffic = isRightHandTraffic;
	}

	@Override
	public String getTag() {
		return TAG;
	}
}
