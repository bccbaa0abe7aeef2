/*
 * Base for report headers, whose subclasses supply the layout and a title that can be set from a
 * string or from a string resource id.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public abstract class MapReportSpecificHeader extends BaseView {

    public MapReportSpecificHeader(Context context) {
        super(context);
    }

    public MapReportSpecificHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setTitle(String title);

    public abstract void setTitle(int titleId);
}
