/*
 * A map element that shows one route's travel time in a balloon and forwards clicks on it. When
 * the route is the selected one, it shows that route's own time. Otherwise it shows the signed
 * difference from the selected route's time. calculatingTime fills mTime and the selection and
 * sign flags. onDataChanged then pushes text, color, alpha and a tail direction built from two
 * flags into a RouteBalloonView. The direction setters only store state, so notifyDataUpdated must
 * follow them before the view changes. Pseudo clicks from the view reach one
 * OnRouteBalloonClickListener, carrying this balloon's route id, or -1 when cleared.
 */
package com.valsaren.android.base.map.elements.route_balloon;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.map.MapElementProvider;
import com.valsaren.components.units.UnitsFormatter;
import com.valsaren.components.units.ValueWithUnits;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class RouteBalloon extends MapElementProvider<RouteBalloonView> implements RouteBalloonView.OnPseudoClickListener {

    /**
     * Direction codes 0 to 3, returned by getBalloonDirection; RouteBalloonView switches on them
     * to pick the tail background and the position offset.
     */
    public static final int RIGHT_TOP_DIRECTION = 0;
    public static final int RIGHT_BOTTOM_DIRECTION = 1;

    public static final int LEFT_TOP_DIRECTION = 2;
    public static final int LEFT_BOTTOM_DIRECTION = 3;

    /**
     * Both flags start false, which getBalloonDirection maps to RIGHT_BOTTOM_DIRECTION.
     */
    private boolean mTopDirection;
    private boolean mLeftDirection;

    private Point mOriginPosition;
    /**
     * Holds at most the first two entries returned by formatTimeSpan, and is rebuilt on every
     * calculatingTime call.
     */
    private List<ValueWithUnits> mTime;

    private int mIdRoute = 0;
    /**
     * Both default to true, so before any comparison the balloon renders as selected, with empty
     * text.
     */
    private boolean isPositiveTime = true;
    private boolean isSelectedRoute = true;

    private ValsarenControl.RouteInfo mRouteInfo;

    private OnRouteBalloonClickListener mRouteBalloonListener;
    /**
     * The time compared against the selected route; the holder overwrites it with seconds to
     * destination on each navigation update.
     */
    private int routeTime;

    /**
     * No RouteInfo is kept here, so getRouteInfo returns null for balloons built this way.
     */
    public RouteBalloon(int routeTime, int idRoute, ValsarenControl.MapCoord currentPoint) {
        mTime = new ArrayList<>();
        mLeftDirection = false;
        mTopDirection = false;
        this.routeTime = routeTime;
        setLocation(new PoiItem(currentPoint));
        mIdRoute = idRoute;
    }

    /**
     * The balloon sits on routeInfo.marker, and routeTime is truncated to int by the cast.
     */
    public RouteBalloon(ValsarenControl.RouteInfo routeInfo, int idRoute) {
        mTime = new ArrayList<>();
        mLeftDirection = false;
        mTopDirection = false;
        this.mRouteInfo = routeInfo;
        routeTime = (int)routeInfo.routeTime;
        setLocation(new PoiItem(routeInfo.marker));
        mIdRoute = idRoute;
    }

    /**
     * Same as above, but placed at currentPoint instead of the route marker.
     */
    public RouteBalloon(ValsarenControl.RouteInfo routeInfo, int idRoute, ValsarenControl.MapCoord currentPoint) {
        mTime = new ArrayList<>();
        mLeftDirection = false;
        mTopDirection = false;
        this.mRouteInfo = routeInfo;
        routeTime = (int)routeInfo.routeTime;
        setLocation(new PoiItem(currentPoint));
        mIdRoute = idRoute;
    }

    public void setTopDirection(boolean topDirection) {
        mTopDirection = topDirection;
    }

    public void setLeftDirection(boolean leftDirection) {
        mLeftDirection = leftDirection;
    }

    public boolean isTopDirection() {
        return mTopDirection;
    }

    public boolean isLeftDirection() {
        return mLeftDirection;
    }

    /**
     * routeTime is the selected route's time; this balloon's own time is compared against it and
     * the view is refreshed.
     */
    public void updateInfoBySelectedRoute(int routeTime) {
        calculatingTime(routeTime, this.routeTime);
        notifyDataUpdated();
    }
    /**
     * Stores the time and refreshes, but leaves mTime as it was; the holder calls
     * updateInfoBySelectedRoute right after to recompute it.
     */
    void updateRouteTime(int time) {
        this.routeTime = time;
        notifyDataUpdated();
    }

    /**
     * If the times are equal the balloon counts as selected and shows its full time unsigned.
     * Otherwise diff = own minus selected: own 1500 against 1200 gives +300, and own 900 gives
     * -300.
     */
    private void calculatingTime(int currentRouteTime, int compareRouteTime) {
        mTime.clear();
        isSelectedRoute = false;
        int diff;
        // Any balloon whose time equals the compared time is marked selected, even if it belongs
        // to a different route.
        if(compareRouteTime == currentRouteTime) {
            isSelectedRoute = true;
            diff = compareRouteTime;
        } else  {
            diff = compareRouteTime - currentRouteTime;
        }

        if(diff > 0) {
            isPositiveTime = true;
        } else {
            isPositiveTime = false;
        }

        // The formatter gets the absolute value; the sign is carried separately in isPositiveTime.
        List<ValueWithUnits> time = UnitsFormatter.formatTimeSpan(Math.abs(diff));

        // An empty formatter result leaves mTime empty.
        if(time.size() >= 2) {
            mTime.add(time.get(0));
            mTime.add(time.get(1));
        } else if(time.size() == 1) {
            mTime.add(time.get(0));
        }
    }

    private void calculatingTime(ValsarenControl.RouteInfo currentRoute, ValsarenControl.RouteInfo selectedRoute) {
        calculatingTime((int)currentRoute.routeTime, (int)selectedRoute.routeTime);
    }

    /**
     * Unselected balloons start with a + or - sign taken from isPositiveTime.
     */
    private CharSequence generateTimeString(Context context) {
        CharSequence text = "";
        if(!isSelectedRoute) {
            if(isPositiveTime) {
                text = "+";
            } else {
                text = "-";
            }
        }

        // Each part gets a trailing space as a separator, and the return cuts the last character.
        // For an unselected balloon with mTime empty, that cut removes the lone sign and leaves
        // empty text.
        for (ValueWithUnits valueWithUnits : mTime) {
            String time = UnitsHelper.getDurationString(valueWithUnits, context) + " ";
            SpannableString timeSpan = new SpannableString(time);
            // Shrinks the text from the first space up to, but not including, the appended space
            // to 75% size. If the duration string has no space of its own, start equals end and
            // nothing is shrunk.
            timeSpan.setSpan(new RelativeSizeSpan(0.75f), time.indexOf(" "), timeSpan.length() - 1, 0);
            text = TextUtils.concat(text, timeSpan);
        }

        // With mTime empty and the route selected, text is empty and is returned as it is.
        return TextUtils.isEmpty(text) ? text : text.subSequence(0, text.length() - 1);
    }

    /**
     * Also refreshes the view.
     */
    public void setOnRouteBalloonClickListener(OnRouteBalloonClickListener listener) {
        mRouteBalloonListener = listener;
        notifyDataUpdated();
    }

    /**
     * Reports this balloon's own route id.
     */
    public void notifyClick() {
        if(mRouteBalloonListener != null) {
            mRouteBalloonListener.onRouteBalloonClick(mIdRoute);
        }
    }

    /**
     * Reports the given id; onPseudoClickClear passes -1 through here.
     */
    public void notifyClick(int idRoute) {
        if(mRouteBalloonListener != null) {
            mRouteBalloonListener.onRouteBalloonClick(idRoute);
        }
    }

    /**
     * Selected balloons get full opacity and the neutral color. Others are drawn at 0.7 alpha,
     * colored by the sign of their difference.
     */
    @Override
    protected void onDataChanged(RouteBalloonView view) {
        view.setTime(generateTimeString(view.getContext()));
        if(isSelectedRoute) {
            view.selectBalloon();
        } else {
            view.unselectBalloon(isPositiveTime);
        }
        view.setAlpha(isSelectedRoute ? 1.0f : 0.7f);
        view.setBalloonDirection(getBalloonDirection());
    }

    /**
     * Example: left true and top false give LEFT_BOTTOM_DIRECTION (3).
     */
    public int getBalloonDirection() {
        if(mLeftDirection) {
            if(mTopDirection) {
                return LEFT_TOP_DIRECTION;
            } else {
                return LEFT_BOTTOM_DIRECTION;
            }
        }
        else {
            if(mTopDirection) {
                return RIGHT_TOP_DIRECTION;
            } else {
                return RIGHT_BOTTOM_DIRECTION;
            }
        }
    }

    /**
     * Keeps the view's own origin Point object, which the view updates in place while positioning.
     * Before this runs, getOriginPosition returns null.
     */
    @Override
    protected RouteBalloonView onCreateView(Context context) {
        RouteBalloonView view = new RouteBalloonView(context);
        view.setOnPseudoClickListener(this);
        mOriginPosition = view.getOriginPosition();
        return view;
    }

    public Point getOriginPosition() {
        return mOriginPosition;
    }
    public ValsarenControl.RouteInfo getRouteInfo() {
        return mRouteInfo;
    }

    public int getRouteTime() {
        return routeTime;
    }

    @Override
    public void onPseudoClick() {
        notifyClick();
    }

    /**
     * -1 stands for no route id when the view reports a pseudo-click clear.
     */
    @Override
    public void onPseudoClickClear() {
        notifyClick(-1);
    }

    public interface OnRouteBalloonClickListener {
        void onRouteBalloonClick(int idRoute);
    }

}
