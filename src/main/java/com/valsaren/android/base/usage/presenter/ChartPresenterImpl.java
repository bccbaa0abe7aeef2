/*
 * Polls CPU usage in a loop on a background thread and pushes each reading into a fixed-size
 * window model. The whole window then goes to the bound view on the Android main thread. onResume
 * starts the loop and onPause stops it, so the two calls must alternate. bindView should supply a
 * view before onResume, because every emission calls the view.
 */
package com.valsaren.android.base.usage.presenter;

import com.valsaren.android.base.usage.CpuUsageService;
import com.valsaren.android.base.usage.model.CpuLoadModel;
import com.valsaren.android.base.usage.model.CpuLoadModelImpl;
import com.valsaren.android.base.usage.view.RegressionChartView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChartPresenterImpl implements ChartPresenter {

    private RegressionChartView regressionChartView;
    private Subscription subscription;
    private CpuLoadModel cpuLoadModel;
    private CpuUsageService cpuUsageService;

    /**
     * rowCount sets the window length, which is also how many bars the view draws.
     */
    public ChartPresenterImpl(int rowCount){
        cpuLoadModel = new CpuLoadModelImpl(rowCount);
        cpuUsageService = new CpuUsageService();
    }

    @Override
    public void onResume() {
        // create emits one reading and completes, and repeat resubscribes at once, so readings
        // follow back to back with no delay. Each emission is the same model list object.
        subscription = createCpuObservable()
                .doOnNext(integer -> cpuLoadModel.addValue(integer))
                .map(integer -> cpuLoadModel.getValues())
                .repeat()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(values -> regressionChartView.refreshCpuChart(values));

    }

    @Override
    public void onPause() {
        // Needs a prior onResume, because subscription is only assigned there.
        subscription.unsubscribe();
    }

    @Override
    public void bindView(RegressionChartView regressionChartView) {
        this.regressionChartView = regressionChartView;
    }

    /**
     * Each subscription reads getCpuUsage once, synchronously, and then completes; repeat turns
     * that into continuous sampling.
     */
    private Observable<Integer> createCpuObservable(){
        return  Observable.create(sub -> {
            sub.onNext(cpuUsageService.getCpuUsage());
            sub.onCompleted();
        });
    }
}
