/*
 * FrameLayout that holds the map element views and indexes them by provider id, together with the
 * last screen point each was placed at. addView records the entry, places the view and adds it as
 * a child, which starts its fade-in through onViewAdded. removeViewById drops the entry and lets
 * the view remove itself, possibly after a fade-out, while clear drops everything at once.
 */
package com.valsaren.android.base.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

@SuppressWarnings("unused")
public class MapElementsViewer extends FrameLayout {

    private static final String TAG = "MapElements";
    /**
     * Maps an id to an entry holding its view and last applied point. Only views added through
     * addView have entries.
     */
    private HashMap<Long, MapElement> mMapElements = new HashMap<>();

    public MapElementsViewer(Context context) {
        super(context);
    }

    public MapElementsViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapElementsViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapElementsViewer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Update map element view position.
     *
     * @return If true - had an update, else - nothing then false.
     */
    final boolean updatePositionView(Long id, Point position) {
        if (position == null) {
            return false;
        }

        MapElement mapElement = mMapElements.get(id);

        return updatePositionView(mapElement, position);
    }

    public final View getViewById(Long id) {
        if (id == null) {
            return null;
        }

        MapElement mapElement = mMapElements.get(id);
        if (mapElement == null) {
            return null;
        }

        return mapElement.view;
    }

    /**
     * Update position for map element.
     *
     * @param mapElement Map element which should be moved.
     * @param position   Target position for element.
     * @return if true - map element was moved, else - that's mean that element no need to move.
     */
    private boolean updatePositionView(MapElement mapElement, Point position) {
        if (mapElement == null) {
            return false;
        }

        if (mapElement.view == null) {
            return false;
        }

        // Moves the view only when the stored point is set and differs from the new one, then
        // stores the new point. For example, stored (10, 20) and new (10, 20) returns false and
        // leaves the view alone.
        if (mapElement.position != null && !mapElement.position.equals(position)) {
            mapElement.view.setPosition(position);
            mapElement.position = position;
            return true;
        }

        return false;
    }

    public final void clear() {
        mMapElements.clear();
        // Children are removed at once, skipping any fade-out.
        removeAllViews();
    }

    public final void addView(Long id, MapElementView view, Point position) {
        MapElement mapElement = new MapElement(view, position);
        // An existing entry under the same id is replaced in the map.
        mMapElements.put(id, mapElement);

        // The tag carries the id on the view itself.
        view.setTag(id);

        // Update position value to correct view.
        mapElement.view.setPosition(position);

        // Adding the child triggers onViewAdded, so the fade-in starts after the position is
        // already applied.
        view.addSelfTo(MapElementsViewer.this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Every child is cast to MapElementView, so only such views may be added to this layout.
        MapElementView mapElementView = (MapElementView) child;
        mapElementView.notifyViewAdded();
    }

    public void removeViewById(Long id) {
        View view = getViewById(id);
        if (view != null) {
            MapElementView mapElementView = (MapElementView) view;

            // The entry goes immediately. During a fade-out, getViewById already returns null for
            // this id while the view is still shown.
            mMapElements.remove(id);

            mapElementView.removeSelfFrom(MapElementsViewer.this);
        }
    }

    private class MapElement {

        Point position;
        MapElementView view;

        public MapElement(MapElementView view, Point position) {
            this.position = position;
            this.view = view;
        }
    }
}
