/*
 * Feeds a list of map report types to a grid, one element view per entry showing that type's
 * description and main icon. Recycled views are reused, so only the text and icon are reset for
 * each position.
 */
package com.valsaren.android.regular.map_reports.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaren.android.base.map_reports.MapReportType;

import java.util.List;

public class MapReportListAdapter extends BaseAdapter {

    private List<MapReportType> elements;
    private Context context;

    public MapReportListAdapter(Context context, List<MapReportType> elements) {
        this.context = context;
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapReportListElementView view;

        if (convertView == null) {
            view = initView(context);
        } else {
            // The cast relies on every recycled view having come from initView.
            view = (MapReportListElementView) convertView;
        }

        MapReportType element = elements.get(position);

        view.setDescription(element.getDescriptionId());
        view.setIcon(element.getMainIconId());

        return view;
    }

    public MapReportListElementView initView(Context context) {
        return new MapReportListElementView(context);
    }
}
