/*
 * Keeps an ordered set of map element providers and mirrors them as views in a MapElementsViewer.
 * Each view is placed at the screen point that the ValsarenControl returns for its provider's
 * location. Views exist only while a viewer is set: setMapElementList, attachMapElements and
 * recreateViews rebuild every view in queue order, while addMapElement and removeMapElement touch
 * just one. Position updates need both a control and a viewer; the point goes to the viewer and
 * then back to the provider. Each queued provider is linked to this manager through setManager,
 * and unlinked when it is removed, cleared or detached.
 */
package com.valsaren.android.base.map;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.valsaren.android.base.common.poi.models.PoiItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import evtavo.ValsarenControl;

@SuppressWarnings({"WeakerAccess", "unused", "Convert2streamapi"})
public class MapElementsManager {

    static final String TAG = "MapElements";

    // The queue keeps insertion order, which is the order views are created and therefore stacked.
    // Being a ConcurrentLinkedQueue, it lets the loops here run without
    // ConcurrentModificationException if the queue changes meanwhile.
    private Queue<MapElementProvider> mMapElements = new ConcurrentLinkedQueue<>();
    private MapElementsViewer mViewer;

    private ValsarenControl mValsarenControl;

    public MapElementsManager() {
    }

    public final void setValsarenControl(ValsarenControl valsarenControl) {
        if (valsarenControl == null) {
            // Work if you want to detach map view,
            // that able to remove all map elements after that.
            clear();
        }

        // The check compares references and is false while no control is stored. A new control is
        // therefore stored and triggers a full position update, while passing the current one
        // again does nothing. Passing null clears everything above, then stores null, and the
        // update returns early.
        if (!equalsValsarenControl(valsarenControl)) {
            mValsarenControl = valsarenControl;
            notifyUpdateMapLocation();
        }
    }

    public final boolean isMapElementsEmpty() {
        return mMapElements.isEmpty();
    }

    public final boolean equalsValsarenControl(ValsarenControl valsarenControl) {
        return mValsarenControl != null && mValsarenControl == valsarenControl;
    }

    public final void setMapElementsViewer(MapElementsViewer viewer) {
        mViewer = viewer;
    }

    /**
     * Set map elements instead old {@link MapElementProvider}.
     */
    public final void setMapElement(MapElementProvider mapElement) {
        // Wraps the single element in a list so it follows the same replace-and-rebuild path.
        List<MapElementProvider> providers = new ArrayList<>();
        providers.add(mapElement);

        setMapElementList(providers);
    }

    /**
     * Set map elements instead old {@link MapElementProvider}.
     */
    public final void setMapElementList(List<MapElementProvider> mapElements) {
        // Old providers are dropped from the queue here; their views go when recreateViews clears
        // the viewer.
        mMapElements.clear();

        for (MapElementProvider mapElement : mapElements) {
            addMapElementInList(mapElement);
        }

        // Every view is rebuilt, including views for providers that were already present.
        recreateViews();
    }

    /**
     * Add list of map elements.
     */
    public void addMapElementList(MapElementProvider[] elements) {
        if (elements == null) {
            return;
        }

        for (MapElementProvider element : elements) {
            addMapElement(element);
        }
    }

    /**
     * Remove list of map elements.
     */
    public void removeMapElementList(MapElementProvider[] elements) {
        for (MapElementProvider element : elements) {
            removeMapElement(element);
        }
    }

    /**
     * Add map element in list.
     */
    public void addMapElement(MapElementProvider mapElement) {
        // The provider is queued and linked first. Its view is then created at its current screen
        // point, if a viewer is set.
        addMapElementInList(mapElement);
        createView(mapElement);
    }

    /**
     * Remove map element from list.
     */
    public final void removeMapElement(MapElementProvider mapElement) {
        // onRemoved runs whether or not a viewer is set. With a viewer, the view fades out if it
        // has a fade-out animator.
        removeMapElementFromList(mapElement);

        if (mViewer != null) {
            mViewer.removeViewById(mapElement.getId());
        }

        mapElement.onRemoved();
    }

    /**
     * Add map element to list for next manipulations.
     *
     * @param mapElement Map element for adding.
     */
    private void addMapElementInList(MapElementProvider mapElement) {
        // Null providers are skipped, so they never enter the queue.
        if (mapElement != null) {
            mapElement.setManager(this);
            mMapElements.add(mapElement);
        }
    }

    /**
     * Removes map element from list.
     *
     * @param mapElement Map element for removing from list.
     */
    private void removeMapElementFromList(MapElementProvider mapElement) {
        if (mapElement != null) {
            mapElement.setManager(null);
            mMapElements.remove(mapElement);
        }
    }

    // Returns null when no viewer is set or when the viewer holds no view for the provider's id.
    final View getMapElementView(MapElementProvider mapElement) {
        if (mViewer == null) {
            return null;
        }

        return mViewer.getViewById((mapElement).getId());
    }

    /**
     * Find map element by id and update position for him.
     */
    public final void notifyUpdateMapElementLocationById(Long id) {
        if (mMapElements == null) {
            return;
        }

        if (mValsarenControl == null) {
            return;
        }

        if (mViewer == null) {
            return;
        }

        // An unknown id gives a null provider, which updateMapElementViewPosition ignores.
        updateMapElementViewPosition(getMapElementById(id));
    }

    /**
     * Notify update all map elements location.
     */
    public final void notifyUpdateMapLocation() {
        if (mMapElements == null) {
            return;
        }

        if (mValsarenControl == null) {
            return;
        }

        if (mViewer == null) {
            return;
        }

        for (MapElementProvider mapProvider : mMapElements) {
            updateMapElementViewPosition(mapProvider);
        }
    }

    public final void notifyUpdateDataElement(Long id) {
        if (mViewer == null) {
            return;
        }

        // Only the provider is told; its view is not recreated here.
        MapElementProvider mapElement = getMapElementById(id);
        if (mapElement == null) {
            return;
        }

        mapElement.notifyDataUpdated();
    }

    public final MapElementProvider getMapElementById(Long id) {
        if (id == null) {
            return null;
        }

        // Linear search in queue order; when ids repeat, the first provider with an equal id wins.
        for (MapElementProvider mapElement : mMapElements) {
            if (id.equals(mapElement.getId())) {
                return mapElement;
            }
        }

        return null;
    }

    public final void detachMapElements() {
        // Views are removed but the queue is kept, so attachMapElements can rebuild the same
        // elements later.
        destroyViews();

        for (MapElementProvider mapElement : mMapElements) {
            mapElement.setManager(null);
        }
    }

    public final void attachMapElements() {
        // Every provider is relinked before the rebuild, so providers already see the manager when
        // their views are created.
        for (MapElementProvider mapElement : mMapElements) {
            mapElement.setManager(this);
        }

        recreateViews();
    }

    /**
     * Update map element view for him poi item.
     */
    private void updateMapElementViewPosition(MapElementProvider mapElement) {
        if (mViewer == null || mapElement == null) {
            return;
        }

        Point viewPosition = getMapElementViewPosition(mapElement);

        if (viewPosition == null) {
            return;
        }

        // The viewer may decline to move the view, yet the provider is still told the new point.
        mViewer.updatePositionView(mapElement.getId(), viewPosition);
        mapElement.notifyPositionUpdated(viewPosition);
    }

    /**
     * Get up to date view position for map element, if other can return null.
     */
    private Point getMapElementViewPosition(MapElementProvider mapElement) {
        if (mapElement == null) {
            return null;
        }

        return getMapElementViewPositionByLocation(mapElement.getLocation());
    }

    /**
     * Get up to date view position for map element, if other can return null.
     */
    private Point getMapElementViewPositionByLocation(PoiItem poiItem) {
        // Returns null when there is no control or the provider has no location, and callers then
        // skip the update.
        if (mValsarenControl == null) {
            return null;
        }

        if (poiItem == null) {
            return null;
        }

        return mValsarenControl.mapCoordToScreenPoint(poiItem.location);
    }

    /**
     * Clear all view map elements and recreate it in queue order.
     */
    public final void recreateViews() {
        if (mMapElements == null) {
            return;
        }

        if (mViewer == null) {
            return;
        }

        // Clearing the viewer removes every view immediately, with no fade-out.
        mViewer.clear();

        for (MapElementProvider mapElement : mMapElements) {
            createView(mapElement);
        }
    }

    public final void destroyViews() {
        if (mViewer == null) {
            return;
        }

        mViewer.clear();
    }

    /**
     * Clear all map elements, views map elements.
     */
    public final void clear() {
        if (mViewer != null) {
            mViewer.clear();
        }

        if (mMapElements != null) {
            // The iterator unlinks and removes each provider one at a time; ConcurrentLinkedQueue
            // iterators support remove.
            Iterator<MapElementProvider> iterator = mMapElements.iterator();
            while (iterator.hasNext()) {
                iterator.next().setManager(null);
                iterator.remove();
            }
        }
    }

    /**
     * Create view for map element.
     */
    private void createView(MapElementProvider mapElement) {
        if (mViewer == null) {
            return;
        }

        // The position can be null when no control is set; the viewer stores it as given.
        MapElementView view = mapElement.createView(mViewer.getContext());
        mViewer.addView(mapElement.getId(), view, getMapElementViewPosition(mapElement));

        // Failures from onDataChanged, such as a view of the wrong type for the provider, are
        // logged and swallowed, and the view stays in the viewer.
        try {
            //noinspection unchecked
            mapElement.onDataChanged(view);
        } catch (Exception e) {
            Log.w(TAG, "View don't correctly cast for onDataChanged in MapElementManager");
        }
    }

    public final ValsarenControl getValsarenControl() {
        return mValsarenControl;
    }
}
