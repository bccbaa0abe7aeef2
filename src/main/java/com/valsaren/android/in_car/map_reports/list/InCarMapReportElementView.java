/*
 * In-car variant of the map report list element view: it keeps the base class's constructors and
 * behaviour and changes only the layout it names.
 */
package com.valsaren.android.in_car.map_reports.list;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;
import com.valsaren.android.regular.map_reports.list.MapReportListElementView;

/**
 * InCar version of {@link MapReportListElementView}
 */
public class InCarMapReportElementView extends MapReportListElementView {
    public InCarMapReportElementView(Context context) {
        super(context);
    }

    public InCarMapReportElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InCarMapReportElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InCarMapReportElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        // Names view_in_car_regular_map_report_element in place of the base class's layout.
        return R.layout.view_in_car_regular_map_report_element;
    }
}
