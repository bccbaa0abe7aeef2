/*
 * Callbacks for the map report flow: opening the list, choosing a type, picking map error at a
 * coordinate, and confirming or closing the specific and list contents.
 */
package com.valsaren.android.base.map_reports;

import evtavo.ValsarenControl;

public interface MapReportListener {
	void onMapReportOpenListClicked();

	void onMapReportChosen(MapReportListContent content, MapReportType mapReportType);

	void onMapErrorTypeSelected(ValsarenControl.MapCoord locationCoord);

	void onMapReportConfirmed(MapReportSpecificContent content);

	void onMapReportSpecificClosed(MapReportSpecificContent specificContent);

	void onMapReportListClosed(MapReportListContent listContent);
}
