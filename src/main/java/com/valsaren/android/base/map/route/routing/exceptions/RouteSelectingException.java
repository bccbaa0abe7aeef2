/*
 * Unchecked exception holding a message; RouteIndexOutOfBoundException extends it for rejected
 * route indexes.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteSelectingException extends RuntimeException {
	public RouteSelectingException(String message) {
		super(message);
	}
}
