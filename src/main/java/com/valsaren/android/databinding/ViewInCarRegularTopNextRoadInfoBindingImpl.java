/*
 * Drives the address text of the next-road info view from a HudData. setHudData, or a change of
 * property 85, sets a dirty bit, and executeBindings reads getNextAddress and writes it to
 * addressInfo through TextViewBindingAdapter. Only local field 0 is observed. The RoadNumberView
 * is located and exposed, but no value is bound to it here.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ViewInCarRegularTopNextRoadInfoBindingImpl extends ViewInCarRegularTopNextRoadInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the road_number_next id to slot 2, because that view is found by id rather than by a
     * binding tag; slots 0 and 1 come from tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.road_number_next, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ViewInCarRegularTopNextRoadInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root FrameLayout at 0, the address text at 1 and the road number view
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewInCarRegularTopNextRoadInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.valsaren.android.base.hud.road_number.RoadNumberView) bindings[2]
            );
        // Clears the mapping tags on the views that carried them; the road number view was found
        // by id and keeps its tag.
        this.addressInfo.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and the single mask 0x7 in executeBindings includes
                // it.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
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
        // Moves the observer on local field 0 to the new object, so its later property changes
        // reach onChangeHudData.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // fieldId 0 means the whole object changed, the others are property ids
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 85 sets 0x2, which the 0x7 mask covers, so a change re-reads nextAddress;
            // any other property id returns false and triggers nothing.
            case 85: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the flags under the lock, so a change made during the pass
        // schedules another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hudDataNextAddress = null;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;

        // Bits 0x1, 0x2 and 0x4 all lead to the same single read and write; with a null hudData
        // the address text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {




                if (hudData != null) {
                    // read hudData.nextAddress
                    hudDataNextAddress = hudData.getNextAddress();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressInfo, hudDataNextAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
