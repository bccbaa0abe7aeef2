package com.valsaren.android.regular.map_reports.sent_reports.views;

import com.valsaren.android.regular.map_reports.sent_reports.SentReportsListElementViewType;

/**
 * A date header row grouping the reports sent on one day.
 */
public class CategoryElementContent extends BaseReportElementContent {
    public String title;

    public CategoryElementContent(String title) {
        this.title = title;
        this.type = SentReportsListElementViewType.CATEGORY;
    }

    @Override
    public void bindView(BaseReportElementView v) {
        if (v instanceof CategoryElementView) {
            ((CategoryElementView) v).setTitle(title);
        }
    }
}
