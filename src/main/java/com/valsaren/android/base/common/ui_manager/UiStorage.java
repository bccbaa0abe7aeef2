/*
 * Plain holder for the HUD screen state that UiManager saves and restores: the current info type,
 * the POI list and selected index, the alert dialog mode, and two flags. It does no checks. The
 * info type starts as Default, the ints at 0, the flags false and the POI list null.
 */
package com.valsaren.android.base.common.ui_manager;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudInfoType;

import java.util.List;

public class UiStorage {

    private List<PoiItem> mPoiItems;
    private HudInfoType mCurrentInfoType;
    private int mAlertDialogMode;
    private int mCurrentPoiItemIndex;
    private boolean mPoiGlobalMode;
    private boolean mIsDemoRouteReachedFinish = false ;

    public UiStorage(){
        mCurrentInfoType = HudInfoType.Default;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        // Keeps the caller's list reference, so later changes to that list show through here.
        mPoiItems = poiItems;
    }

    public void setHudInfoType(HudInfoType mCurrentInfoElement) {
        this.mCurrentInfoType = mCurrentInfoElement;
    }

    public HudInfoType getHudInfoType() {
        return mCurrentInfoType;
    }

    public List<PoiItem> getPoiItems(){
        return mPoiItems;
    }

    public int getAlertDialogMode(){
        return mAlertDialogMode;
    }

    public void setAlertDialogMode(int mode){
        mAlertDialogMode = mode;
    }

    public int getCurrentPoiItemIndex() {
        return mCurrentPoiItemIndex;
    }

    /**
     * Not checked against the POI list, so callers must keep the index in range.
     */
    public void setCurrentPoiItemIndex(int currentPoiItemIndex) {
        this.mCurrentPoiItemIndex = currentPoiItemIndex;
    }

    public boolean isPoiGlobalMode() {
        return mPoiGlobalMode;
    }

    public void setPoiGlobalMode(boolean poiGlobalMode) {
        this.mPoiGlobalMode = poiGlobalMode;
    }

    public boolean isDemoRouteReachedFinish() {
        return mIsDemoRouteReachedFinish;
    }

    public void setDemoRouteReachedFinish(boolean demoRouteReachedFinish) {
        mIsDemoRouteReachedFinish = demoRouteReachedFinish;
    }
}
