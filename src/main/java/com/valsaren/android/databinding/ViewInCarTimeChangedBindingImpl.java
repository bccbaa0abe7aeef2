/*
 * Binds one HudData object to the time-changed layout: the new arrival time, the time change and
 * its reason become text, and the better-route state sets backgrounds and text styling.
 * setHudData, directly or through setVariable, stores the object, subscribes to its property
 * changes and sets a dirty bit. onChangeHudData turns each later property change into its own bit.
 * executeBindings reads only the properties whose bits are set and updates only the views that
 * depend on them. The dirty word mDirtyFlags is shared by all these paths and guarded by
 * synchronized(this).
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewInCarTimeChangedBindingImpl extends ViewInCarTimeChangedBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views exposed as fields have ids; the views in slots 1 to 6 are found by
        // layout tags, and slot 0 is the root, giving the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.in_car_close_time_changed, 8);
        sViewsWithIds.put(R.id.in_car_offer_new_route_cancel, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView5;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView6;

    public ViewInCarTimeChangedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewInCarTimeChangedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which setHudData uses for the HudData
        // object.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[8]
            , (com.rentanex.android.navmiiviews.views.progress_button.ProgressButton) bindings[9]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Views 1 to 6 have no ids and receive the values in executeBindings; each layout tag is
        // cleared once the reference is held.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.valsaren.components.views.AutoResizeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.valsaren.components.views.AutoResizeTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask in executeBindings (0x23, 0x25, 0x29, 0x31 and
                // 0x3f), so the next pass rereads every property and refreshes all four outputs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 73: hudData variable id
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            // Any other id is not a variable of this layout, and returning false tells the caller
            // it was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(@Nullable com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Moves the property listener in observer slot 0 from the previous object to the new one;
        // with null, nothing is observed.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new object, or null, refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        // Reports the hudData variable change to observers of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registration, so every callback here comes from the
                // current HudData.
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised property sets only its own bit and returns true, which makes the library
     * schedule a rebind; an unrecognised field id returns false and nothing is redrawn.
     */
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hudData.isBetterRoute
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // hudData.newArrivalTime
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hudData.timeChanged
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // hudData.timeChangedReason
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a property change during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when hudData is null, so each adapter still runs and
        // receives null text or false.
        java.lang.String hudDataNewArrivalTime = null;
        java.lang.String hudDataTimeChanged = null;
        boolean hudDataIsBetterRoute = false;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        java.lang.String hudDataTimeChangedReason = null;

        // Each mask joins the property's own bit with 0x1 and 0x20. For example, a newArrivalTime
        // change sets 0x4: 0x4 & 0x25 is non-zero while 0x4 & 0x23, 0x29 and 0x31 are zero, so
        // only the arrival time is read and only mboundView2 is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x25L) != 0) && (hudData != null)) {
                // read hudData.newArrivalTime
                hudDataNewArrivalTime = hudData.getNewArrivalTime();
            }
            if (((dirtyFlags & 0x29L) != 0) && (hudData != null)) {
                // read hudData.timeChanged
                hudDataTimeChanged = hudData.getTimeChanged();
            }
            if (((dirtyFlags & 0x23L) != 0) && (hudData != null)) {
                // read hudData.isBetterRoute
                hudDataIsBetterRoute = hudData.getIsBetterRoute();
            }
            if (((dirtyFlags & 0x31L) != 0) && (hudData != null)) {
                // read hudData.timeChangedReason
                hudDataTimeChangedReason = hudData.getTimeChangedReason();
            }
        }
        // One value drives three views together: the backgrounds of both halves and the styling of
        // mboundView5.
        if ((dirtyFlags & 0x23L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setTypeTimeChangedBackgroundLeft(this.mboundView1, hudDataIsBetterRoute);
            com.valsaren.android.base.common.BindingAdapters.setTypeTimeChangedBackgroundRight(this.mboundView3, hudDataIsBetterRoute);
            com.valsaren.android.base.common.BindingAdapters.setTypeTimeChanged(this.mboundView5, hudDataIsBetterRoute);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The arrival time and the time change both go through setTextWithSmallChar, while the
            // reason below uses the library's plain setText.
            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView2, hudDataNewArrivalTime);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView4, hudDataTimeChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, hudDataTimeChangedReason);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.isBetterRoute
        flag 2 (0x4L): hudData.newArrivalTime
        flag 3 (0x8L): hudData.timeChanged
        flag 4 (0x10L): hudData.timeChangedReason
        flag 5 (0x20L): null
    flag mapping end*/
}
