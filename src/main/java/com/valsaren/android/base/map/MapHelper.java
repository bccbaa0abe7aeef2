/*
 * Computes camera targets for a ValsarenControl map: it fits groups of coordinates into the padded
 * part of a map view and records zoom, rotation and center as a MapState that can be applied
 * later. The usable area is the view bounds inset by half of MapFragment.MapPadding's sums, then
 * shrunk by this helper's base plus extra padding. Both the fit path and the state path build that
 * area through generateViewRect. Every sdkZoomTo overload ends in one fitBounds call that reports
 * completion to a FinishZoomListener. LocationGroup keeps coordinates with a cached MapState that
 * saveMapStateTo fills and setMapState applies. setMapView and setValsarenControl must be called
 * first: without a view the geometry helpers return 0 or null, and without a control most state
 * methods return null.
 */
package com.valsaren.android.base.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.hud.controllers.HudModeInfo;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class MapHelper {
    /**
     * Used by sdkZoomTo overloads that take no level, and by getMinZoomLevel for any record type
     * its switch does not list.
     */
    private static final float DEFAULT_MIN_ZOOM_LEVEL = 2f;
    /**
     * Snapshot of zoom, rotation, center and the padded view rect at creation time. isBadMapCenter
     * is set when HUD mode was snapped to GPS, or when the projected points collapsed to a line.
     */
    public static class MapState {
        private Rect viewRect;

        private float zoom;
        private float rotation;
        private ValsarenControl.MapCoord location;
        private boolean isBadMapCenter = false;
    }

    public static class LocationGroup {
        List<ValsarenControl.MapCoord> locationList = new ArrayList<>();
        MapState mapState;

        /**
         * Copies the list's contents and drops the cached state, so a MapState built for old
         * coordinates is never returned for new ones. saveMapStateTo must run again to refill it.
         */
        public void setLocations(List<ValsarenControl.MapCoord> list) {
            locationList.clear();
            locationList.addAll(list);
            mapState = null;
        }

        public void setLocation(ValsarenControl.MapCoord point) {
            List<ValsarenControl.MapCoord> list = new ArrayList<>();
            list.add(point);
            setLocations(list);
        }

        public MapState getMapState() {
            return mapState;
        }
    }

    public interface FinishZoomListener {
        void onFinishZoom(boolean isAnimated);
    }

    //region FIELDS

    private View mMapView;
    private ValsarenControl mValsarenControl;

    //endregion

    //region PADDING

    private int mBasePaddingLeft = 0;
    private int mBasePaddingRight = 0;
    private int mBasePaddingTop = 0;
    private int mBasePaddingBottom = 0;

    /**
     * Extra padding is kept apart from the base padding set by setPadding, so each can change
     * alone. The getters return their sum, and modifyRect insets by that sum.
     */
    private int mExtraPaddingLeft = 0;
    private int mExtraPaddingRight = 0;
    private int mExtraPaddingTop = 0;
    private int mExtraPaddingBottom = 0;

    /**
     * The edge getters inset each side by half of MapFragment.MapPadding's sum for that axis, so
     * both sides lose the same amount. Example: width 1080 and horizontal sum 40 give left 20 and
     * right 1060.
     */
    private int getMapLeft() {
        if (mMapView == null)
            return 0;

        return MapFragment.MapPadding.horizontalSum() / 2;
    }
    private int getMapTop() {
        if (mMapView == null)
            return 0;

        return MapFragment.MapPadding.verticalSum() / 2;
    }
    private int getMapRight() {
        if (mMapView == null)
            return 0;

        int width = mMapView.getWidth();
        int paddingField = MapFragment.MapPadding.horizontalSum() / 2;
        return width - paddingField;
    }
    private int getMapBottom() {
        if (mMapView == null)
            return 0;

        int height = mMapView.getHeight();
        int paddingField = MapFragment.MapPadding.verticalSum() / 2;
        return height - paddingField;
    }
    /**
     * Width and height subtract the whole sum; this equals right minus left only when the sum is
     * even.
     */
    private int getMapWidth() {
        if (mMapView == null)
            return 0;

        int width = mMapView.getWidth();
        int paddingField = MapFragment.MapPadding.horizontalSum();
        return width - paddingField;
    }
    private int getMapHeight() {
        if (mMapView == null)
            return 0;

        int height = mMapView.getHeight();
        int paddingField = MapFragment.MapPadding.verticalSum();
        return height - paddingField;
    }

    public final int getPaddingLeft() {
        return mBasePaddingLeft + mExtraPaddingLeft;
    }
    public final int getPaddingRight() {
        return mBasePaddingRight + mExtraPaddingRight;
    }
    public final int getPaddingTop() {
        return mBasePaddingTop + mExtraPaddingTop;
    }
    public final int getPaddingBottom() {
        return mBasePaddingBottom + mExtraPaddingBottom;
    }

    public final void setExtraPaddingLeft(int extraPaddingLeft) {
        mExtraPaddingLeft = extraPaddingLeft;
    }

    public final void setExtraPaddingRight(int extraPaddingRight) {
        mExtraPaddingRight = extraPaddingRight;
    }

    public final void setExtraPaddingTop(int extraPaddingTop) {
        mExtraPaddingTop = extraPaddingTop;
    }

    public final void setExtraPaddingBottom(int extraPaddingBottom) {
        mExtraPaddingBottom = extraPaddingBottom;
    }

    public void setPadding(final int left, final int right, final int top, final int bottom) {
        mBasePaddingLeft = left;
        mBasePaddingRight = right;
        mBasePaddingTop = top;
        mBasePaddingBottom = bottom;

        LOG.I("MapHelper", String.format("Padding = %s, %s, %s, %s", left, right, top, bottom));
    }

    //endregion

    public void setValsarenControl(ValsarenControl valsarenControl) {
        mValsarenControl = valsarenControl;
    }

    public void setMapView(View mapView) {
        mMapView = mapView;
    }

    private FinishZoomListener finishZoomListener;

    /**
     * All overloads end in the MapRectangle version. Those without a level use
     * DEFAULT_MIN_ZOOM_LEVEL, those with a RecordType go through getMinZoomLevel, and those
     * without an animated flag animate.
     */
    public void sdkZoomTo(LocationGroup locationGroup) {
        sdkZoomTo(locationGroup.locationList);
    }
    public void sdkZoomTo(LocationGroup locationGroup, ValsarenControl.RecordType recordType) {
        sdkZoomTo(locationGroup.locationList, getMinZoomLevel(recordType));
    }
    public void sdkZoomTo(LocationGroup locationGroup, float minZoomLevel) {
        sdkZoomTo(locationGroup.locationList, minZoomLevel);
    }
    public void sdkZoomTo(LocationGroup locationGroup, boolean animated, boolean reset,
                          ValsarenControl.RecordType recordType) {
        sdkZoomTo(locationGroup.locationList, animated, reset, getMinZoomLevel(recordType));
    }
    public void sdkZoomTo(List<ValsarenControl.MapCoord> list) {
        sdkZoomTo(list, true, DEFAULT_MIN_ZOOM_LEVEL);
    }
    public void sdkZoomTo(List<ValsarenControl.MapCoord> list, float minZoomLevel) {
        sdkZoomTo(list, true, minZoomLevel);
    }
    public void sdkZoomTo(ValsarenControl.MapCoord valsarenPoint) {
        sdkZoomTo(valsarenPoint, true);
    }
    public void sdkZoomTo(ValsarenControl.MapCoord valsarenPoint, boolean animated) {
        List<ValsarenControl.MapCoord> list = new ArrayList<>();
        list.add(valsarenPoint);
        sdkZoomTo(list, animated, DEFAULT_MIN_ZOOM_LEVEL);
    }
    public void sdkZoomTo(ValsarenControl.MapCoord valsarenPoint, boolean animated, ValsarenControl.RecordType recordType) {
        List<ValsarenControl.MapCoord> list = new ArrayList<>();
        list.add(valsarenPoint);
        sdkZoomTo(list, animated, getMinZoomLevel(recordType));
    }
    /**
     * The control computes the bounding rectangle of the coordinates; this overload always passes
     * reset as false.
     */
    public void sdkZoomTo(List<ValsarenControl.MapCoord> list, boolean animated, float minZoomLevel) {
        ValsarenControl.MapCoord[] mapCoords = new ValsarenControl.MapCoord[list.size()];
        list.toArray(mapCoords);

        ValsarenControl.MapRectangle mapRectangle = mValsarenControl.getBounds(mapCoords);
        sdkZoomTo(mapRectangle, animated, false, minZoomLevel);
    }
    public void sdkZoomTo(List<ValsarenControl.MapCoord> list, boolean animated, boolean reset,
                          float minZoomLevel) {
        ValsarenControl.MapCoord[] mapCoords = new ValsarenControl.MapCoord[list.size()];
        list.toArray(mapCoords);

        ValsarenControl.MapRectangle mapRectangle = mValsarenControl.getBounds(mapCoords);
        sdkZoomTo(mapRectangle, animated, reset, minZoomLevel);
    }
    public void sdkZoomTo(ValsarenControl.MapRectangle mapRectangle) {
        sdkZoomTo(mapRectangle, true, false, DEFAULT_MIN_ZOOM_LEVEL);
    }
    public void sdkZoomTo(ValsarenControl.MapRectangle mapRectangle, float minZoomlevel) {
        sdkZoomTo(mapRectangle, true, false, minZoomlevel);
    }
    /**
     * The control is dereferenced without a check, so setValsarenControl must have been called.
     * The target rect is the same padded area that MapState snapshots use.
     */
    public void sdkZoomTo(ValsarenControl.MapRectangle mapRectangle, boolean animated, boolean reset,
                          float minZoomLevel) {
        Rect viewRect = generateViewRect();

        mValsarenControl.setMapViewMode3D(false);

        // When animated, the min zoom level value is what fitBounds receives as its duration
        // argument; an unanimated fit passes -1.
        float animationDuration = animated ? minZoomLevel : -1f;

        mValsarenControl.fitBounds(mapRectangle, viewRect, animated, animationDuration,
            new ValsarenControl.MapAnimationFinishedListener() {
                @Override
                public void onFinished(boolean isCanceledByUser) {
                    // The listener is always told the zoom was animated, whatever the control
                    // reports in isCanceledByUser.
                    notificationZoomListener(true);
                }
            });
    }

    /**
     * Unknown, CityCenter and CityType5 share one value; any constant not listed falls through to
     * DEFAULT_MIN_ZOOM_LEVEL.
     */
    private float getMinZoomLevel(ValsarenControl.RecordType recordType) {
        switch (recordType) {
            case Unknown:
            case CityCenter:
                return 7;
            case CityType1:
                return 150;
            case CityType2:
                return 26;
            case CityType3:
                return 20;
            case CityType4:
                return 12;
            case CityType5:
                return 7;
        }

        return DEFAULT_MIN_ZOOM_LEVEL;
    }

    public void setFinishZoomListener(FinishZoomListener finishZoomListener) {
        this.finishZoomListener = finishZoomListener;
    }

    public void notificationZoomListener(boolean isAnimate) {
        if (finishZoomListener != null) {
            finishZoomListener.onFinishZoom(isAnimate);
        }
    }

    //region MAP STATE
    public LocationGroup createLocationGroup(ValsarenControl.MapCoord value) {
        return createLocationGroup(value, false);
    }

    /**
     * isCentered becomes setCenter, which keeps the current rotation and uses the padding offset
     * unscaled.
     */
    public LocationGroup createLocationGroup(ValsarenControl.MapCoord value, boolean isCentered) {
        LocationGroup locationGroup = new LocationGroup();
        locationGroup.setLocation(value);
        saveMapStateTo(locationGroup, isCentered);
        return locationGroup;
    }
    public LocationGroup createLocationGroup(List<ValsarenControl.MapCoord> values) {
        LocationGroup locationGroup = new LocationGroup();
        locationGroup.setLocations(values);
        saveMapStateTo(locationGroup);
        return locationGroup;
    }

    public void saveMapStateTo(LocationGroup locationGroup) {
        saveMapStateTo(locationGroup, false);
    }

    /**
     * A null group is ignored. Exactly one coordinate takes the single-point path; any other count
     * goes to the list path, which returns null for an empty list and so leaves mapState null.
     */
    public void saveMapStateTo(LocationGroup locationGroup, boolean setCenter) {
        if (locationGroup == null)
            return;

        List<ValsarenControl.MapCoord> locationList = locationGroup.locationList;

        locationGroup.mapState = locationList.size() == 1
                ? createMapState(locationList.get(0), setCenter)
                : createMapState(locationList);
    }

    /**
     * Static so it can restore onto any control. Zoom, rotation and center are applied in that
     * order, each only when it differs from the current value, so restoring the current position
     * calls no setter.
     */
    public static void setMapState(ValsarenControl valsarenControl, MapState mapState) {
        if (valsarenControl == null || mapState == null)
            return;

        float zoom = mapState.zoom;
        float rotation = mapState.rotation;
        ValsarenControl.MapCoord location = mapState.location;

        if (zoom != valsarenControl.getMapZoom())
            valsarenControl.setMapZoom(zoom);

        if (rotation != valsarenControl.getMapRotation())
            valsarenControl.setMapRotation(rotation);

        final boolean centered = valsarenControl.getMapCenter().equals(location);

        if (!centered) {
            valsarenControl.setMapCenter(location);
        }
    }

    /**
     * Projects the coordinates to screen points, dropping any that project to null, and boxes
     * them. It rotates the points about the box center by the negative map rotation and boxes them
     * again. The scale that fits this box into the view then divides the current zoom. The state
     * is stored with rotation 0, matching that unrotated frame. Returns null without a view,
     * control or coordinates, or when no box can be formed.
     */
    public final MapState createMapState(List<ValsarenControl.MapCoord> list) {
        if (mMapView == null || list == null || list.size() <= 0 || mValsarenControl == null)
            return null;

        int count = list.size();
        // A single coordinate has no extent to fit, so it uses the single-point path with
        // setCenter false.
        if (count == 1) {
            return createMapState(list.get(0));
        }

        /// GET PIXELS
        Point[] points = generatePoints(list);

        /// GET RECT
        Rect viewRect = generateRect(points);

        /// GET MAP RECT
        Rect mapRect = generateViewRect();

        boolean badMapCenter = false;
        if (viewRect == null)
            return null;

        // Points on one row or column give zero width or height; widening to 2 pixels keeps
        // getFactor from dividing by zero, and the case is flagged as a bad center.
        badMapCenter = widenDegenerateExtent(viewRect);

        ///
        if (mapRect == null || mapRect.isEmpty() || viewRect.isEmpty())
            return null;

        /// GET CENTER
        Point focusPoint = getCenterPoint(viewRect);

        /// ROTATE PIXELS
        rotatePoints(points, focusPoint, Math.toRadians(-mValsarenControl.getMapRotation()));

        /// GET NEW RECT
        viewRect = generateRect(points);
        // rotatePoint truncates to int, so the rotated box can collapse again; it is widened a
        // second time and the flag is OR-ed in.
        if (viewRect == null)
            return null;

        // widen a degenerate extent after rotation
        badMapCenter |= widenDegenerateExtent(viewRect);

        /// SCALING
        float factor = getFactor(viewRect, mapRect);
        // Example: a 1000x600 view and a 250x100 box give min(600/100, 1000/250) = 4. The padding
        // offset applied to the center is divided by 4, and below, the current zoom is divided by
        // 4 too.
        modifyPoint(focusPoint, factor);

        /// GET LOCATION
        ValsarenControl.MapCoord location = mValsarenControl.screenPointToMapCoord(focusPoint);
        /// zoom * factor = new ValsarenControl.MapZoom
        /// 1. mapZoom = mapZoom / factor
        final float mapZoom = mValsarenControl.getMapZoom() / factor;

        MapState mapState = createMapState(mapZoom, 0, location);
        // The flag may already be true from the GPS check in the factory, and only false is
        // replaced, so the result is the OR of both.
        if (mapState != null && !mapState.isBadMapCenter)
            mapState.isBadMapCenter = badMapCenter;

        return mapState;
    }

    //endregion

    //region TOOL METHODS

    private void modifyRectLeftSide(Rect rect) {
        rect.left += getPaddingLeft();
    }

    private void modifyRect(Rect rect) {
        rect.bottom -= getPaddingBottom();
        rect.right -= getPaddingRight();
        rect.left += getPaddingLeft();
        rect.top += getPaddingTop();
    }

    private void modifyPoint(final Point point) {
        modifyPoint(point, 1);
    }

    /**
     * Moves the point by half the padding imbalance on each axis, divided by factor. The
     * difference is halved in int arithmetic before the float division, and the compound
     * subtraction truncates back to int. Example: left 40, right 10, factor 2 give offsetX 7.5, so
     * x 100 becomes 92.
     */
    private void modifyPoint(final Point point, float factor) {
        float offsetX = (getPaddingLeft() - getPaddingRight()) / 2 / factor;
        float offsetY = (getPaddingTop() - getPaddingBottom()) / 2 / factor;

        point.x -= offsetX;
        point.y -= offsetY;
    }

    private Point[] generatePoints(List<ValsarenControl.MapCoord> list) {
        if (mValsarenControl == null || list == null)
            return null;

        List<Point> points = new ArrayList<>();
        for (ValsarenControl.MapCoord location : list) {
            Point point = mValsarenControl.mapCoordToScreenPoint(location);
            if (point != null)
                points.add(point);
        }

        Point[] array = new Point[points.size()];
        points.toArray(array);
        return array;
    }

    /**
     * Widens a degenerate horizontal or vertical extent by a pixel on each side; true if it did.
     */
    private static boolean widenDegenerateExtent(Rect viewRect) {
        boolean widened = false;
        if (viewRect.right - viewRect.left <= 0) {
            viewRect.left -= 1;
            viewRect.right += 1;
            widened = true;
        }
        if (viewRect.bottom - viewRect.top <= 0) {
            viewRect.top -= 1;
            viewRect.bottom += 1;
            widened = true;
        }
        return widened;
    }

    /**
     * Right and bottom are set to the largest coordinates, so a single point gives an empty rect.
     * Null or empty input returns null.
     */
    private Rect generateRect(Point[] points) {
        if (points == null || points.length <= 0)
            return null;

        int minX = points[0].x;
        int minY = points[0].y;
        int maxX = points[0].x;
        int maxY = points[0].y;

        for (Point point : points) {
            minX = Math.min(point.x, minX);
            minY = Math.min(point.y, minY);
            maxX = Math.max(point.x, maxX);
            maxY = Math.max(point.y, maxY);
        }

        return new Rect(minX, minY, maxX, maxY);
    }

    private void rotatePoints(Point[] array, Point focusPoint, double rads) {
        for (Point point : array) {
            rotatePoint(point, focusPoint, rads);
        }
    }

    /**
     * Standard 2D rotation about focusPoint, written back in place; the int cast truncates toward
     * zero.
     */
    private void rotatePoint(Point point, Point focusPoint, double rads) {
        int px = point.x;
        int py = point.y;
        int fx = focusPoint.x;
        int fy = focusPoint.y;

        double x = (px - fx) * Math.cos(rads) - (py - fy) * Math.sin(rads) + fx;
        double y = (px - fx) * Math.sin(rads) + (py - fy) * Math.cos(rads) + fy;

        point.x = (int) x;
        point.y = (int) y;
    }

    /**
     * The smaller of the height and width ratios decides, so the tighter axis limits the scale.
     * The heights and widths of viewRect must be nonzero, which widenDegenerateExtent ensures.
     */
    private static float getFactor(Rect viewRect, Rect mapRect) {
        return Math.min((float) mapRect.height() / viewRect.height(), (float) mapRect.width() / viewRect.width());
    }

    private Point getCenterPoint(Rect rect) {
        return new Point(rect.centerX(), rect.centerY());
    }

    private MapState createMapState(float mapZoom, float mapRotation, ValsarenControl.MapCoord location) {
        MapState mapState = new MapState();
        mapState.isBadMapCenter = HudModeInfo.isSnappedToGps();
        mapState.zoom = mapZoom;
        mapState.location = location;
        mapState.rotation = mapRotation;
        mapState.viewRect = generateViewRect();

        return mapState;
    }

    /**
     * The half-inset bounds are shrunk again by the full padding. Example: width 1080, horizontal
     * sum 40, padding left 30 and right 10 give left 50 and right 1050.
     */
    private Rect generateViewRect() {
        if (mMapView == null)
            return null;

        Rect viewRect = new Rect(getMapLeft(), getMapTop(), getMapRight(), getMapBottom());
        modifyRect(viewRect);
        return viewRect;
    }

    public MapState createMapState(ValsarenControl.MapCoord location) {
        return createMapState(location, false);
    }

    public MapState createMapState(ValsarenControl.MapCoord location, boolean setCenter) {
        if (mValsarenControl == null)
            return null;

        // When snapped to GPS, the coordinate is kept as given, with zoom 1 and the current
        // rotation.
        if (HudModeInfo.isSnappedToGps())
            return createMapState(1f, mValsarenControl.getMapRotation(), location);

        final float mapZoom = mValsarenControl.getMapZoom();
        // With setCenter false, the state stores rotation 0 and factor equals the current zoom.
        // The padding offset is divided by the zoom, and the stored zoom becomes mapZoom /
        // mapZoom; for example, zoom 4 stores 1. With setCenter true, factor is 1, so the full
        // offset is used and the current zoom and rotation are kept.
        final float mapRotation = setCenter ? mValsarenControl.getMapRotation() : 0;
        float factor = setCenter ? 1 : mapZoom;

        // The point is converted back to a coordinate only if the shift moved it, so balanced
        // padding returns the original coordinate object.
        Point sourcePoint = mValsarenControl.mapCoordToScreenPoint(location);
        Point factorPoint = new Point(sourcePoint.x, sourcePoint.y);

        /// ZOOM FACTOR
        modifyPoint(factorPoint, factor);

        /// CHECK FACTOR POINT COMPARE TO SOURCE POINT
        ValsarenControl.MapCoord factorLocation =
                !sourcePoint.equals(factorPoint)
                ? mValsarenControl.screenPointToMapCoord(factorPoint)
                : location;

        /// GET MAP_STATE ZOOM
        final float mapStateZoom = mapZoom / factor;
        return createMapState(mapStateZoom, mapRotation, factorLocation);
    }

    //endregion
}
