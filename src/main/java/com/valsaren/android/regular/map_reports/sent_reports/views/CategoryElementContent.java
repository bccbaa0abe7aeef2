package com.valsaren.android.regular.map_reports.sent_reports.views;

import com.valsaren.android.regular.map_reports.sent_reports.SentReportsListElementViewType;

/**
 * A day header of the sent reports list.
 */
public class CategoryElementContent extends BaseReportElementContent {
    public String title;

    public CategoryElementContent(String title) {
        this.title = title;
        // Fixes the type so the adapter always binds this content to a CategoryElementView.
        this.type = SentReportsListElementViewType.CATEGORY;
    }

    @Override
    public void bindView(BaseReportElementView v) {
        if (v instanceof CategoryElementView) {
            ((CategoryElementView) v).setTitle(title);
        }
    }
}
