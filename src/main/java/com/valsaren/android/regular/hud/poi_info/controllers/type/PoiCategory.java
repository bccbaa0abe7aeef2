/*
 * Per-category display settings: a divider theme attribute, two title string resources, a priority
 * and whether a header is shown.
 */
package com.valsaren.android.regular.hud.poi_info.controllers.type;

import android.support.annotation.AttrRes;
import android.support.annotation.StringRes;

interface PoiCategory {
	@AttrRes
	int getDivider();

	@StringRes
	int getInfoTitle();

	@StringRes
	int getCategoryTitle();

	int getPriority();

	boolean shouldShowHeader();
}
