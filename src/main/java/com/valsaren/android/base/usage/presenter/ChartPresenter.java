/*
 * Presenter contract: attach a chart view, then start and stop updates in step with the host's
 * resume and pause.
 */
package com.valsaren.android.base.usage.presenter;

import com.valsaren.android.base.usage.view.RegressionChartView;

public interface ChartPresenter {
    void bindView(RegressionChartView regressionChartView);

    void onResume();

    void onPause();
}
