/*
 * RouteSelectingException built from an index and a route count; index 3 with count 2 gives
 * "...Index = 3, RouteCount = 2".
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteIndexOutOfBoundException extends RouteSelectingException {
	public RouteIndexOutOfBoundException(int index, int routeCount) {
		super("Route index out of bound. Index = " + index + ", RouteCount = " + routeCount);
	}
}
