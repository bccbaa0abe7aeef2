/*
 * Unchecked exception that holds only a message; it is not part of the RouteException hierarchy.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteCreatingException extends RuntimeException {
	public RouteCreatingException(String message) {
		super(message);
	}
}
