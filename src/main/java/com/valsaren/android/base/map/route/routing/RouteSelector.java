/*
 * Holds the alternative routes offered for a plan and drives the choice among them: a caller
 * selects an index, then applies or skips, and each step calls an abstract hook that a package
 * subclass implements. Bounds are checked before onSelect runs, and apply throws until a route has
 * been selected.
 */
package com.valsaren.android.base.map.route.routing;

import com.valsaren.android.base.map.route.routing.exceptions.RouteIndexOutOfBoundException;
import com.valsaren.android.base.map.route.routing.exceptions.RouteSelectingException;

import evtavo.ValsarenControl;

public abstract class RouteSelector {

    public static final int SELECT_ACTION = 0;
    public static final int SKIP_ACTION = 1;
    public static final int APPLY_ACTION = 2;

    private final ValsarenControl.RouteInfo[] routeInfoArray;
    /**
     * -1 means no route is selected yet; apply checks for this.
     */
    private int selectedIndex = -1;
    private boolean isApplied = false;
    private boolean isHaveTollRoads = false;

    /**
     * Scans every route once; the flag turns true if any route has toll roads and stays false for
     * an empty array.
     */
    RouteSelector(ValsarenControl.RouteInfo[] routeInfoArray) {
        this.routeInfoArray = routeInfoArray;

        for (ValsarenControl.RouteInfo info : routeInfoArray) {
            if (info.hasTollRoads)
                isHaveTollRoads = true;
        }

    }

    public ValsarenControl.RouteInfo getRouteInfo(int index) {
        if (index >= routeInfoArray.length || index < 0)
            throw new RouteIndexOutOfBoundException(index, routeInfoArray.length);
        return routeInfoArray[index];
    }

    public boolean isHaveTollRoads() {
        return isHaveTollRoads;
    }

    public int getRouteCount() {
        return routeInfoArray.length;
    }

    /**
     * A second select overrides the first; returning this allows select(1).apply().
     */
    public RouteSelector select(int index) {
        if (index >= routeInfoArray.length || index < 0)
            throw new RouteIndexOutOfBoundException(index, routeInfoArray.length);

        selectedIndex = index;
        onSelect(index);
        return this;
    }

    public void apply() {
        if (selectedIndex < 0)
            throw new RouteSelectingException("Route is not selected. Use select(index) first");
        isApplied = true;
        onApply(selectedIndex);
    }

    /**
     * Skip neither checks nor clears the current selection.
     */
    public void skip() {
        onSkip();
    }

    abstract void onSelect(int index);

    abstract void onApply(int index);

    abstract void onSkip();
}
