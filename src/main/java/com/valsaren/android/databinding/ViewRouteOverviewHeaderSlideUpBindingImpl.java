/*
 * Concrete binding for the route-overview header layout. It finds the header's views, hands them
 * to the base class, and keeps the dirty-flag bookkeeping for one HudData listener slot. Bit 0x1
 * marks a whole-object change reported in slot 0, and bit 0x2 is the full refresh set by
 * invalidateAll. executeBindings only takes and clears these bits and writes to no view, and
 * setHudData only stores the reference.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ViewRouteOverviewHeaderSlideUpBindingImpl extends ViewRouteOverviewHeaderSlideUpBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1–8; slot 0 is the root LinearLayout, which mapBindings finds by its
     * binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_street_name, 1);
        sViewsWithIds.put(R.id.toll_roads_image, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.full_distance, 4);
        sViewsWithIds.put(R.id.distinct_units, 5);
        sViewsWithIds.put(R.id.arrival_time, 6);
        sViewsWithIds.put(R.id.start_route, 7);
        sViewsWithIds.put(R.id.timer, 8);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll reduces it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Nine slots, indices 0–8, cover the root plus the eight id-mapped views.
     */
    public ViewRouteOverviewHeaderSlideUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewRouteOverviewHeaderSlideUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses one listener slot. timeToGo gets null because sViewsWithIds has no entry for it, so
        // that field stays null in this binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.valsaren.components.views.AutoResizeTextView) bindings[1]
            , (com.valsaren.android.regular.hud.PulseButton) bindings[7]
            , (android.widget.TextView) null
            , (com.valsaren.android.regular.common.waiting_button.WaitingButton) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the root's binding tag after mapping and ties the root view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2 and requests a rebind. hasPendingBindings stays true until executeBindings
     * clears the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only variable id 73 is accepted, and it goes to setHudData. Other ids return false. A wrong
     * type for id 73 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference that getHudData returns. No listener slot is registered and no dirty
     * bit is set here.
     */
    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData hudData) {
        this.mHudData = hudData;
    }

    /**
     * Only slot 0 is handled. onChangeHudData marks 0x1 when fieldId is 0 and returns false for
     * any other field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData hudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, which leaves hasPendingBindings false. The bits
     * are not used after that.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
