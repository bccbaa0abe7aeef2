/*
 * Unchecked base exception holding a message; RouteFinishedException and RouteNotFoundException
 * extend it.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteException extends RuntimeException {
	public RouteException(String message) {
		super(message);
	}
}
