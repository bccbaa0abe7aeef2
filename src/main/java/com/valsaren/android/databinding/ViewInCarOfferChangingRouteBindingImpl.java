/*
 * Fills three text views from a HudData object and rewrites only the views whose source property
 * changed. setHudData and property-change callbacks set bits in mDirtyFlags while holding the
 * instance lock. executeBindings later takes and clears those bits and calls only the getters
 * whose bits are set. Bit 0 marks the whole object, bits 1 to 3 mark newArrivalTime, timeChanged
 * and routeVia, and bit 4 is the full-refresh bit set by invalidateAll. Each view's mask therefore
 * combines its own bit with bits 0 and 4.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;

public class ViewInCarOfferChangingRouteBindingImpl extends ViewInCarOfferChangingRouteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings. Slots 4 to 6 go to the
        // parent's public fields, and slots 0 to 3 are the views this class keeps for itself.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.in_car_offer_new_route_cancel, 5);
        sViewsWithIds.put(R.id.in_car_offer_new_route_confirm, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView3;

    public ViewInCarOfferChangingRouteBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array: the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewInCarOfferChangingRouteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 is the HudData registered in
        // setHudData.
        super(bindingComponent, root, 1
            , (com.rentanex.android.navmiiviews.views.progress_button.ProgressButton) bindings[5]
            , (com.rentanex.android.navmiiviews.views.progress_button.ProgressButton) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.valsaren.components.views.AutoResizeTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the text views are filled even if setHudData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is part of every per-view mask (0x13, 0x15,
                // 0x19), so the next pass refreshes all three views.
                mDirtyFlags = 0x10L;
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
        // 73: hudData
        if (73 == variableId) {
            setHudData((HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable HudData HudData) {
        // Moves observation in slot 0 to the new object, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own hudData property first, then schedules
        // executeBindings.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((HudData) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for the property ids the layout reads, so the caller schedules a rebind. For
     * example, a newArrivalTime change sets 0x2, which matches only mask 0x13, so only mboundView1
     * is rewritten.
     */
    private boolean onChangeHudData(HudData HudData, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 40: newArrivalTime
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 106: timeChanged
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 46: routeVia
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means changes that arrive during the pass set
            // fresh bits for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HudData hudData = mHudData;
        java.lang.String timeChangedHudDataGetTimeChanged = null;
        java.lang.String newArrivalTimeHudDataGetNewArrivalTime = null;
        java.lang.String routeViaHudDataGetRouteVia = null;

        // 0x1f covers all five bits, so the reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {



                // read hudData.routeVia
                routeViaHudDataGetRouteVia = ((dirtyFlags & 0x19L) != 0) && (hudData != null) ? hudData.getRouteVia() : null;
                // read hudData.newArrivalTime
                newArrivalTimeHudDataGetNewArrivalTime = ((dirtyFlags & 0x13L) != 0) && (hudData != null) ? hudData.getNewArrivalTime() : null;
                // read hudData.timeChanged
                timeChangedHudDataGetTimeChanged = ((dirtyFlags & 0x15L) != 0) && (hudData != null) ? hudData.getTimeChanged() : null;
        }
        // Example: after setHudData the flags are 0x1, which matches 0x13, 0x15 and 0x19, so all
        // three views update. If hudData is null, each view receives null.
        if ((dirtyFlags & 0x13L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView1, newArrivalTimeHudDataGetNewArrivalTime);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView2, timeChangedHudDataGetTimeChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, routeViaHudDataGetRouteVia);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.newArrivalTime
        flag 2 (0x4L): hudData.timeChanged
        flag 3 (0x8L): hudData.routeVia
        flag 4 (0x10L): hudData.null
    flag mapping end*/
}
