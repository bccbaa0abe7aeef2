/*
 * View contract that the presenter pushes sample lists to and that the chart fragment implements.
 */
package com.valsaren.android.base.usage.view;

import java.util.List;

public interface RegressionChartView {
    void refreshCpuChart(List<Integer> data);
    int getRowCount();
}
