/*
 * Keeps the list of numbered POI markers in a lazily created shared instance. showMarkers replaces
 * all markers with new ones for a list of PoiItems. hideOneMarker hides one marker by index and
 * restores any marker hidden before it, and clear removes every marker from the map.
 */
package com.valsaren.android.base.map.elements.poi_marker;

import android.view.View;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.MapElementsManager;

import java.util.ArrayList;
import java.util.List;

public class PoiMarkersHolder
{
	private static PoiMarkersHolder mInstance;
	private List<PoiMarker> mMarkers = new ArrayList<>();
	private PoiMarker mHiddenMarker;

	public static PoiMarkersHolder getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PoiMarkersHolder();
		}
		return mInstance;
	}

	public void showMarkers(List<PoiItem> locations, MapElementsManager mapElementsManager, PoiMarker.OnPoiMarkerClickListener listener)
	{
		if (mapElementsManager == null) return;
		// Previous markers are removed from the map before the new ones are built.
		clear();

		for (int i = 0; i < locations.size(); i++)
		{

			// Numbers start at 1, so the location at index i is shown as i + 1.
			PoiMarker marker = new PoiMarker(i + 1);
			marker.setLocation(locations.get(i));
			marker.setOnPoiMarkerClickListener(listener);
			mMarkers.add(marker);
		}

		PoiMarker[] posMarkers = new PoiMarker[mMarkers.size()];
		mMarkers.toArray(posMarkers);
		// All markers are handed to the manager in one call.
		mapElementsManager.addMapElementList(posMarkers);
	}

	public int getMarkersCount()
	{
		return mMarkers.size();
	}

	public void hideOneMarker(int position)
	{
		// An index at or past the list size is ignored.
		if (mMarkers != null && position < mMarkers.size())
		{
			// At most one marker stays hidden: the previous one is shown again before the next is
			// hidden.
			if (mHiddenMarker != null)
			{
				mHiddenMarker.setVisibility(View.VISIBLE);
			}
			PoiMarker poiMarker = mMarkers.get(position);
			if (poiMarker != null)
			{
				poiMarker.setVisibility(View.GONE);
				mHiddenMarker = poiMarker;
			}
		}
	}

	public void showHiddenMarker()
	{
		if (mHiddenMarker != null)
		{
			mHiddenMarker.setVisibility(View.VISIBLE);
			mHiddenMarker = null;
		}
	}

	public void clear()
	{
		mHiddenMarker = null;
		for (PoiMarker marker : mMarkers)
		{
			marker.remove();
		}
		mMarkers.clear();
	}
}
