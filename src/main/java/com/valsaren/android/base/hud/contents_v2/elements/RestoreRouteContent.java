/*
 * Content offering to restore a saved route plan. The plan is fixed at construction. The restore
 * and closed flags, the mode, and the optional address and route selector can be changed by
 * whoever handles the content.
 */
package com.valsaren.android.base.hud.contents_v2.elements;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteSelector;

import evtavo.ValsarenControl;

public class RestoreRouteContent implements ContentManager.Content
{
	public static String TAG = RestoreRouteContent.class.getSimpleName();

	private ValsarenControl.Address address;
	private RouteSelector routeSelector;

	private boolean isNeedToRestore;
	private boolean isClosed;

	private RoutePlan restoredPlan;

	/**
	 * Stored and returned as given; nothing here reads its value.
	 */
	private int mode;

	/**
	 * Starts with isNeedToRestore true and isClosed false; address and routeSelector stay null
	 * until set.
	 */
	public RestoreRouteContent(RoutePlan restoredPlan, int mode)
	{
		this.restoredPlan = restoredPlan;
		this.isNeedToRestore = true;
		this.mode = mode;
	}

	public boolean isNeedToRestore()
	{
		return isNeedToRestore;
	}

	public void setNeedToRestore(boolean isNeedToRestore)
	{
		this.isNeedToRestore = isNeedToRestore;
	}

	public boolean isClosed()
	{
		return isClosed;
	}

	public void setClosed(boolean closed)
	{
		isClosed = closed;
	}

	public RoutePlan getRestoredPlan()
	{
		return restoredPlan;
	}

	@Override
	public String getTag()
	{
		return TAG;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public ValsarenControl.Address getAddress()
	{
		return address;
	}

	public void setAddress(ValsarenControl.Address address)
	{
		this.address = address;
	}

	public RouteSelector getRouteSelector()
	{
		return routeSelector;
	}

	public void setRouteSelector(RouteSelector routeSelector)
	{
		this.routeSelector = routeSelector;
	}
}
