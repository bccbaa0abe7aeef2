/*
 * Mutable record pairing an SDK MapReport with its event type and a submitted flag; all fields are
 * public and can change after construction.
 */
package com.valsaren.android.base.map_reports;

import evtavo.mapreports.reports.MapReport;

public class MapReportEntity {
	public MapReport sdkReport;
	public MapReportEventType eventType;
	public boolean isSubmitted;

	/**
	 * The argument order is report, submitted flag, event type, which differs from the field
	 * order.
	 */
	public MapReportEntity(MapReport sdkReport, boolean isSubmitted, MapReportEventType reportEventType) {
		this.sdkReport = sdkReport;
		this.isSubmitted = isSubmitted;
		this.eventType = reportEventType;
	}
}
