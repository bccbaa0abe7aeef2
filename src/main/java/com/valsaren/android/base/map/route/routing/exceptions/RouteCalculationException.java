/*
 * Unchecked exception that carries only a caller-supplied message, so callers need not declare it.
 */
package com.valsaren.android.base.map.route.routing.exceptions;

public class RouteCalculationException extends RuntimeException {
	public RouteCalculationException(String message) {
		super(message);
	}
}
