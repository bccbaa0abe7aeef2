/*
 * Base for paged POI info panels. It binds one POI item per page and starts a reverse lookup to
 * fill in an address when the item has none. On each page change it adds the current item to
 * zoomSet and either asks the subclass to zoom or tells it zooming was skipped. A
 * SearchStackManager is asked once, at construction, whether a search is stacked. That answer
 * decides the back button's visibility, whether back re-shows the search, and whether closing pops
 * the search stack.
 */
package com.valsaren.android.in_car.hud.poi_info.left_panel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.elements.poi_balloon.PoiBalloon;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapterStatus;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoListAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.StackableAdapter;
import com.valsaren.android.in_car.hud.poi_info.InCarPoiInfoFragment;

import java.util.HashSet;
import java.util.List;

import evtavo.ValsarenControl;

public abstract class PoiInfoLeftAdapter<T extends PoiInfoView> extends HudInfoListAdapter<T> implements StackableAdapter, PoiInfoView.PoiInfoListener, ContentHolder {
    public static final String TAG = PoiInfoLeftAdapter.class.getSimpleName();

    /**
     * Turned off for good by showDataWithoutZoom; nothing here sets it back to true.
     */
    private boolean mMoveToPoint = false;
    /**
     * Read only in the constructors, so later changes to the search stack are not seen by this
     * adapter.
     */
    private boolean mHasSearchInStack = false;
    private SearchStackManager mSearchStackManager;
    private final PoiInfoContent mContent;
    private final List<PoiItem> mPoiItemList;
    private PoiInfoListener mListener;
    /**
     * Acts as a one-shot switch: onCurrentPageChanged passes the value on and then resets it to
     * true, so setMakeZoom(false) affects only the next page change.
     */
    private boolean makeZoom = true;
    private boolean useRecordTypeForZoom = true;
    private boolean showGpsPosition = true;
    private final HudData mHudData;
    private final ValsarenControl mValsarenControl;
    private final MapHelper mMapHelper;
    /**
     * Collects every item shown as the current page; nothing here removes entries, so the set
     * grows as the user pages.
     */
    protected HashSet<PoiItem> zoomSet = new HashSet<>();
    protected OnZoomListener zoomListener;

    public PoiInfoLeftAdapter(HudData hudData, PoiInfoContent content,
                              ValsarenControl valsarenControl, MapHelper mapHelper, boolean moveToPoint,
                              SearchStackManager searchStackManager) {
        mContent = content;
        mPoiItemList = content.getPoiItemList();
        mHudData = hudData;
        mValsarenControl = valsarenControl;
        mMoveToPoint = moveToPoint;
        mMapHelper = mapHelper;
        mSearchStackManager = searchStackManager;
        mHasSearchInStack = mSearchStackManager.hasSearchInStack();
        setCurrentIndex(content.getCurrentPoiItemIndex());
    }

    /**
     * Adapters built this way have no content object, so getContent returns null and zoom requests
     * carry null content.
     */
    public PoiInfoLeftAdapter(HudData hudData, List<PoiItem> poiItemList, int fromIndex,
                              ValsarenControl valsarenControl, MapHelper mapHelper, boolean moveToPoint,
                              SearchStackManager searchStackManager) {
        mPoiItemList = poiItemList;
        mHudData = hudData;
        mValsarenControl = valsarenControl;
        mMoveToPoint = moveToPoint;
        mMapHelper = mapHelper;
        mSearchStackManager = searchStackManager;
        mHasSearchInStack = mSearchStackManager.hasSearchInStack();
        mContent = null;
        setCurrentIndex(fromIndex);
    }

    public void setPoiInfoListener(PoiInfoListener listener) {
        mListener = listener;
    }

    @Override
    public PoiInfoContent getContent() {
        return mContent;
    }

    protected final ValsarenControl getValsarenControl() {
        return mValsarenControl;
    }

    protected final MapHelper getMapHelper() {
        return mMapHelper;
    }

    public final List<PoiItem> getPoiItems() {
        return mPoiItemList;
    }

    public void setMakeZoom(boolean makeZoom) {
        this.makeZoom = makeZoom;
    }

    public void setShowGpsPosition(boolean showGpsPosition) {
        this.showGpsPosition = showGpsPosition;
    }

    public void setUseRecordTypeForZoom(boolean useRecordTypeForZoom) {
        this.useRecordTypeForZoom = useRecordTypeForZoom;
    }

    @Override
    protected int getItemsCount() {
        // A null list gives zero pages.
        if (mPoiItemList == null) {
            return 0;
        }
        return mPoiItemList.size();
    }

    @Override
    protected void onBindPageView(T view, int position) {
        final PoiItem item = mPoiItemList.get(position);
        // The view is bound at once with the address still empty. The lookup updates the item
        // itself and, when it finishes, points the current balloon (if any) at the item and
        // refreshes it.
        if (PoiItemHelper.isEmptyAddress(item)) {
            mValsarenControl.startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
                @Override
                public void onReverseLookupItemAdded(ValsarenControl.Address address) {
                    PoiItemHelper.updatePoiItemAddress(item, address);
                }

                @Override
                public void onReverseLookupFinished() {
                    PoiBalloon.SimpleBalloonMapElement balloon = PoiBalloon.getBalloon();
                    if (balloon != null) {
                        balloon.setLocation(item);
                        balloon.notifyDataUpdated();
                    }
                }
            }, item.location);
        }
        view.setData(item);
        // The counter is one-based: position 0 of 5 items is shown as 1 of 5.
        view.setCounterNumbers(position + 1, getItemsCount());
        view.setPoiInfoListener(this);
        if (getManager() != null) {
            // The back button shows when another adapter comes before this one or a search is
            // stacked.
            boolean visible = getManager().getPreCurrentAdapter() != null || mHasSearchInStack;
            view.setBackButtonVisibility(visible);
        }
    }

    @Override
    protected void onStatusChanged(HudInfoAdapterStatus oldStatus, HudInfoAdapterStatus newStatus) {
        super.onStatusChanged(oldStatus, newStatus);
        // The search stack is popped only when the panel closes from Attached or Displayed;
        // closing from any other status leaves the stack as it is.
        boolean adapterDisplayed = oldStatus == HudInfoAdapterStatus.Attached || oldStatus == HudInfoAdapterStatus.Displayed;
        if (adapterDisplayed && newStatus == HudInfoAdapterStatus.Closed) {
            if (mHasSearchInStack) {
                mSearchStackManager.popSearchStack();
            }

        }
    }

    public final HudData getHudData() {
        return mHudData;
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
    public void onPoiInfoInformationClick(PoiItem poiItem) {
        if(mListener != null) {
            mListener.onPoiInfoInformationClick(poiItem);
        }
    }

    @Override
    public void onNextPageClick() {
        nextData();
    }

    @Override
    public void onPrevPageClick() {
        prevData();
    }

    @Override
    public void onBackClick() {
        // The stacked search is re-shown before this adapter leaves the stack.
        if (mHasSearchInStack) {
            mSearchStackManager.showSearch();
        }
        popStack();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled.
        onBackClick();
        return true;
    }

    @Override
    public void onCloseClick() {
        close();
    }

    public final PoiItem getPoiItemByIndex(int index) {
        // Returns null for a null list; an index outside the list makes get throw.
        return mPoiItemList == null? null: mPoiItemList.get(index);
    }

    public void showDataWithoutZoom(int index) {
        mMoveToPoint = false;
        showData(index);
    }

    public void notifyOnZoomingToPoiItem(PoiInfoContent content, HashSet<PoiItem> zoomSet, int zoomMode, boolean showGpsPosition, boolean makeZoom, boolean makeZoomToAll, boolean enableZoomLimitation) {
        onZoomingToPoiItem(content, zoomSet, zoomMode, showGpsPosition, makeZoom, makeZoomToAll, enableZoomLimitation);
    }

    @Override
    protected void onCurrentPageChanged(int pageIndex) {
        super.onCurrentPageChanged(pageIndex);
        PoiItem poi = getCurrentPoiItem();
        zoomSet.add(poi);
        if (mMoveToPoint) {
            notifyOnZoomingToPoiItem(mContent, zoomSet, 2, showGpsPosition, makeZoom, false, false);
        } else {
            notifyOnIgnoringZoomingToPoiItem(pageIndex);
        }
        makeZoom = true;
    }

    private void notifyOnIgnoringZoomingToPoiItem(int currentIndex) {
        onIgnoringZoomingToPoiItem(currentIndex);
    }

    /**
     * Returns true only when the other adapter's tag equals this class's TAG; a null adapter gives
     * false.
     */
    @Override
    public boolean onAwaitRequested(HudInfoAdapter adapter) {
        if (adapter == null) {
            return false;
        }
        return TextUtils.equals(adapter.getTag(), PoiInfoLeftAdapter.TAG);
    }

    @Override
    public boolean onAwaitRequested() {
        return false;
    }

    @Override
    public boolean onResurrectionRequested(HudInfoAdapter adapter) {
        return !TextUtils.equals(adapter.getTag(), PoiInfoLeftAdapter.TAG);
    }

    public PoiItem getCurrentPoiItem() {
        List<PoiItem> items = getPoiItems();
        int curPageIndex = getCurrentPageIndex();
        // Returns null when there is no list or the page index is past its end.
        if (items == null || items.size() <= curPageIndex) {
            return null;
        }
        return items.get(curPageIndex);
    }

    /**
     * Empty hook; subclasses override it to react when a page change did not zoom.
     */
    protected void onIgnoringZoomingToPoiItem(int currentIndex) {

    }

    /**
     * Empty hook; subclasses override it to act on zoom requests.
     */
    protected void onZoomingToPoiItem(PoiInfoContent content, HashSet<PoiItem> zoomSet, int zoomMode, boolean showGpsPosition, boolean makeZoom, boolean makeZoomToAll, boolean enableZoomLimitation) {

    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public interface OnZoomListener {
        void onZoomingToPoiItem(PoiInfoContent content, HashSet<PoiItem> zoomSet, int zoomMode, boolean showGpsPosition, boolean makeZoom, boolean makeZoomToAll, boolean enableZoomLimitation);
    }

    public interface PoiInfoListener extends InCarPoiInfoFragment.PoiFullInfoListener {
        void onPoiInfoInformationClick(PoiItem item);
    }

    /**
     * Callbacks into whatever holds the search screen that this panel may have been opened from.
     */
    public interface SearchStackManager {
        void showSearch();
        void popSearchStack();
        boolean hasSearchInStack();
    }
}
