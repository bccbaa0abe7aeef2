/*
 * Process-wide flag kept in a static field and read or written through static methods; it is false
 * until someone sets it.
 */
package com.valsaren.android.base.map.route.routing.utils;

public class RouteStorageUtils {
	private static boolean shouldTryToRestoreRoute;

	public static boolean shouldTryToRestoreRoute() {
		return shouldTryToRestoreRoute;
	}

	public static void setShouldTryToRestoreRoute(boolean shouldTryToRestoreRoute) {
		RouteStorageUtils.shouldTryToRestoreRoute = shouldTryToRestoreRoute;
	}
}
