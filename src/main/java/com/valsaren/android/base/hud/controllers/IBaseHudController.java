/*
 * Joins the HUD events listener and the traffic-jam-on-route listener into one controller type. It
 * re-declares the bitmap, country code, GPS, night mode, rerouting, secondary display, traffic
 * drawing and navigation-info callbacks, and adds updateAll.
 */
package com.valsaren.android.base.hud.controllers;

import android.graphics.Bitmap;

import evtavo.ValsarenControl;

public interface IBaseHudController extends ValsarenControl.HudEventsListener, ValsarenControl.TrafficJamOnRouteEventListener
{
	@Override
	void onBitmapUpdated(Bitmap bitmap);

	@Override
	void onCountryIso3CodeChanged(String countryIso);

	@Override
	void onIsGpsEnabledChanged(boolean isGpsEnabled);

	@Override
	void onIsNightModeChanged(boolean isNightMode);

	@Override
	void onIsReroutingChanged(boolean isRerouting);

	@Override
	void onIsSecondaryDisplayConnectedChanged(boolean isSecondaryDisplayEnabled);

	@Override
	void onShouldDrawTrafficOnMapChanged(boolean shouldDraw);

	@Override
	void onNavigationInfoUpdated();

	void updateAll();
}
