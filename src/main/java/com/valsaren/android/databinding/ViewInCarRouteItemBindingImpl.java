/*
 * Binds one value of a HudData, its distance units, to the measureCalculating TextView of a route
 * item; the other seven views are only located and exposed. setHudData, and changes to property
 * 65, set dirty bits, and executeBindings reads getDistanceUnits once per pass. Only local field 0
 * is observed.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ViewInCarRouteItemBindingImpl extends ViewInCarRouteItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views are found by their ids and placed in slots 2 to 7; slots 0 (the wrapper layout)
     * and 1 (measureCalculating) come from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.speed_information, 3);
        sViewsWithIds.put(R.id.travel_time, 4);
        sViewsWithIds.put(R.id.toll_roads_image, 5);
        sViewsWithIds.put(R.id.arrival_time, 6);
        sViewsWithIds.put(R.id.full_distance, 7);
    }

    public ViewInCarRouteItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewInCarRouteItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order; for example
        // arrivalTime is slot 6 and fullDistance is slot 7.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Only the two tagged views need their tags cleared; the six found by id keep theirs.
        this.measureCalculating.setTag(null);
        this.wrapperLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and lies inside the 0x7 mask that executeBindings
                // tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any bit left set, for example by a change after the last pass cleared the flags,
                // means a pass is still owed.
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
        // Moves the observer on local field 0 to the new object, so its property changes reach
        // onChangeHudData.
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
            // Property 65 sets 0x2. All three bits fall inside 0x7, so both this change and a
            // whole-object change re-read the distance units. Other ids return false.
            case 65: {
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
        // Copies and clears the flags under the lock, so a change during the pass leaves a bit set
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hudDataDistanceUnits = null;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;

        if ((dirtyFlags & 0x7L) != 0) {





                if (hudData != null) {
                    // read hudData.distanceUnits
                    hudDataDistanceUnits = hudData.getDistanceUnits();
                }
        }
        // With a null hudData, null is written to the text view.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.measureCalculating, hudDataDistanceUnits);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
