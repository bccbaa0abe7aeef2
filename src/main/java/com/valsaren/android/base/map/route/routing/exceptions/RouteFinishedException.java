/*
 * Subtype of RouteException, so any handler catching RouteException also catches it; it adds
 * nothing beyond the message.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteFinishedException extends RouteException {
	public RouteFinishedException(String message) {
		super(message);
	}
}
