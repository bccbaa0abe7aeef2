/*
 * Catalogues every POI screen element, pairing it with the category it belongs to, the pool type
 * whose factory builds its view, and a sort number. Sort numbers restart at 1 inside each
 * category, so they order elements only among siblings; for example, CallInfo, WebInfo and
 * EmailInfo are 1, 2 and 3 under VenueInfo.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.type;

public enum PoiElementType {
	SpecialOffer(PoiPoolType.SpecialOffer, PoiCategoryType.DynamicInfo, 1),
	Description(PoiPoolType.Description, PoiCategoryType.DynamicInfo, 2),
	ParkingSpaces(PoiPoolType.ParkingSpaces, PoiCategoryType.DynamicInfo, 3),
	FoursquareRating(PoiPoolType.FoursquareRating, PoiCategoryType.DynamicInfo, 4),
	OpeningHours(PoiPoolType.OpeningHours, PoiCategoryType.DynamicInfo, 5),
	ElneVia(PoiPoolType.ElneVia, PoiCategoryType.StaticInfo, 1),

	CallInfo(PoiCategoryType.VenueInfo, 1),
	WebInfo(PoiCategoryType.VenueInfo, 2),
	EmailInfo(PoiCategoryType.VenueInfo, 3),

	TripAdvisorRatingInfo(PoiPoolType.TripAdvisorRating, PoiCategoryType.TripAdvisorRating, 1),
	TripAdvisorInfo(PoiCategoryType.TripAdvisor, 1),

	ParkingNearPoi(PoiCategoryType.WhatNear, 1),
	CafeNearPoi(PoiCategoryType.WhatNear, 2),
	FuelNearPoi(PoiCategoryType.WhatNear, 3),

	RouteFromHereMenu(PoiCategoryType.ActionMenu, 1),
	SetAsHomeMenu(PoiCategoryType.ActionMenu, 2),
	SetAsWorkMenu(PoiCategoryType.ActionMenu, 3),
	ReportAProblemMenu(PoiCategoryType.ActionMenu, 4),
	LocationInfoMenu(PoiCategoryType.ActionMenu, 5),

	UserMenu(PoiCategoryType.UserInfo, 1),

	RefuseReport(PoiCategoryType.MapReportInfo, 1),
	SubmitReport(PoiCategoryType.MapReportInfo, 2),

	SwitchCategoryInfo(PoiPoolType.SwitchCategory, PoiCategoryType.SwitchCategory, 1),
	TripAdvisorPoweredInfo(PoiPoolType.TripAdvisorPowered, PoiCategoryType.TripAdvisorPowered, 1),
	/**
	 * Shares both the StaticInfo category and sort number 1 with ElneVia.
	 */
	BaseInfo(PoiCategoryType.StaticInfo, 1),
	Images(PoiPoolType.Images, PoiCategoryType.Images, 1);


	private PoiCategoryType category;
	private PoiPoolType poolType;
	private int sortNumber;

	/**
	 * Elements declared without a pool type fall back to the generic ItemMenu view pool.
	 */
	PoiElementType(PoiCategoryType category, int sortNumber) {
		this(PoiPoolType.ItemMenu, category, sortNumber);
	}

	PoiElementType(PoiPoolType poolType, PoiCategoryType category, int sortNumber) {
		this.category = category;
		this.poolType = poolType;
		this.sortNumber = sortNumber;
	}

	public PoiCategoryType getCategory() {
		return category;
	}

	public PoiPoolType getPoolType() {
		return poolType;
	}

	public int getSortNumber() {
		return sortNumber;
	}

}
