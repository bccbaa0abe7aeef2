/*
 * Handle for a running POI search; cancel stops it.
 */
package com.valsaren.android.in_car.hud.poi_info.poi_finder;

public interface PoiFinderCallback {

	void cancel();

}
