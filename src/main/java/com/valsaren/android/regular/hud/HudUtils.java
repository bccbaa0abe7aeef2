/*
 * Chooses the display text for a POI category: a string resource named after the category for two
 * particular SDK ids, then the SDK plural name, then the category name.
 */
package com.valsaren.android.regular.hud;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItemCategory;

import evtavo.POICategory;

final class HudUtils {
	private HudUtils() {
	}

	static String getPoiCategoryText(Context context, PoiItemCategory category) {
		POICategory sdkCategory = category.getSdkCategory();
		if (sdkCategory.id == 11173 || sdkCategory.id == 11174) {
			// These categories take their text from a string resource named after the category
			Resources resources = context.getResources();
			// getIdentifier returns 0 when no string has that name, and getString then throws
			// Resources.NotFoundException.
			int stringId = resources.getIdentifier(category.getName(), "string", context.getPackageName());
			return resources.getString(stringId);
		} else if (!TextUtils.isEmpty(sdkCategory.pluralName)) {
			return sdkCategory.pluralName;
		}
		return category.getName();
	}

}
