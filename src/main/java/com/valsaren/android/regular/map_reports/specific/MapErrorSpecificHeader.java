/*
 * Header for the map-error report that shows only a title; submit and cancel for this report are
 * wired in the matching body. onCreateView must run before either setTitle overload, since both
 * write to the title view it looks up.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;

public class MapErrorSpecificHeader extends MapReportSpecificHeader {

    private TextView titleTextView;

    public MapErrorSpecificHeader(Context context) {
        super(context);
    }

    public MapErrorSpecificHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapErrorSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapErrorSpecificHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_error_specific_header;
    }

    @Override
    public void onCreateView(View rootLayout) {
        titleTextView = (TextView) rootLayout.findViewById(R.id.map_report_title);
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource through this view's resources before showing it.
        titleTextView.setText(getResources().getString(titleId));
    }
}
