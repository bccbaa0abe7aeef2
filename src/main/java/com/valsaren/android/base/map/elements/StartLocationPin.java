/*
 * Keeps one shared start-location pin on the map through static calls. showPin places the single
 * instance at a PoiItem through a MapElementsManager, and removePin takes it off. getPinLocation
 * reports the pin's location, and the isShowed flag, not the manager, decides whether that
 * location is reported. The inner view draws a fixed layout with its bottom centre on the map
 * point.
 */
package com.valsaren.android.base.map.elements;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.MapElementProvider;
import com.valsaren.android.base.map.MapElementView;
import com.valsaren.android.base.map.MapElementsManager;

public class StartLocationPin extends MapElementProvider<StartLocationPin.StartLocationPinView>
{
	/**
	 * One instance is reused for every call, so showing the pin again moves it rather than adding
	 * a second one.
	 */
	private static StartLocationPin pin = new StartLocationPin();
	private static boolean isShowed = false;

	public static void showPin(PoiItem location, final MapElementsManager manager)
	{
		if (manager == null) return;
		isShowed = true;
		// Removing before adding keeps the pin on the map only once even when it is already shown,
		// and lets the new location take effect.
		manager.removeMapElement(pin);
		pin.setLocation(location);
		manager.addMapElement(pin);
	}

	public static void removePin(MapElementsManager manager)
	{
		if (manager == null) return;
		isShowed = false;
		manager.removeMapElement(pin);
	}

	public static PoiItem getPinLocation()
	{
		// Returns null after removePin or before any showPin, even though the instance still holds
		// its last location.
		if (isShowed) return pin.getLocation();
		else return null;
	}

	@Override
	protected StartLocationPinView onCreateView(Context context)
	{
		return new StartLocationPinView(context);
	}

	@Override
	protected void onDataChanged(StartLocationPinView view)
	{

	}

	public class StartLocationPinView extends MapElementView
	{
		public StartLocationPinView(Context context)
		{
			super(context);
		}

		public StartLocationPinView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public StartLocationPinView(Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
		}

		public StartLocationPinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
		{
			super(context, attrs, defStyleAttr, defStyleRes);
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.view_in_car_location_pin;
		}

		@Override
		public void onCreateView(View view)
		{

		}

		@Override
		protected Point onProcessingPosition(int x, int y, int width, int height)
		{
			// Shifts the point left by half the width and up by the full height, so the pin's
			// bottom centre sits on the map point; a 40x60 view with a base point of (100, 200) is
			// placed at (80, 140). The pivot is moved to the same spot so any scaling uses the tip
			// as its origin.
			Point p = super.onProcessingPosition(x, y, width, height);
			if (p == null) return null;
			p.x = p.x - width / 2;
			p.y = p.y - height;
			setPivotY(height);
			setPivotX(width / 2);
			return p;
		}
	}
}
