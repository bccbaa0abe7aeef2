/*
 * Point-of-interest info content that keeps the parent's list and index state but reports its own
 * fixed tag, so tagged listeners can tell the two apart.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.List;

public class EniroPoiInfoContent extends PoiInfoContent
{
	public static final String TAG = "EniroPoiInfoContent";

	public EniroPoiInfoContent(List<PoiItem> poiItemList, int currentPoiItemIndex)
	{
		super(poiItemList, currentPoiItemIndex);
	}

	@Override
	public String getTag()
	{
		return TAG;
	}
}
