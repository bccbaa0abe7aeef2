/*
 * Content shown while a route is calculated. Once started, it waits for the routing helper's next
 * route-selection start and delivers it to a subscriber on the Android main thread. start replaces
 * any running subscription and stop cancels it; isStarted tells which of the two ran last.
 * isFinished, isShown and selectStart are plain fields set by the caller.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;
import com.valsaren.android.base.map.route.routing.models.SelectResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class RouteCalculationContent implements ContentManager.Content
{
	public static String TAG = RouteCalculationContent.class.getSimpleName();

	private boolean isFinished = false;
	private boolean isShown;

	private CompositeSubscription subscription = new CompositeSubscription();
	private boolean isStarted = false;
	private SelectResult.Start selectStart;

	public boolean isFinished()
	{
		return isFinished;
	}

	public void setFinished(boolean finished)
	{
		isFinished = finished;
	}

	public boolean isShown()
	{
		return isShown;
	}

	public void setShown(boolean isShown)
	{
		this.isShown = isShown;
	}

	public SelectResult.Start getSelectStart()
	{
		return selectStart;
	}

	public void setSelectStart(SelectResult.Start selectStart)
	{
		this.selectStart = selectStart;
	}

	public void start(Subscriber<SelectResult.Start> subscriber, ContentManager.ReshowData reshowData)
	{
		isStarted = true;

		// Clearing first leaves at most one pending result. CompositeSubscription.clear
		// unsubscribes but keeps the composite usable for the add below.
		if (subscription.hasSubscriptions())
			subscription.clear();

		// On a first show the result is zipped with a one-second timer, so it arrives no sooner
		// than one second after start. On a reshow it is delivered as soon as it is ready.
		if (reshowData == null)
		{
			subscription.add(
					openAlternativeRoutesOverviewStream()
							.zipWith(Observable.timer(1, TimeUnit.SECONDS), (first, second) -> first)
							.subscribe(subscriber)
			);
		} else
		{
			subscription.add(
					openAlternativeRoutesOverviewStream()
							.subscribe(subscriber)
			);
		}
	}

	public void stop()
	{
		isStarted = false;
		subscription.clear();
	}

	public boolean isStarted()
	{
		return isStarted;
	}

	@Override
	public String getTag()
	{
		return TAG;
	}

    /**
     * Takes the first route-selection start, then races a 100 ms timer against the route-cleared
     * stream. A clear arriving within 100 ms supplies its cause; otherwise the timer supplies
     * MakeRoute. For example, a DirectClearRoute at 50 ms yields a new Start carrying that cause,
     * and no clear yields the original start after 100 ms.
     */
    private Observable<SelectResult.Start> openAlternativeRoutesOverviewStream()
    {
        return getRoutingHelper()
                .routeSelectStartedStream()
                .first()
                .flatMap(selectStart ->
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .map(aLong -> RoutingResult.Cause.MakeRoute)
                                .mergeWith(
                                        getRoutingHelper()
                                                .routeClearedStream()
                                                .map(clearResult -> clearResult.cause)
                                )
                                .first()
                                .map(cause -> handleCauses(selectStart, cause))
                )
                .first()
                .observeOn(AndroidSchedulers.mainThread());
    }

	private SelectResult.Start handleCauses(SelectResult.Start selectStart, RoutingResult.Cause cause)
	{
		// Every cause other than DirectClearRoute, including MakeRoute from the timer, keeps the
		// original start.
		return  (cause == RoutingResult.Cause.DirectClearRoute) ?
                new SelectResult.Start(cause) :
                selectStart;
	}

	protected static IRoutingHelper getRoutingHelper()
	{
		return RoutingHelper.getInstance();
	}
}
