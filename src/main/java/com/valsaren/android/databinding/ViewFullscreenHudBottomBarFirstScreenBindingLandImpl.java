/*
 * Binds one observable FullscreenHudData to a linear layout with three text views: distance to
 * destination, a left-side text built from the whole data object, and speed with units. Setters
 * and change callbacks only set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits, calls just the getters the bits select, and
 * pushes the values through BindingAdapters. The data object is registered twice: as local field 0
 * for named property changes, and as local field 1, which reacts only to whole-object
 * notifications.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudBottomBarFirstScreenBindingLandImpl extends ViewFullscreenHudBottomBarFirstScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ViewFullscreenHudBottomBarFirstScreenBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated root. Slot 0 is the root layout
        // and slots 1 to 3 are the text views, since no views are looked up by id and no layouts
        // are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudBottomBarFirstScreenBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots are reserved, one for each of the updateRegistration ids 0
        // and 1 used below.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first binding pass can set all views
        // from the current hudData, which starts out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, and this call narrows it to 0x20. 0x20 is
                // part of every mask in executeBindings, so the next pass refreshes all three text
                // views. Plain assignment drops any finer bits, which 0x20 already covers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears it, including the
            // all-bits start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 73 is the binding id of hudData
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            // Any id other than 73 leaves the binding untouched and is reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(@Nullable FullscreenHudData HudData) {
        // Moves the change listener in slot 0 from the previous data object to this one; with null
        // it only unregisters.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x1 is in every mask, so setting a new data object, or null, refreshes all three
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the object registered in setHudData. Local field 1 is the same
                // object, registered again in executeBindings.
                return onChangeHudData((FullscreenHudData) object, fieldId);
            case 1 :
                return onChangeHudDataShowETA((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    // field id 0 means that every property has changed
    private boolean onChangeHudData(FullscreenHudData hudData, int fieldId) {
        // Bits chosen here: fieldId 92 sets 0x4, which only the 0x25 mask (distance text) tests.
        // 58 sets 0x8 for mask 0x2b (showETA and left-side text), and 126 sets 0x10 for mask 0x31
        // (speed text). Any other id returns false, so that change causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudDataShowETA(FullscreenHudData hudData, int fieldId) {
        // Only whole-object notifications count on this registration; named property changes
        // arrive through local field 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When hudData is null these defaults reach the views unchanged: null strings and false.
        String hudDataDistanceToDestination = null;
        boolean hudDataShowETA = false;
        String hudDataSpeedWithUnits = null;
        FullscreenHudData hudData = mHudData;

        // 0x3f is the union of the six bits this class sets (0x1, 0x2, 0x4, 0x8, 0x10, 0x20); if
        // none is set, no getter is called.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    if (hudData != null) {
                        // read hudData.distanceToDestination
                        hudDataDistanceToDestination = hudData.getDistanceToDestination();
                    }
            }
            // 0x2b = 0x20|0x8|0x2|0x1. Example: fieldId 58 leaves dirtyFlags at 0x8. That passes
            // this test but fails 0x25 and 0x31, so only showETA is read, slot 1 is re-registered
            // and the left-side text is set.
            if ((dirtyFlags & 0x2bL) != 0) {

                    if (hudData != null) {
                        // read hudData.showETA
                        hudDataShowETA = hudData.getShowETA();
                    }
                if((dirtyFlags & 0x2bL) != 0) {
                    if(hudDataShowETA) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (hudData != null) {
                        // read hudData.speedWithUnits
                        hudDataSpeedWithUnits = hudData.getSpeedWithUnits();
                    }
            }
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            // Registers the current data object in slot 1, so later whole-object notifications
            // reach onChangeHudDataShowETA and set bit 0x2.
            updateRegistration(1, hudData);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            BindingAdapters.setTextWithSmallChars(this.mboundView1, hudDataDistanceToDestination);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Receives the whole data object, null included, rather than a single property value.
            BindingAdapters.setLeftSideText(this.mboundView2, hudData);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.setFullscreenHudSpeedWithUnits(this.mboundView3, hudDataSpeedWithUnits);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
