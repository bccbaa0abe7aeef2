/*
 * Base for a map overlay element: subclasses supply the view and how to refresh it, while this
 * class holds the element's id, location and MapElementsManager link. Location and data changes
 * reach the manager only once one is set, and a removal requested earlier is carried out when the
 * manager arrives.
 */
package com.valsaren.android.base.map;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.valsaren.android.base.common.poi.models.PoiItem;

import evtavo.ValsarenControl;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class MapElementProvider<T extends MapElementView> {
    private static final String TAG = "MapElements";
    private static Long lastId = 0L;


    private final Long id;
    private PoiItem mLocation;
    private MapElementsManager mManager;
    private boolean isRemoved;

    public MapElementProvider() {
        // Ids come from one static counter shared by all providers: 0 for the first, then 1, 2 and
        // so on.
        id = lastId++;
        isRemoved = false;
        mLocation = new PoiItem(new ValsarenControl.MapCoord(0, 0));
    }

    public final Long getId() {
        return id;
    }

    public PoiItem getLocation() {
        return mLocation;
    }

    public final void setLocation(PoiItem location) {
        mLocation = location;

        if (mManager != null) {
            mManager.notifyUpdateMapElementLocationById(id);
        }
    }

    public final void remove() {
        isRemoved = true;
        if (mManager != null) {
            mManager.removeMapElement(this);
        }
    }

    public void onRemoved() {
        isRemoved = true;
    }

    // A remove() made before any manager was set only stored the flag; attaching a manager now
    // repeats it, so the manager drops the element.
    final void setManager(MapElementsManager manager) {
        mManager = manager;
        if (isRemoved) remove();
    }

    final MapElementView createView(Context context) {
        return onCreateView(context);
    }

    protected abstract T onCreateView(Context context);

    protected abstract void onDataChanged(T view);

    protected void onPositionChanged(Point mapCoord) {

    }

    public final ValsarenControl getValsarenControl() {
        return mManager.getValsarenControl();
    }

    // Skipped without a manager or a view for this element. Any exception from onDataChanged,
    // including a failed cast, is logged as a warning rather than thrown.
    public final void notifyDataUpdated() {

        if (mManager == null) return;

        View view = mManager.getMapElementView(this);

        if (view == null) return;

        try {
            //noinspection unchecked
            onDataChanged((T) view);
        } catch (Exception e) {
            Log.w(TAG, "View don't correctly cast for onDataChanged in MapElementProvider");
        }
    }

    final void notifyPositionUpdated(Point pos) {
        onPositionChanged(pos);
    }
}
