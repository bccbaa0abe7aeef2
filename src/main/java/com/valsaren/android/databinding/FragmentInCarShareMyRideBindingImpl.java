/*
 * Fills the share-my-ride binding: it maps the layout's views into numbered slots, keeps the bound
 * HudData and HudModeInfo, and writes arrival time and distance into two text views. Each change
 * is recorded as a bit in mDirtyFlags under the object's lock. setHudData and the field-change
 * callbacks set bits and request a rebind. executeBindings later takes and clears all bits in one
 * locked step and updates only the texts whose bits are set. Bit 0x10 is set only by
 * invalidateAll, which the constructor calls, so the first pass writes both texts.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class FragmentInCarShareMyRideBindingImpl extends FragmentInCarShareMyRideBinding  {

    /**
     * No included layouts. sViewsWithIds maps each plain view id to its index in the array that
     * mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 3 to 10 come from ids. Indices 0 to 2 are not listed; they are the root,
        // arrival-time and distance views, whose tags the constructor resets to null after
        // mapping.
        sViewsWithIds.put(R.id.progress_layout, 3);
        sViewsWithIds.put(R.id.progress_view, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.info_layout, 6);
        sViewsWithIds.put(R.id.share_button, 7);
        sViewsWithIds.put(R.id.share_button_text, 8);
        sViewsWithIds.put(R.id.share_button_hint, 9);
        sViewsWithIds.put(R.id.cancel_button, 10);
    }

    public FragmentInCarShareMyRideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, indices 0 through 10, matching the highest index the casts below
        // read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentInCarShareMyRideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 and 1, which onFieldChange treats as HudModeInfo and
        // HudData. Each cast reads the slot given in the table above, e.g. cancelButton from slot
        // 10.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (com.rentanex.android.navmiiviews.views.progress_button.ProgressButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ViewAnimator) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.valsaren.components.views.AutoResizeTextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.arrivalTime.setTag(null);
        this.distanceToDestination.setTag(null);
        this.mainLayout.setTag(null);
        // Stores this binding on the root view so later lookups of the root's binding return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both masks in executeBindings (0x16 and 0x1a), so a full
                // invalidation rewrites both texts.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts as pending; it is read under the same lock the writers
            // take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 routes to HudModeInfo and 73 to HudData. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (9 == variableId) {
            setHudModeInfo((com.valsaren.android.base.hud.controllers.HudModeInfo) variable);
        }
        else if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudModeInfo(@Nullable com.valsaren.android.base.hud.controllers.HudModeInfo HudModeInfo) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mHudModeInfo = HudModeInfo;
    }
    public void setHudData(@Nullable com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Moves observer slot 1 from the previous HudData to this one, so its later property
        // changes reach onFieldChange with localFieldId 1; passing null just ends the observation.
        updateRegistration(1, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x2 is in both text masks, so swapping the HudData object refreshes arrival time
            // and distance together.
            mDirtyFlags |= 0x2L;
        }
        // 73 is the same id setVariable uses for HudData, so listeners on this binding learn that
        // the variable changed.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot: 0 for HudModeInfo, 1 for HudData. Returning true asks
        // the base class for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHudModeInfo((com.valsaren.android.base.hud.controllers.HudModeInfo) object, fieldId);
            case 1 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo HudModeInfo, int fieldId) {
        // Only a whole-object change (fieldId 0) counts. Its bit 0x1 falls outside both 0x16 and
        // 0x1a, so a pass it triggers rewrites no text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // Field 0 (whole object) sets 0x2 and refreshes both texts. 77 sets 0x4, which only mask
        // 0x16 (arrival time) includes; 92 sets 0x8, which only 0x1a (distance) includes. For
        // example, a lone change to 92 gives 0x8, and 0x8 & 0x16 is 0, so arrival time stays
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 92) {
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
            // Copying and clearing under one lock means changes arriving during this pass set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both texts come from the same HudData instance even if setHudData replaces
        // it meanwhile.
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        java.lang.String hudDataDistanceToDestination = null;
        java.lang.String hudDataArrivalTime = null;

        // 0x1e is the union of the two text masks. When hudData is null, both strings stay null
        // and are still handed to the adapters below.
        if ((dirtyFlags & 0x1eL) != 0) {
                if ((dirtyFlags & 0x16L) != 0) {
                    if (hudData != null) {
                        // read hudData.arrivalTime
                        hudDataArrivalTime = hudData.getArrivalTime();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (hudData != null) {
                        // read hudData.distanceToDestination
                        hudDataDistanceToDestination = hudData.getDistanceToDestination();
                    }
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Runs when any of bits 0x2, 0x4 or 0x10 is set.
            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.arrivalTime, hudDataArrivalTime);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs when any of bits 0x2, 0x8 or 0x10 is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceToDestination, hudDataDistanceToDestination);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
