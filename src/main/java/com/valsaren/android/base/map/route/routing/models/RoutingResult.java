/*
 * Base for routing results, holding one immutable Cause; the protected constructor limits creation
 * to subclasses and this package.
 */
package com.valsaren.android.base.map.route.routing.models;

public class RoutingResult {
	public final Cause cause;

	public enum Cause {
		MakeRoute, Unknown, AvoidTollRoad, Alternative, RoutePlanChanged,
		ArriveToFinish, DirectClearRoute, SdkClearRoute, SdkRerouting
	}

	protected RoutingResult(Cause cause) {
		this.cause = cause;
	}
}
