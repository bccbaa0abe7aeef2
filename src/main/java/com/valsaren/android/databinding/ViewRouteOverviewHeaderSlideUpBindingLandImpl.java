/*
 * Binds a landscape route overview header layout to a hudData variable. A static table maps view
 * ids to slots of the bindings array, and the constructor casts those slots into the superclass's
 * view fields. A dirty-flag word, guarded by the object lock, records pending work set by
 * setVariable or onFieldChange. executeBindings later snapshots the flags and clears them. The
 * constructor ends with invalidateAll, so a first rebind is always requested.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewRouteOverviewHeaderSlideUpBindingLandImpl extends ViewRouteOverviewHeaderSlideUpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot that mapBindings fills for that view id. Slots 1 to 8 are used
        // here and slot 0 holds the root, which is why the constructor asks for 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_street_name, 1);
        sViewsWithIds.put(R.id.toll_roads_image, 2);
        sViewsWithIds.put(R.id.full_distance, 3);
        sViewsWithIds.put(R.id.distinct_units, 4);
        sViewsWithIds.put(R.id.time_to_go, 5);
        sViewsWithIds.put(R.id.arrival_time, 6);
        sViewsWithIds.put(R.id.start_route, 7);
        sViewsWithIds.put(R.id.timer, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewRouteOverviewHeaderSlideUpBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewRouteOverviewHeaderSlideUpBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the library there is one observable local field, id 0, which onFieldChange
        // handles. The fourth view argument is null because no id in sViewsWithIds maps to that
        // slot.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (null)
            , (com.valsaren.components.views.AutoResizeTextView) bindings[1]
            , (com.valsaren.android.regular.hud.PulseButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.valsaren.android.regular.common.waiting_button.WaitingButton) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then the root is tagged with this binding so
        // the binding can be found from its root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending hudData bit is replaced by the 0x2
                // bit, which still counts as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 73 is the id of the hudData variable
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            // Any other id leaves variableSet false, so the caller learns this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable com.valsaren.android.base.hud.controllers.HudData HudData) {
        this.mHudData = HudData;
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
        // Field id 0 means the whole object changed. Returning true makes the library schedule a
        // rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock keeps any change flagged after this point for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): null
    flag mapping end*/
}
