/*
 * Row data for the sent-reports list. Each object carries its row type, which the adapter reads
 * for view types, and copies its fields onto a matching view in bindView.
 */
package com.valsaren.android.regular.map_reports.sent_reports.views;

import com.valsaren.android.regular.map_reports.sent_reports.SentReportsListElementViewType;

public abstract class BaseReportElementContent {

    protected SentReportsListElementViewType type;


    public SentReportsListElementViewType getType() {
        return type;
    }

    public void setType(SentReportsListElementViewType type) {
        this.type = type;
    }

    public abstract void bindView(BaseReportElementView v);
}
