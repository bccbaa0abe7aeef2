/*
 * Compares a route against a reference route and formats time and distance as display strings.
 * calculatingTime and calculatingDistance store formatted values plus sign flags in fields that
 * the generate methods read, so a calculating call must precede the matching generate call. Both
 * write the shared isSelectedRoute flag, so the last of them decides whether a sign or a
 * faster/slower label is appended. create builds one RouteViewItem per RouteInfo into mListViews.
 */
package com.valsaren.android.in_car.hud.route_overview.factory;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.components.units.UnitsFormatter;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class RouteViewFactory {
    private List<ValsarenControl.RouteInfo> mListData;
    private RouteViewContainer mLayout;
    private List<ValueWithUnits> mTime = new ArrayList<>();
    private List<ValueWithUnits> mLength = new ArrayList<>();
    private List<RouteViewItem> mListViews = new ArrayList<>();

    private boolean isPositiveDistance = true;
    private boolean isPositiveTime = true;
    /**
     * True when the compared route is the reference itself; then no sign or label is added.
     */
    private boolean isSelectedRoute = true;

    protected void create(RouteViewContainer layout, List<ValsarenControl.RouteInfo> list) {
        for (ValsarenControl.RouteInfo routeInfo : list) {
            RouteViewItem routeView = new RouteViewItem(layout.getContext());
            routeView.setData(routeInfo);
            mListViews.add(routeView);
        }
    }

    /**
     * The reference match is by object identity. Otherwise the value is the other route's time
     * minus the current one: 1500 s against 1200 s gives 300 s and a positive flag, while a tie
     * gives 0, counted as not positive. At most the first two units from formatTimeSpan are kept.
     */
    public void calculatingTime(ValsarenControl.RouteInfo currentRoute, ValsarenControl.RouteInfo nameRoute) {
        mTime.clear();
        isSelectedRoute = false;
        float actualPart = currentRoute.routeTime;

        if (nameRoute == currentRoute) {
            actualPart = nameRoute.routeTime;
            isSelectedRoute = true;
        } else {
            actualPart = nameRoute.routeTime - actualPart;
        }

        isPositiveTime = actualPart > 0;
        List<ValueWithUnits> timeList = UnitsFormatter.formatTimeSpan(((int) Math.abs(actualPart)));
        if (timeList.size() >= 2) {
            mTime.add(timeList.get(0));
            mTime.add(timeList.get(1));
        } else if (timeList.size() == 1) {
            mTime.add(timeList.get(0));
        }
    }

    public void calculatingDistance(ValsarenControl.RouteInfo currentRoute, ValsarenControl.RouteInfo nextRoute) {
        mLength.clear();
        isSelectedRoute = false;
        double actualPart = currentRoute.length;

        if (nextRoute == currentRoute) {
            actualPart = nextRoute.length;
            isSelectedRoute = true;
        } else {
            actualPart = nextRoute.length - actualPart;
        }

        // As for time, zero counts as not positive; the magnitude is truncated to an int before
        // formatting.
        isPositiveDistance = actualPart > 0;
        actualPart = Math.abs(actualPart);

        UnitsFormatter units = UnitsFormatterProvider.getUnitsFormatterInstance();
        ValueWithUnits distanceValue = new ValueWithUnits();
        units.formatDistance(((int) actualPart), distanceValue);
        mLength.add(distanceValue);
    }

    public List<ValueWithUnits> getTime() {
        return mTime;
    }

    public String generateTimeString(Context context) {
        String result = "";

        if (!isSelectedRoute) {
            // '+' for a longer route, '-' otherwise.
            result = "" + (isPositiveTime ? "+" : "-");
        }

        for (ValueWithUnits value : mTime) {
            result += UnitsHelper.getDurationString(value, context) + " ";
        }
        return result.trim();
    }

    public String generateSpeedTimeString(Context context) {
        String result = "";

        for (ValueWithUnits value : mTime) {
            result += UnitsHelper.getDurationString(value, context) + " ";
        }

        if (!isSelectedRoute) {
            // A positive difference means the other route takes longer, hence the slower label.
            result += context.getString(isPositiveTime ? R.string.InCar_RouteOverview_Slower : R.string.InCar_RouteOverview_Faster);
        }

        return result.trim();
    }

    public String generateSpeedTimeString(Context context, String[] labels) {
        String result = "";

        for (ValueWithUnits value : mTime) {
            result += UnitsHelper.getDurationString(value, context) + " ";
        }

        if (!isSelectedRoute) {
            // labels needs two entries: [0] for a shorter or equal time, [1] for a longer one.
            result += isPositiveTime ? labels[1] : labels[0];
        }

        return result.trim();
    }

    public String generateDistanceString(Context context, String[] distanceArray) {
        String result = "";

        for (ValueWithUnits value : mLength) {
            result += UnitsHelper.getDurationString(value, context) + " ";
        }

        if (!isSelectedRoute) {
            // Same index rule as labels: [0] for shorter or equal, [1] for longer.
            result += isPositiveDistance ? distanceArray[1] : distanceArray[0];
        }
        return result.trim();
    }
}
