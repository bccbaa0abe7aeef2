/*
 * Data for one report row. The constructor always sets the type to EVENT_ITEM, and bindView copies
 * title, subtitle, icon and pending state onto an ItemElementView. The fields are public and
 * mutable, and the adapter's updateItem changes reportId and pending in place.
 */
package com.valsaren.android.regular.map_reports.sent_reports.views;

import android.support.annotation.DrawableRes;

import com.valsaren.android.regular.map_reports.sent_reports.SentReportsListElementViewType;

public class ItemElementContent extends BaseReportElementContent {
    public String title;
    public String subtitle;
    @DrawableRes
    public int image;
    public boolean pending;
    /**
     * Never displayed. The adapter uses it as the key for clicks, removals and updateItem.
     */
    public String reportId;

    public ItemElementContent(String title, String subtitle,
                              @DrawableRes int image, boolean pending, String reportId) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.pending = pending;
        this.reportId = reportId;
        this.type = SentReportsListElementViewType.EVENT_ITEM;
    }

    @Override
    public void bindView(BaseReportElementView v) {
        // Views of any other class are left untouched.
        if (v instanceof ItemElementView) {
            ItemElementView elementView = (ItemElementView) v;
            elementView.setTitle(title);
            elementView.setSubtitle(subtitle);
            elementView.setImage(image);
            elementView.setPending(pending);
        }
    }
}
