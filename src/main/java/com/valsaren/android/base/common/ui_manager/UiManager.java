/*
 * Base class for a HUD screen model that keeps its UI state in a UiStorage and tells one
 * HudInfoListener which info mode to show. setHudInfoType is the central step. It maps each info
 * type to one notify method, which passes the storage to the listener if one is set, and then
 * hands the type to the subclass through onHudInfoTypeChanged. getStorage first writes the
 * subclass's current info type into the storage. setStorage swaps in another storage and replays
 * its POI items and info type, so a saved state can be restored into this instance.
 */
package com.valsaren.android.base.common.ui_manager;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudInfoType;

import java.util.List;

public abstract class UiManager {
    /**
     * Shared with subclasses and passed by reference to every listener call, so changes a listener
     * makes land in this object's state.
     */
    protected UiStorage mStorage;
    private HudInfoListener mListener;

    public UiManager() {
        mStorage = new UiStorage();
    }

    public final void setHudInfoListener(HudInfoListener infoListener) {
        mListener = infoListener;
    }

    public interface HudInfoListener {
        void onRouteOverviewMode(UiStorage storage);

        void onRouteCalculationMode(UiStorage storage);

        void onRouteFreeTollRoadsMode(UiStorage storage);

        void onAlertDialogMode(UiStorage storage);

        void onDefaultMode(UiStorage storage);

        void onPoiInfoMode(UiStorage storage);

        void onSafetyCameraMode(UiStorage storage);

    }

    /**
     * Each notify method does nothing while no listener is set, so a mode change sent before
     * setHudInfoListener is dropped; recreateHudInfoElement can resend the stored type later.
     */
    public void notifyOnRouteOverviewMode() {
        if (mListener == null) {
            return;
        }

        mListener.onRouteOverviewMode(mStorage);
    }

    public void notifyOnRouteCalculationMode() {
        if (mListener == null) {
            return;
        }

        mListener.onRouteCalculationMode(mStorage);
    }

    public void notifyOnRouteFreeTollRoadsMode() {
        if (mListener == null) {
            return;
        }

        mListener.onRouteFreeTollRoadsMode(mStorage);
    }

    public void notifyAlertDialogMode() {
        if (mListener == null) {
            return;
        }

        mListener.onAlertDialogMode(mStorage);
    }

    public void notifyDefaultMode() {
        if (mListener == null) {
            return;
        }

        mListener.onDefaultMode(mStorage);
    }

    public void notifyOnPoiInfoMode() {
        if (mListener == null) {
            return;
        }

        mListener.onPoiInfoMode(mStorage);
    }

    public void notifySafetyCameraMode() {
        if (mListener == null) {
            return;
        }

        mListener.onSafetyCameraMode(mStorage);
    }

    public final UiStorage getStorage() {
        // Syncs the info type first, so the returned storage matches what getHudInfoType reports
        // at this moment.
        onSaveStorage();
        return mStorage;
    }

    public final void setStorage(UiStorage storage) {
        // The new storage must not be null, because onStorageChanged reads from it straight away.
        mStorage = storage;
        onStorageChanged(storage);
    }

    /**
     * Save current VM info to storage
     */
    protected void onSaveStorage() {
        mStorage.setHudInfoType(getHudInfoType());
    }

    /**
     * On update storage data
     */
    protected void onStorageChanged(UiStorage storage) {
        // Goes through setHudInfoType, so restoring a storage also notifies the listener and calls
        // onHudInfoTypeChanged.
        setPoiItems(storage.getPoiItems());
        setHudInfoType(storage.getHudInfoType());
    }

    public void setAlertDialogMode(int mode){
        mStorage.setAlertDialogMode(mode);

    }

    public abstract void closeInfoElement();

    public final void setPoiItems(List<PoiItem> items) {
        mStorage.setPoiItems(items);
    }

    public void setCurrentPoiItemIndex(int index) {
        mStorage.setCurrentPoiItemIndex(index);
    }

    protected abstract void onHudInfoTypeChanged(HudInfoType hudInfoType);

    public abstract HudInfoType getHudInfoType();

    public void recreateHudInfoElement() {
        // Sends the stored type again, which repeats both the listener call and
        // onHudInfoTypeChanged.
        setHudInfoType(mStorage.getHudInfoType());
    }

    public final void setHudInfoType(HudInfoType hudInfoType) {
        // A null type throws NullPointerException at the switch. A value with no case notifies no
        // listener method but still reaches onHudInfoTypeChanged.
        switch (hudInfoType) {
            case RouteCalculation:
                notifyOnRouteCalculationMode();
                break;
            case RouteOverview:
                notifyOnRouteOverviewMode();
                break;
            case RouteFreeTollRoads:
                notifyOnRouteFreeTollRoadsMode();
                break;
            case Alert:
                notifyAlertDialogMode();
                break;
            case ChangeRoute:
                // ChangeRoute stores alert dialog mode 1 before the shared alert notice, while
                // Alert and RestoreRoute keep whatever mode is already stored.
                mStorage.setAlertDialogMode(1);
                notifyAlertDialogMode();
                break;
            case RestoreRoute:
                notifyAlertDialogMode();
                break;
            case Default:
                notifyDefaultMode();
                break;
            // Both POI types share the POI info mode on the listener.
            case Poi:
            case EniroPoiSlideUp:
                notifyOnPoiInfoMode();
                break;
            case SafetyCameraInfo:
                notifySafetyCameraMode();
                break;
        }

        // Runs after the listener call, so the subclass sees the storage as the listener left it.
        onHudInfoTypeChanged(hudInfoType);
    }

}
