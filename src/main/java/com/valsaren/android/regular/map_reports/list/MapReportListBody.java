/*
 * Shows map report types as a grid whose column count follows the available width, and passes a
 * tapped type to one registered listener. The adapter is attached only when the grid exists (after
 * onCreateView) and elements have been set, so setElements and view creation may happen in either
 * order. The column count is set once from the screen width at creation and refreshed on each
 * measure pass.
 */
package com.valsaren.android.regular.map_reports.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.ExpandableHeightGridView;
import com.valsaren.android.base.map_reports.MapReportType;

import java.util.List;

public class MapReportListBody extends BaseView implements AdapterView.OnItemClickListener {

    private List<MapReportType> elements;
    private ExpandableHeightGridView gridView;
    private MapReportClickListener listener;

    public MapReportListBody(Context context) {
        super(context);
    }

    public MapReportListBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapReportListBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapReportListBody(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {
        gridView = rootView.findViewById(R.id.map_report_grid_view);
        gridView.setExpanded(true);
        gridView.setOnItemClickListener(this);

        // No measure has happened yet, so the full screen width minus the grid's horizontal
        // padding is used as the available width.
        int barsWidth = getContext().getResources().getDisplayMetrics().widthPixels - gridView.getPaddingLeft() - gridView.getPaddingRight();
        setNumColumns(barsWidth);

        initAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recomputed from the width actually given on each measure, so the column count follows
        // rotation or resizing of the parent.
        setNumColumns(MeasureSpec.getSize(widthMeasureSpec) - gridView.getPaddingLeft() - gridView.getPaddingRight());
    }

    private void setNumColumns(int width) {
        // Integer division drops the remainder: 1000 px of width with a 300 px cell dimension
        // gives 3 columns. The grid is updated only when the count changes, not on every measure
        // pass.
        int num = width / getResources().getDimensionPixelSize(R.dimen.map_report_list_width);
        if (num != gridView.getNumColumns()) {
            gridView.setNumColumns(num);
        }
    }

    private void initAdapter() {
        // The adapter is created at most once; a later setElements call does not replace an
        // adapter that is already attached.
        if (elements != null && gridView != null && gridView.getAdapter() == null) {
            gridView.setAdapter(new MapReportListAdapter(getContext(), elements));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_regular_map_report_list;
    }

    public void setElements(List<MapReportType> elements) {
        this.elements = elements;
        initAdapter();
    }

    public void setGridElementListener(MapReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Looks up the tapped position in elements; with no listener set, the tap is ignored.
            listener.onMapReportItemClicked(elements.get(position));
        }
    }

    public interface MapReportClickListener {

        void onMapReportItemClicked(MapReportType element);
    }
}
