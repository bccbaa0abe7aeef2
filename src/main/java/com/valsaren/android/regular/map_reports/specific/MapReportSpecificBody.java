/*
 * Base for report bodies that share a nullable content object, which subclasses read to fill their
 * views and write as the user makes choices.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;

public abstract class MapReportSpecificBody extends BaseView {

    @Nullable
    protected MapReportSpecificContent content;

    public MapReportSpecificBody(Context context) {
        super(context);
    }

    public MapReportSpecificBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportSpecificBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportSpecificBody(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every call redraws from the new content, so refreshData must handle null content and views
     * that onCreateView has not built yet.
     */
    public void setContent(@Nullable MapReportSpecificContent content) {
        this.content = content;
        refreshData();
    }

    protected abstract void refreshData();

}
