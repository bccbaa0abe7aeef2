/*
 * Contract for one kind of map report: its selectable events, text and icon resource ids, a
 * speed-limit flag and building an SDK MapReport from content.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

import java.util.List;

import evtavo.mapreports.reports.MapReport;

public interface IMapReportType {
	/**
	 * Should not be empty, because MapReportSpecificContent takes element 0 as its starting event.
	 */
	List<MapReportEventType> getAvailableEvents();

	int getMainIconId();

	int getDescriptionId();

	int getSubmitTextId();

	int getRefuseTextId();

	MapReport createMapReport(ContentManager.Content content);

	boolean shouldShowSpeedLimit();
}
