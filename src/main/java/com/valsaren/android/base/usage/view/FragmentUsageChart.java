/*
 * Shows the presenter's CPU window as a red bar chart with fixed axes and no labels. onCreate
 * builds the presenter, sized by getRowCount. onCreateView inflates the layout, configures the
 * graph and binds the fragment as the view. onResume and onPause start and stop the presenter's
 * polling. Each refresh replaces all bar data with points whose x is the sample index and whose y
 * is the sample value.
 */
package com.valsaren.android.base.usage.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.usage.presenter.ChartPresenter;
import com.valsaren.android.base.usage.presenter.ChartPresenterImpl;

import java.util.List;

public class FragmentUsageChart extends ValsarenFragment implements RegressionChartView {

    public static final String TAG = FragmentUsageChart.class.getSimpleName();
    /**
     * Sets both the number of samples in the presenter's window and the viewport's maximum x.
     */
    public static final int CPU_COLUMN = 10;

    private ChartPresenter chartPresenter;
    private BarGraphSeries<DataPoint> series = new BarGraphSeries<>();
    private GraphView graphView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its presenter and sample window across configuration
        // changes. Only the view hierarchy is rebuilt, which is why the view is rebound in
        // onCreateView and unbound in onDestroyView.
        setRetainInstance(true);
        chartPresenter = new ChartPresenterImpl(getRowCount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regression, container, false);
        graphView = (GraphView) view.findViewById(R.id.graph);
        instantiateGraph();
        // Binds after the graph is configured, so every refresh finds a ready series. onResume,
        // which starts polling, runs after onCreateView.
        chartPresenter.bindView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed views. The series field is kept and re-added by
        // instantiateGraph on the next onCreateView.
        chartPresenter.bindView(null);
        graphView.removeAllSeries();
    }

    private void instantiateGraph(){
        graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graphView.getGridLabelRenderer().setVerticalLabelsVisible(false);
        graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);

        // With ten samples at x 0 to 9, a maximum x of 10 leaves room for the last bar, and y is
        // capped at 100. The manual bounds below stop the axes from rescaling as the data changes.
        graphView.getViewport().setMaxX(CPU_COLUMN);
        graphView.getViewport().setMaxY(100);

        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setYAxisBoundsManual(true);
        graphView.addSeries(series);

        series.setColor(Color.RED);
        series.setDrawValuesOnTop(true);
        series.setValuesOnTopColor(Color.RED);
        series.setValuesOnTopSize(getResources().getDimensionPixelSize(R.dimen.font_large));
    }

    @Override
    public void onResume() {
        super.onResume();
        chartPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        chartPresenter.onPause();
    }

    @Override
    public void refreshCpuChart(List<Integer> data) {
        // Called on the main thread, because the presenter observes on
        // AndroidSchedulers.mainThread before subscribing.
        series.resetData(toDataPoints(data));
    }

    /**
     * Uses each list position as x; for example, [0, 40, 75] gives the points (0,0), (1,40) and
     * (2,75).
     */
    public DataPoint[] toDataPoints(final List<Integer> data) {
        final DataPoint[] points = new DataPoint[data.size()];

        for (int i = 0; i < data.size(); i++) {
            points[i] = new DataPoint(i, data.get(i));
        }

        return points;
    }

    @Override
    public int getRowCount() {
        return CPU_COLUMN;
    }
}
