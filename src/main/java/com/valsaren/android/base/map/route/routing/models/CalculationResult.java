/*
 * Groups route calculation result types inside a holder class. Start and Finish are RoutingResults
 * that carry a Cause plus the SDK calculation reason, and Finish also carries the SDK status.
 * ReroutingByTraffic is not a RoutingResult and has no Cause. It pairs a flag for whether a new
 * route was calculated with the old and new times and a RouteSelector.
 */
package com.valsaren.android.base.map.route.routing.models;

import com.valsaren.android.base.map.route.routing.RouteSelector;

import evtavo.ValsarenControl;

public final class CalculationResult {
	/**
	 * The private constructor stops anyone from creating the holder itself; only the nested
	 * classes are meant to be instantiated.
	 */
	private CalculationResult() {
	}

	public static class Start extends RoutingResult {
		public final ValsarenControl.RouteCalculationReason reason;

		public Start(Cause cause, ValsarenControl.RouteCalculationReason reason) {
			super(cause);
			this.reason = reason;
		}
	}

	public static class Finish extends RoutingResult {
		public final ValsarenControl.RouteCalculationStatus status;
		public final ValsarenControl.RouteCalculationReason reason;

		public Finish(Cause cause, ValsarenControl.RouteCalculationStatus status, ValsarenControl.RouteCalculationReason reason) {
			super(cause);
			this.status = status;
			this.reason = reason;
		}
	}

	public static class ReroutingByTraffic {
		public final boolean isNewRouteCalculated;
		public final int oldTime;
		public final int newTime;
		public final RouteSelector routeSelector;

		public ReroutingByTraffic(boolean isNewRouteCalculated, int oldTime, int newTime, RouteSelector routeSelector) {
			this.isNewRouteCalculated = isNewRouteCalculated;
			this.oldTime = oldTime;
			this.newTime = newTime;
			this.routeSelector = routeSelector;
		}
	}
}
