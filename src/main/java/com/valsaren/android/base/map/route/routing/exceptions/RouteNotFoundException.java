/*
 * RouteException with a fixed message, which is why its constructor takes no arguments.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteNotFoundException extends RouteException {
	public RouteNotFoundException() {
		super("Route is not exist");
	}
}
