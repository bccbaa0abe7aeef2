/*
 * Drives the restore-route left panel for a RestoreRouteContent. On each bind it passes the
 * content's RouteSelector to the view. It also resolves the last entry of the location list to a
 * destination POI by reverse lookup once, then caches it. It then zooms the map to a group built
 * from all locations. The click listener is kept here so that views created later get it, and it
 * is detached from the view when the status becomes Closed or Unused.
 */
package com.valsaren.android.in_car.hud.restore_route;

import android.content.Context;
import android.content.res.Resources;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RestoreRouteContent;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapterStatus;

import java.util.List;

import evtavo.ValsarenControl;

public class RestoreRouteLeftPanelAdapter extends HudInfoAdapter<RestoreRouteLeftPanel> implements ContentHolder {
    public static final String TAG = RestoreRouteContent.TAG;

    /**
     * Null until a reverse lookup returns an address; after that, binds reuse it without another
     * lookup.
     */
    private PoiItem mFinalPoiItem;

    private RestoreRouteLeftPanel.OnRestoreClickedListener listener;
    private List<ValsarenControl.MapCoord> locations;
    private RestoreRouteContent content;
    private MapHelper mMapHelper;
    /**
     * Built on the first bind and reused for every later zoom.
     */
    private MapHelper.LocationGroup mLocationGroup;

    public RestoreRouteLeftPanelAdapter(RestoreRouteContent content, MapHelper mapHelper, List<ValsarenControl.MapCoord> locations) {
        super();
        this.content = content;
        this.mMapHelper = mapHelper;
        this.locations = locations;
    }

    @Override
    protected void onBindPageView(RestoreRouteLeftPanel view, Context context) {
        view.setRouteSelector(content.getRouteSelector());

        if (mFinalPoiItem == null) {
            // The last entry is the one resolved as the destination; for locations [start, via,
            // end] it is end.
            final ValsarenControl.MapCoord mapCoord = locations.get(locations.size() - 1);
            getValsarenControl().startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
                // Keeps only the most recent address reported, so if the lookup yields several,
                // the last one wins.
                ValsarenControl.Address address;

                @Override
                public void onReverseLookupItemAdded(ValsarenControl.Address addr) {
                    address = addr;
                }

                @Override
                public void onReverseLookupFinished() {
                    // A lookup that reports no address leaves mFinalPoiItem null, so the next bind
                    // starts a new lookup.
                    if (address != null) {
                        mFinalPoiItem = PoiItemHelper.valueOf(mapCoord, address, ValsarenControl.RecordType.POI);

                        // The view is fetched again when the lookup finishes and skipped if null;
                        // the item stays cached, so a later bind still shows it.
                        RestoreRouteLeftPanel panel = getView();
                        if (panel != null) {
                            panel.setFinalPoiItem(mFinalPoiItem);
                        }
                    }
                }
            }, mapCoord);
        } else {
            view.setFinalPoiItem(mFinalPoiItem);
        }

        if (mLocationGroup == null) {
            if (locations == null) {
                return;
            }

            mLocationGroup = mMapHelper.createLocationGroup(locations);
        }
        // Zooms on every bind, including rebinds that reuse the cached group.
        mMapHelper.sdkZoomTo(mLocationGroup);
    }

    @Override
    protected void onStatusChanged(HudInfoAdapterStatus oldStatus, HudInfoAdapterStatus newStatus) {
        super.onStatusChanged(oldStatus, newStatus);

        // Clearing the view's listener stops a panel that is closed or unused from reporting
        // clicks; the stored listener is kept for views made later by onCreateView.
        if (newStatus == HudInfoAdapterStatus.Closed ||
                (newStatus == HudInfoAdapterStatus.Unused && getView() != null)) {
            if (getView() != null) {
                getView().setOnRestoreClickedListener(null);
            }
        }
    }

    @Override
    public RestoreRouteLeftPanel onCreateView(Context context) {
        RestoreRouteLeftPanel view = new RestoreRouteLeftPanel(context);

        // Applies a listener that was set before this view existed.
        if (listener != null) {
            view.setOnRestoreClickedListener(listener);
        }

        return view;
    }

    /**
     * Stores the listener for future views and also applies it at once to the current view, if
     * there is one.
     */
    public void setOnTimeChangedCloseListener(RestoreRouteLeftPanel.OnRestoreClickedListener listener) {
        this.listener = listener;

        if (getView() != null) {
            getView().setOnRestoreClickedListener(listener);
        }
    }

    @Override
    public boolean onAwaitRequested() {
        return false;
    }

    @Override
    public int getViewWidth(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.in_car_left_regular_size);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    /**
     * Fetched from the EvtaVo singleton on each call rather than held in a field.
     */
    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }
}
