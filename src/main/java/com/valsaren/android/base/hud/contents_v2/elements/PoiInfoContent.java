/*
 * Content that describes a list of points of interest and which one is selected. It also holds
 * per-orientation anchor values and flags for search results and for launches from another app. It
 * only stores these values for its users; nothing here checks them.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

import java.util.ArrayList;
import java.util.List;

public class PoiInfoContent implements ContentManager.Content
{
	public static String TAG = "PoiInfoContent";

	public boolean isSearchResult() {
		return mSearchResult;
	}

	public void setSearchResult(boolean mSearchResult) {
		this.mSearchResult = mSearchResult;
	}

	private boolean mSearchResult;

	/**
	 * The constructor replaces this default list with the caller's list as given, so later changes
	 * to that list show through here. A null argument is stored as null.
	 */
	private List<PoiItem> mPoiItemList = new ArrayList<>();

	/**
	 * Not checked against the list size, neither here nor in the setter.
	 */
	private int mCurrentPoiItemIndex = 0;
	private int landscapeAnchor = 0;
	private int portraitAnchor = 2;
	private int lastOrientation = 0;
	private int currentOrientation = 0;

	public PoiInfoContent(List<PoiItem> poiItemList, int currentPoiItemIndex)
	{
		this.mPoiItemList = poiItemList;
		this.mCurrentPoiItemIndex = currentPoiItemIndex;
	}

	public List<PoiItem> getPoiItemList()
	{
		return mPoiItemList;
	}

	public void setPoiItemList(List<PoiItem> poiItemList)
	{
		this.mPoiItemList = poiItemList;
	}

	public int getCurrentPoiItemIndex()
	{
		return mCurrentPoiItemIndex;
	}

	public void setCurrentPoiItemIndex(int mCurrentPoiItemIndex)
	{
		this.mCurrentPoiItemIndex = mCurrentPoiItemIndex;
	}

	@Override
	public String getTag()
	{
		return TAG;
	}

	public int getPortraitAnchor()
	{
		return portraitAnchor;
	}

	public void setPortraitAnchor(int portraitAnchor)
	{
		this.portraitAnchor = portraitAnchor;
	}

	public int getLandscapeAnchor()
	{
		return landscapeAnchor;
	}

	public void setLandscapeAnchor(int landscapeAnchor)
	{
		this.landscapeAnchor = landscapeAnchor;
	}

	public int getLastOrientation()
	{
		return lastOrientation;
	}

	public void setLastOrientation(int lastOrientation)
	{
		this.lastOrientation = lastOrientation;
	}

	public int getCurrentOrientation()
	{
		return currentOrientation;
	}

	/**
	 * Saves the old value before overwriting it. Starting from 0, setting 1 gives last 0 and
	 * current 1; setting 1 again gives last 1, so last equals current after a repeated value.
	 */
	public void setCurrentOrientation(int currentOrientation)
	{
		setLastOrientation(this.currentOrientation);
		this.currentOrientation = currentOrientation;
	}

	private boolean fromAnotherApp;

	public boolean isFromAnotherApp()
	{
		return fromAnotherApp;
	}

	public void setFromAnotherApp(boolean fromAnotherApp)
	{
		this.fromAnotherApp = fromAnotherApp;
	}
}
