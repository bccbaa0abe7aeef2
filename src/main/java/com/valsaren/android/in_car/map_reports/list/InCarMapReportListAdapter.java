/*
 * Grid adapter for map report types that reuses MapReportListAdapter's data handling and changes
 * only the element view it creates.
 */
package com.valsaren.android.in_car.map_reports.list;

import android.content.Context;

import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.regular.map_reports.list.MapReportListAdapter;
import com.valsaren.android.regular.map_reports.list.MapReportListElementView;

import java.util.List;

/**
 * InCar version of {@link MapReportListAdapter}
 */
public class InCarMapReportListAdapter extends MapReportListAdapter {
    public InCarMapReportListAdapter(Context ctx, List<MapReportType> mapReportTypeData) {
        super(ctx, mapReportTypeData);
    }

    @Override
    public MapReportListElementView initView(Context context) {
        // Every element this adapter creates through this factory is an InCarMapReportElementView.
        return new InCarMapReportElementView(context);
    }
}
