/*
 * Fixed set of POI info categories, each constant overriding every PoiCategory getter with
 * constant values: string resources for the category and info titles, a theme attribute for the
 * divider, a numeric priority and a header flag. Where a constant has no title or divider it
 * returns -1, which is never a real Android resource id. StaticInfo is the one constant that
 * returns 0 from every int getter instead.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.type;

import com.valsaren.android.R;

public enum PoiCategoryType implements PoiCategory {
	/**
	 * One of only two constants with a category title; the other is TripAdvisor.
	 */
	WhatNear {
		@Override
		public int getCategoryTitle() {
			return R.string.GeoItemsOnMapSections_Nearby;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return R.attr.poiMenuItemDivider;
		}

		@Override
		public int getPriority() {
			return 4;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	},
	ActionMenu {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return R.attr.poiMenuItemDivider;
		}

		@Override
		public int getPriority() {
			return 5;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	},
	DynamicInfo {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 2;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	/**
	 * The only constant that supplies an info title; all others return -1 or, for StaticInfo, 0.
	 */
	VenueInfo {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return R.string.GeoItemsOnMapSections_VenueInfo;
		}

		@Override
		public int getDivider() {
			return R.attr.poiMenuItemDivider;
		}

		@Override
		public int getPriority() {
			return 3;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	},
	/**
	 * Returns 0 rather than -1 for both titles and the divider, and its priority 0 is the same as
	 * TripAdvisorRating's, so priority alone cannot order those two.
	 */
	StaticInfo {
		@Override
		public int getCategoryTitle() {
			return 0;
		}

		@Override
		public int getInfoTitle() {
			return 0;
		}

		@Override
		public int getDivider() {
			return 0;
		}

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	UserInfo {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 6;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	MapReportInfo {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		// Shares priority 7 with Images, so those two categories tie on priority.
		@Override
		public int getPriority() {
			return 7;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	TripAdvisor {
		@Override
		public int getCategoryTitle() {
			// Reuses the same string resource that VenueInfo returns from getInfoTitle, here as a
			// category title.
			return R.string.GeoItemsOnMapSections_VenueInfo;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 1;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	},
	TripAdvisorRating {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	/**
	 * Shows no header yet draws the shared menu divider, and carries the highest priority of all
	 * constants, 9.
	 */
	TripAdvisorPowered {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return R.attr.poiMenuItemDivider;
		}

		@Override
		public int getPriority() {
			return 9;
		}

		@Override
		public boolean shouldShowHeader() {
			return false;
		}
	},
	SwitchCategory {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 8;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	},
	Images {
		@Override
		public int getCategoryTitle() {
			return -1;
		}

		@Override
		public int getInfoTitle() {
			return -1;
		}

		@Override
		public int getDivider() {
			return -1;
		}

		@Override
		public int getPriority() {
			return 7;
		}

		@Override
		public boolean shouldShowHeader() {
			return true;
		}
	};
}
