/*
 * ContentManager content with no data that identifies itself by its simple class name as tag.
 */
package com.valsaren.android.base.map_reports;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

public class MapErrorContent implements ContentManager.Content {
	public static final String TAG = MapErrorContent.class.getSimpleName();

	@Override
	public String getTag() {
		return TAG;
	}
}
