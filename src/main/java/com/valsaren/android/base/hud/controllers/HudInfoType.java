/*
 * Lists the kinds of info panel the HUD can show; isPoiSlideUp groups the two POI slide-up kinds.
 */
package com.valsaren.android.base.hud.controllers;

public enum HudInfoType
{
	Poi,
	RouteOverview,
	RouteCalculation,
	RouteFreeTollRoads,
	Default,
	Alert,
	RestoreRoute,
	ChangeRoute,
	SafetyCameraInfo,
	MapReportList,
	MapReportSpecific,
	Promotions,
	WalkingModeAlert,
	EniroPoiSlideUp;

	public boolean isPoiSlideUp()
	{
		return this == Poi || this == EniroPoiSlideUp;
	}
}
