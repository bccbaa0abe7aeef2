/*
 * ContentManager content carrying the address, map coordinate and list of MapReportType offered at
 * one location, tagged with its simple class name.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

import java.util.List;

import evtavo.ValsarenControl;

public class MapReportListContent implements ContentManager.Content {
	public static final String TAG = MapReportListContent.class.getSimpleName();

	public List<MapReportType> mapReportList;
	public ValsarenControl.Address address;
	public ValsarenControl.MapCoord locationCoord;

	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * up here.
	 */
	public MapReportListContent(ValsarenControl.Address address, ValsarenControl.MapCoord locationCoord, List<MapReportType> list) {
		this.address = address;
		this.locationCoord = locationCoord;
		this.mapReportList = list;
	}

	@Override
	public String getTag() {
		return TAG;
	}
}
