/*
 * Callbacks from the specific report views back to the panel adapter that owns them.
 */
package com.valsaren.android.regular.map_reports.specific;

import evtavo.ValsarenControl;

public interface OnMapReportActionListener {
    void onSubmitClicked();

    void onCancelClicked();

    void onMapErrorTypeSelected(ValsarenControl.MapCoord position);
}
