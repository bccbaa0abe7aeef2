/*
 * RoutingResult that carries only its Cause and no extra data.
 */
package com.valsaren.android.base.map.route.routing.models;

public class ClearResult extends RoutingResult {
	public ClearResult(Cause cause) {
		super(cause);
	}
}
