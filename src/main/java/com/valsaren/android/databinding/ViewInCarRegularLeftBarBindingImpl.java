/*
 * Keeps the widgets of an in-car left bar in step with one HudData object. setHudData, or a
 * property change on that object, sets bits in mDirtyFlags, and requestRebind schedules a pass.
 * executeBindings then calls only the HudData getters whose bits are set and pushes the values to
 * the matching views and to the switcher. The same HudData is observed under three local field
 * ids: 1 from setHudData, and 0 and 2 registered during executeBindings, so each id has its own
 * whole-object bit. All reads and writes of mDirtyFlags happen under the instance lock.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewInCarRegularLeftBarBindingImpl extends ViewInCarRegularLeftBarBinding  {

    /**
     * With no included layouts and no id-to-slot table, mapBindings finds every bound view in the
     * root by its binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each bound view is held by its slot index in the mapBindings array; slot 4 goes to the
     * superclass constructor as inCarRegularLeftSwitcher.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final com.valsaren.android.in_car.common.views.InCarBatteryProgressView mboundView5;
    private final com.valsaren.android.in_car.hud.common.RouteProgressInCarView mboundView6;

    public ViewInCarRegularLeftBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, one per tagged view; the filled array is handed to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewInCarRegularLeftBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable field ids (0, 1 and 2) that updateRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 3
            , (com.valsaren.android.in_car.hud.navigation_info.RegularLeftSwitchTextView) bindings[4]
            );
        // The tags were only needed to locate the views during mapBindings, so they are cleared
        // before setRootTag marks the root as owned by this binding.
        this.inCarRegularLeftSwitcher.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.valsaren.android.in_car.common.views.InCarBatteryProgressView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.valsaren.android.in_car.hud.common.RouteProgressInCarView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // This runs last so the first pass sees every view assigned, and it replaces the all-ones
        // initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x1000 alone is enough because every mask in
                // executeBindings includes it, so the next pass refreshes all views.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added after the last executeBindings cleared the field,
            // means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any other id returns false, so a caller that sets variables by id can tell this binding
        // did not take the value.
        boolean variableSet = true;
        // 73 is the binding id of the hudData variable
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Moves the listener on local field 1 from the old object to the new one, so later
        // property changes of the new HudData reach onFieldChange with id 1.
        updateRegistration(1, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x2 is in every read mask, so a new HudData, or null, refreshes all views and
            // re-registers local fields 0 and 2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local field id given to updateRegistration; true tells the caller a rebind
        // is needed, and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHudDataShowTimeHudDataHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
            case 1 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
            case 2 :
                return onChangeHudDataSomethingChangedHudDataHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 reacts only to whole-object notifications; its bit 0x1 appears only in the showTime
     * mask 0x1043, so it re-evaluates showTime and the switcher's animated text.
     */
    private boolean onChangeHudDataShowTimeHudDataHudData(com.valsaren.android.base.hud.controllers.HudData HudDataShowTime, int fieldId) {
        switch (fieldId) {
            // 0 means the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each known property id sets one bit, and the masks in executeBindings tie that bit to one
     * getter. For example, id 25 sets 0x800, which only mask 0x1802 matches, so only progressLevel
     * is read and only setProgressLevel runs. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // fieldId 0 means the whole object changed, the others are property ids
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 77: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 101: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 128: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 84: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 43: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 112: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 55: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in mask 0x1086, so a whole-object change on field 2 re-reads
     * somethingChanged and calls the switcher's updateText.
     */
    private boolean onChangeHudDataSomethingChangedHudDataHudData(com.valsaren.android.base.hud.controllers.HudData HudDataSomethingChanged, int fieldId) {
        switch (fieldId) {
            // 0 means the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive while views are
        // updated set fresh bits in mDirtyFlags and get their own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when hudData is null or a group is clean; with a null HudData the
        // views receive null strings and bitmap, 0, false and 0f.
        java.lang.String hudDataDistanceToDirection = null;
        com.valsaren.android.base.hud.controllers.HudData hudDataShowTimeHudData = null;
        boolean hudDataIsSomethingChanged = false;
        int hudDataIdDirectionWhiteImage = 0;
        boolean hudDataIsCharging = false;
        int hudDataBatteryLevel = 0;
        android.graphics.Bitmap hudDataTrafficBitmap = null;
        java.lang.String hudDataArrivalTime = null;
        float hudDataProgressLevel = 0f;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        boolean hudDataShowTime = false;

        // 0x1fff covers bits 0x1 through 0x1000, which is every bit the change handlers and
        // invalidateAll can set.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each group mask is the property's own bit plus 0x2 (new HudData) and 0x1000
            // (invalidateAll); here 0x20 is the bit for property 128.
            if (((dirtyFlags & 0x1022L) != 0)) {

                    if (hudData != null) {
                        // read hudData.distanceToDirection
                        hudDataDistanceToDirection = hudData.getDistanceToDirection();
                    }
            }


            if (((dirtyFlags & 0x1102L) != 0)) {

                    if (hudData != null) {
                        // read hudData.isCharging
                        hudDataIsCharging = hudData.getIsCharging();
                    }
            }


            if (((dirtyFlags & 0x1202L) != 0)) {

                    if (hudData != null) {
                        // read hudData.batteryLevel
                        hudDataBatteryLevel = hudData.getBatteryLevel();
                    }
            }


            if (((dirtyFlags & 0x1402L) != 0)) {

                    if (hudData != null) {
                        // read hudData.trafficBitmap
                        hudDataTrafficBitmap = hudData.getTrafficBitmap();
                    }
            }


            if (((dirtyFlags & 0x1012L) != 0)) {

                    if (hudData != null) {
                        // read hudData.idDirectionWhiteImage
                        hudDataIdDirectionWhiteImage = hudData.getIdDirectionWhiteImage();
                    }
            }


            if (((dirtyFlags & 0x100aL) != 0)) {

                    if (hudData != null) {
                        // read hudData.arrivalTime
                        hudDataArrivalTime = hudData.getArrivalTime();
                    }
            }


            // Mask 0x1086 also includes 0x4, the whole-object bit of local field 2, alongside 0x80
            // for property 43.
            if (((dirtyFlags & 0x1086L) != 0)) {

                    if (hudData != null) {
                        // read hudData.somethingChanged
                        hudDataIsSomethingChanged = hudData.isSomethingChanged();
                    }
                if((dirtyFlags & 0x1086L) != 0) {
                    if(hudDataIsSomethingChanged) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }


            if (((dirtyFlags & 0x1802L) != 0)) {

                    if (hudData != null) {
                        // read hudData.progressLevel
                        hudDataProgressLevel = hudData.getProgressLevel();
                    }
            }


            // Mask 0x1043 also includes 0x1, the whole-object bit of local field 0, alongside 0x40
            // for property 84.
            if (((dirtyFlags & 0x1043L) != 0)) {
                    if (hudData != null) {
                        // read hudData.showTime
                        hudDataShowTime = hudData.getShowTime();
                    }
                if((dirtyFlags & 0x1043L) != 0) {
                    if(hudDataShowTime) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // Registers the current HudData as local field 0 whenever the showTime group is dirty, so
        // later whole-object changes on it set 0x1; passing a different object moves the listener.
        if ((dirtyFlags & 0x1043L) != 0) {
            updateRegistration(0, hudData);
            hudDataShowTimeHudData = hudData;
        }
        // Does the same for local field 2 and the somethingChanged group, whose whole-object
        // changes set 0x4.
        if ((dirtyFlags & 0x1086L) != 0) {
            updateRegistration(2, hudData);
        }
        if ((dirtyFlags & 0x1043L) != 0) {

            // The switcher gets the HudData itself rather than a single value, and only when the
            // showTime group is dirty; with a null hudData it receives null.
            this.inCarRegularLeftSwitcher.setAnimatedText(hudDataShowTimeHudData);
        }
        if ((dirtyFlags & 0x1086L) != 0) {

            this.inCarRegularLeftSwitcher.updateText(hudData);
        }
        if ((dirtyFlags & 0x100aL) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.mboundView1, hudDataArrivalTime);
        }
        if ((dirtyFlags & 0x1012L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.loadImage(this.mboundView2, hudDataIdDirectionWhiteImage);
        }
        if ((dirtyFlags & 0x1022L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView3, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0x1102L) != 0) {

            // Both battery setters target the same view but on separate bits, so a charge change
            // (0x100) does not re-push the level (0x200).
            this.mboundView5.setBatteryCharge(hudDataIsCharging);
        }
        if ((dirtyFlags & 0x1202L) != 0) {

            this.mboundView5.setProgress(hudDataBatteryLevel);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            this.mboundView6.setBackgroundLine(hudDataTrafficBitmap);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.mboundView6.setProgressLevel(hudDataProgressLevel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
