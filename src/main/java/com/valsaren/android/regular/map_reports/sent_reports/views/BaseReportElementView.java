/*
 * Common supertype for header and report row views. It passes every constructor straight to
 * BaseView, so the adapter's ViewHolder and the content classes' bindView can accept either kind
 * of row through one type.
 */
package com.valsaren.android.regular.map_reports.sent_reports.views;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

/**
 * Base view for the sent reports list item.
 */
public abstract class BaseReportElementView extends BaseView {
    public BaseReportElementView(Context context) {
        super(context);
    }

    public BaseReportElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseReportElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseReportElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
