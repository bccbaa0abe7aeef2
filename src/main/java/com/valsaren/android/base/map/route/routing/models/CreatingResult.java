/*
 * Holder that cannot be instantiated; its nested Failed result carries only a Cause.
 */
package com.valsaren.android.base.map.route.routing.models;

public final class CreatingResult {
	private CreatingResult() {
	}

	public static class Failed extends RoutingResult {
		public Failed(Cause cause) {
			super(cause);
		}
	}
}
