/*
 * Plain mutable holder for the route bitmap, the country ISO code, a route flag and a night-mode
 * flag, with no validation. The bitmap is null and the code is an empty string until set; both
 * flags start false.
 */
package com.valsaren.android.base.hud.controllers;

import android.graphics.Bitmap;

public class SourceHudData
{
	private Bitmap mRouteBitmap;
	private String mCountryISOCode = "";
	private boolean hasRoute = false;
	private boolean isNightMode = false;

	public String getCountryISOCode()
	{
		return mCountryISOCode;
	}

	public void setCountryISOCode(String mCountryISOCode)
	{
		this.mCountryISOCode = mCountryISOCode;
	}

	public boolean hasRoute()
	{
		return hasRoute;
	}

	public void setHasRoute(boolean hasRoute)
	{
		this.hasRoute = hasRoute;
	}

	public boolean isNightMode()
	{
		return isNightMode;
	}

	public void setNightMode(boolean nightMode)
	{
		isNightMode = nightMode;
	}

	public Bitmap getRouteBitmap()
	{
		return mRouteBitmap;
	}

	public void setRouteBitmap(Bitmap bitmap)
	{
		mRouteBitmap = bitmap;
	}

}
