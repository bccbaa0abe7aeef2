/*
 * Start and Finish results for route selection: Start may carry a RouteSelector, and Finish
 * carries an action code and a route index.
 */
package com.valsaren.android.base.map.route.routing.models;

import com.valsaren.android.base.map.route.routing.RouteSelector;

public class SelectResult {
	public static class Start extends RoutingResult {
		public final RouteSelector selector;

		public Start(Cause cause) {
			super(cause);
			// Without a selector the field is null, so readers of Start must check it before use.
			this.selector = null;
		}

		public Start(Cause cause, RouteSelector selector) {
			super(cause);
			this.selector = selector;
		}
	}

	public static class Finish extends RoutingResult {
		public final int action;
		public final int routeIndex;

		public Finish(Cause cause, int action) {
			// Without an index, routeIndex is set to -1, which marks that no selected route index
			// was given.
			this(cause, action, -1);
		}

		public Finish(Cause cause, int action, int selectedRouteIndex) {
			super(cause);
			this.action = action;
			this.routeIndex = selectedRouteIndex;
		}
	}
}
