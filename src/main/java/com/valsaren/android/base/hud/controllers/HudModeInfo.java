/*
 * Observable data-binding model of the HUD layout. snappedToGps and hasRoute select the mode: not
 * snapped gives BROWSE, snapped without a route gives FREE_DRIVING, and snapped with a route gives
 * NAVIGATION. Each switch rewrites the top and bottom region cases, the multi-button mode, the
 * compass flag and the left bar tag before publishing the mode. Setters report changes through
 * notifyPropertyChanged with a fixed property id so that bound views refresh, and two static
 * fields hold values shared by all instances.
 */
package com.valsaren.android.base.hud.controllers;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.valsaren.android.base.common.logs.LOG;

public class HudModeInfo extends BaseObservable
{
	/**
	 * These two values serve as case codes for the top region, the bottom region and the
	 * multi-button.
	 */
	public final static int SEARCH_REGION_MODE = 0;
	public final static int TOP_BAR_REGION_MODE = 1;
	/**
	 * Speed-limit alert modes; new instances start at ALWAYS.
	 */
	public static final int NEVER_SPEED_LIMIT_ALERT_MODE = 0;
	public static final int WHEN_SPEDING_ONLY_SPEED_LIMIT_ALERT_MODE = 1;
	public static final int ALWAYS_SPEED_LIMIT_ALERT_MODE = 2;
	/**
	 * Has the same value, 1, as TOP_BAR_REGION_MODE.
	 */
	public static final int REGULAR_TOP_BAR_REGION_MODE = 1;
	public static final int MOTORWAY_TOP_BAR_REGION_MODE = 2;
	/**
	 * Static copy of the last snappedToGps value set on any instance, readable without an
	 * instance.
	 */
	private static boolean IsSnappedToGps;
	private static int PulseButtonType;
	private HudMode mode;
	private int caseBottomRegion;
	private int caseTopRegion;
	private int modeMultiButton;
	private boolean baseDisplayedCompassButton;
	private boolean snappedToGps = false;
	private boolean hasRoute = false;
	private boolean searchBarVisible = true;
	private String leftBarTag = "";
	private String currentTag = "";
	private int mapMode;
	private int speedLimitAlertMode = ALWAYS_SPEED_LIMIT_ALERT_MODE;
	private int zoomLevelViewVisibility;

	private HudInfoType infoType;
	private boolean showSpeedometerAndSpeedLimit = true;

	/**
	 * Starts in BROWSE to match snappedToGps being false; mode is null before this call, so
	 * setMode publishes it.
	 */
	public HudModeInfo()
	{
		setHudMode(HudMode.BROWSE);
	}

	public int getSpeedLimitAlertMode()
	{
		return speedLimitAlertMode;
	}

	public void setSpeedLimitAlertMode(final int speedLimitAlertMode)
	{
		this.speedLimitAlertMode = speedLimitAlertMode;
	}

	public static boolean isSnappedToGps()
	{
		return IsSnappedToGps;
	}

	public static int getPulseButtonType()
	{
		return PulseButtonType;
	}


	public static void setPulseButtonType(int pulseButtonType)
	{
		PulseButtonType = pulseButtonType;
	}

	private void setBrowseMapMode()
	{
		this.setCaseTopRegion(SEARCH_REGION_MODE);
		this.setLeftBarTag("");
		this.setModeMultiButton(TOP_BAR_REGION_MODE);
		this.setBaseDisplayedCompassButton(true);
		this.setCaseBottomRegion(TOP_BAR_REGION_MODE);
	}

	private void setFreeDrivingMode()
	{
		this.setCaseTopRegion(SEARCH_REGION_MODE);
		this.setLeftBarTag("");
		this.setModeMultiButton(SEARCH_REGION_MODE);
		this.setBaseDisplayedCompassButton(false);
		this.setCaseBottomRegion(SEARCH_REGION_MODE);
	}

	/**
	 * Applies the stored currentTag, whereas browse and free driving clear the tag to "".
	 */
	private void setNavigationMode()
	{
		this.setCaseTopRegion(TOP_BAR_REGION_MODE);
		this.setLeftBarTag(currentTag);
		this.setModeMultiButton(SEARCH_REGION_MODE);
		this.setBaseDisplayedCompassButton(false);
		this.setCaseBottomRegion(SEARCH_REGION_MODE);
	}

	private void setHudMode(HudMode mode)
	{
		switch (mode)
		{
			case BROWSE:
				setBrowseMapMode();
				LOG.D("setHudMode: ", "BROWSE_MODE");
				break;
			case NAVIGATION:
				setNavigationMode();
				LOG.D("setHudMode: ", "NAVIGATION_MODE");
				break;
			case FREE_DRIVING:
				setFreeDrivingMode();
				LOG.D("setHudMode: ", "FREE_DRIVING_MODE");
				break;
			default:
				break;
		}
		// The layout fields are set and notified before the mode itself, so an observer of the
		// mode already reads the new layout.
		setMode(mode);
	}

	private void updateMode()
	{
		if (snappedToGps)
		{
			if (hasRoute)
			{
				setHudMode(HudMode.NAVIGATION);
			}
			else
			{
				setHudMode(HudMode.FREE_DRIVING);
			}
		}
		else
		{
			setHudMode(HudMode.BROWSE);
		}
	}

	@Bindable
	public HudMode getMode()
	{
		return mode;
	}

	private void setMode(HudMode mode)
	{
		// Notifies only on a real change; setCaseTopRegion, setModeMultiButton and
		// setBaseDisplayedCompassButton notify on every call, even with an unchanged value.
		if (this.mode != mode)
		{
			this.mode = mode;
			notifyPropertyChanged(72);
		}
	}

	@Bindable
	public int getCaseTopRegion()
	{
		return caseTopRegion;
	}

	public void setCaseTopRegion(int caseTopRegion)
	{
		this.caseTopRegion = caseTopRegion;
		notifyPropertyChanged(64);
	}

	@Bindable
	public int getModeMultiButton()
	{
		return modeMultiButton;
	}

	public void setModeMultiButton(int modeMultiButton)
	{
		this.modeMultiButton = modeMultiButton;
		notifyPropertyChanged(124);
	}

	@Bindable
	public boolean getBaseDisplayedCompassButton()
	{
		return baseDisplayedCompassButton;
	}

	public void setBaseDisplayedCompassButton(boolean baseDisplayedCompassButton)
	{
		this.baseDisplayedCompassButton = baseDisplayedCompassButton;
		notifyPropertyChanged(48);
	}

	@Bindable
	public boolean getSnappedToGps()
	{
		return snappedToGps;
	}

	public void setSnappedToGps(boolean snapped)
	{
		// Only a real change updates the static copy, recomputes the mode and notifies; setting
		// the same value again does nothing.
		if (snappedToGps != snapped)
		{
			snappedToGps = snapped;
			IsSnappedToGps = snapped;
			updateMode();
			notifyPropertyChanged(71);
		}
	}

	@Bindable
	public boolean getHasRoute()
	{
		return hasRoute;
	}

	public void setHasRoute(boolean hasRoute)
	{
		// Same change-only rule; a route without GPS snapping leaves the mode at BROWSE.
		if (this.hasRoute != hasRoute)
		{
			this.hasRoute = hasRoute;
			updateMode();
			notifyPropertyChanged(59);
		}
	}

	public void setCurrentLeftBarTag(String tag)
	{
		currentTag = tag;
		// The left bar tag is only shown in NAVIGATION mode; in other modes
		// the tag is stored and applied on the next switch to navigation.
		if (mode == HudMode.NAVIGATION)
		{
			setLeftBarTag(tag);
		}
	}

	@Bindable
	public int getCaseBottomRegion()
	{
		return caseBottomRegion;
	}

	/**
	 * Private, so only the mode switches change it, and an unchanged value sends no notification.
	 */
	private void setCaseBottomRegion(int caseBottomRegion)
	{
		if (this.caseBottomRegion == caseBottomRegion)
		{
			return;
		}
		this.caseBottomRegion = caseBottomRegion;
		notifyPropertyChanged(35);
	}

	@Bindable
	public boolean getSearchBarVisible()
	{
		return searchBarVisible;
	}

	public void setSearchBarVisible(boolean searchBarVisible)
	{
		this.searchBarVisible = searchBarVisible;
		notifyPropertyChanged(109);
	}

	@Bindable
	public String getLeftBarTag()
	{
		return leftBarTag;
	}

	public void setLeftBarTag(String leftBarTag)
	{
		// The new tag must not be null, since equals is called on it; a tag equal to the current
		// one is ignored.
		if (leftBarTag.equals(this.leftBarTag))
		{
			return;
		}
		this.leftBarTag = leftBarTag;
		notifyPropertyChanged(51);
	}

	@Bindable
	public int getMapMode()
	{
		return mapMode;
	}

	public void setMapMode(int mapMode)
	{
		this.mapMode = mapMode;
		notifyPropertyChanged(93);
	}

	@Bindable
	public HudInfoType getInfoType()
	{
		return infoType;
	}

	/**
	 * infoType is null until first set, and a notification is sent only on change.
	 */
	public void setInfoType(HudInfoType infoType)
	{
		if (this.infoType != infoType)
		{
			this.infoType = infoType;
			notifyPropertyChanged(74);
		}
	}

	@Bindable
	public int getZoomLevelViewVisibility()
	{
		return zoomLevelViewVisibility;
	}

	public void setZoomLevelViewVisibility(int zoomLevelViewVisibility)
	{
		this.zoomLevelViewVisibility = zoomLevelViewVisibility;
		notifyPropertyChanged(125);
	}

	@Bindable
	public boolean getShowSpeedometerAndSpeedLimit()
	{
		return showSpeedometerAndSpeedLimit;
	}

	public void setShowSpeedometerAndSpeedLimit(boolean showSpeedometerAndSpeedLimit)
	{
		if (this.showSpeedometerAndSpeedLimit != showSpeedometerAndSpeedLimit)
		{
			this.showSpeedometerAndSpeedLimit = showSpeedometerAndSpeedLimit;
			notifyPropertyChanged(107);
		}
	}
}
