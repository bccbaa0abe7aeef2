/*
 * Content for the location dialog holding one replaceable point of interest. Every instance shares
 * the class's simple name as its tag.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

public class LocationDialogContent implements ContentManager.Content
{
	public static String TAG = LocationDialogContent.class.getSimpleName();

	private PoiItem poiItem;

	public LocationDialogContent(PoiItem poiItem)
	{
		this.poiItem = poiItem;
	}

	@Override
	public String getTag()
	{
		return TAG;
	}

	public void setPoiItem(PoiItem poiItem)
	{
		this.poiItem = poiItem;
	}

	public PoiItem getPoiItem()
	{
		return poiItem;
	}
}
