/*
 * Holds at most one POI balloon at a time in static fields. show replaces any current balloon with
 * a new SimpleBalloonMapElement for a PoiItem and adds it through a MapElementsManager, while hide
 * removes it. The last distance text is kept, so later balloons start with it. The element pushes
 * its distance and item into the BalloonView on each data change.
 */
package com.valsaren.android.base.map.elements.poi_balloon;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.MapElementProvider;
import com.valsaren.android.base.map.MapElementsManager;
import com.valsaren.android.regular.common.day_night.DayPeriod;

public class PoiBalloon
{
	private static String distanceBalloon;
	private static SimpleBalloonMapElement balloon;

	public static void setDistanceBalloon(String distance)
	{
		distanceBalloon = distance;
		if (balloon != null) balloon.setDistance(distanceBalloon);
	}

	public static void show(MapElementsManager manager, PoiItem location)
	{
		// Compares by reference, so showing the same PoiItem object again does nothing, while an
		// equal but separate object rebuilds the balloon.
		if (balloon != null && balloon.poiItem == location) return;
		hide();
		balloon = new SimpleBalloonMapElement();
		balloon.setLocation(location);
		balloon.setPoiItem(location);
		// Applies the stored distance so a balloon shown after setDistanceBalloon still displays
		// it.
		balloon.setDistance(distanceBalloon);
		manager.addMapElement(balloon);
	}

	public static void hide()
	{
		if (balloon != null)
		{
			balloon.remove();
			balloon = null;
		}
	}

	public static SimpleBalloonMapElement getBalloon()
	{
		return balloon;
	}

	public static PoiItem getLocation()
	{
		return balloon == null ? null : balloon.getLocation();
	}

	public static class SimpleBalloonMapElement extends MapElementProvider<BalloonView>
	{
		String distance;
		PoiItem poiItem;


		public void setPoiItem(PoiItem poiItem)
		{
			this.poiItem = poiItem;
			notifyDataUpdated();
		}

		public void setDistance(String distance)
		{
			this.distance = distance;
			notifyDataUpdated();
		}

		@Override
		protected void onDataChanged(BalloonView view)
		{
			view.setDistance(distance);
			view.setPoiItem(poiItem);
		}

		@Override
		protected BalloonView onCreateView(Context context)
		{
			// The view is themed with the day-period style current when the view is created.
			return new BalloonView(new ContextThemeWrapper(context, DayPeriod.getCurrentStyle()));
		}
	}
}
