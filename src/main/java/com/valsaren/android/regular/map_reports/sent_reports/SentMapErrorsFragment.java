/*
 * Errors tab of the sent reports screen. It fills in SentReportsFragment's abstract hooks with the
 * reports manager's map-error calls and tags picks with MapReportsListActivity.ERROR. When the
 * manager is null, each hook falls back to false, a no-op or an empty list.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.os.Bundle;

import com.valsaren.android.R;

import java.util.ArrayList;
import java.util.List;

import evtavo.mapreports.reports.MapReport;

public class SentMapErrorsFragment extends SentReportsFragment {

    public static SentMapErrorsFragment newInstance() {
        return new SentMapErrorsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestarting()) {
            return;
        }
        // Set only on a normal create, after the base onCreate has already loaded the list; on a
        // restart the value from the base class is left as it is.
        reportType = MapReportsListActivity.ERROR;
    }

    @Override
    protected boolean hasPendingRequests() {
        if (reportsManager != null) {
            return reportsManager.hasPendingMapErrors();
        }
        return false;
    }

    @Override
    protected boolean isSubmissionInProgress() {
        if (reportsManager != null) {
            return reportsManager.isErrorsSubmissionInProgress();
        }
        return false;
    }

    @Override
    protected void submitReports() {
        if (reportsManager != null) {
            reportsManager.submitPendingMapErrors();
        }
    }

    @Override
    protected List<MapReport> getMapReportsList() {
        if (reportsManager != null) {
            // Copies the errors by index from 0 to count-1, and the count is read again on each
            // pass. For example, a count of 3 yields getMapError(0), getMapError(1) and
            // getMapError(2), in that order.
            List<MapReport> mapReportEntities = new ArrayList<>(reportsManager.getMapErrorsCount());
            for (int i = 0; i < reportsManager.getMapErrorsCount(); i++) {
                mapReportEntities.add(reportsManager.getMapError(i));
            }
            return mapReportEntities;
        }
        return new ArrayList<>();
    }

    @Override
    protected int getErrorMessage() {
        return R.string.MapErrorsListDialog_FailedToSubmitSomeErrors;
    }
}
