/*
 * Keeps the bottom bar's three text views in step with a FullscreenHudData object and updates only
 * the views whose inputs changed. setHudData and the data object's property callbacks set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then takes and clears
 * the bits, reads somethingChanged and showETA only when their masks match, and calls the
 * BindingAdapters. Here the first TextView gets the right-hand text and the third gets the left
 * text. The data object sits in observer slot 0 from setHudData and in slots 1 and 2 from
 * executeBindings.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudBottomBarBindingLandImpl extends ViewFullscreenHudBottomBarBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewFullscreenHudBottomBarBindingLandImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views by index (the LinearLayout root and three TextViews); with both
        // tables null, no included layouts or id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudBottomBarBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: 0 for the variable, 1 for the somethingChanged registration and 2
        // for the showETA registration.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each view's tag from the layout once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Overrides the all-ones value from the field initializer with 0x20, so the first pass
        // refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is inside every mask used in executeBindings
                // (0x3f, 0x2b, 0x35, 0x31), so every view is refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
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
            // A non-null value of another type throws ClassCastException; null clears the data.
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable FullscreenHudData HudData) {
        // Moves slot 0 to the new object, or drops it for null, before the field changes, so that
        // object's callbacks arrive as localFieldId 0.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x1 lies in every mask of executeBindings, so new data refreshes all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In this class slot 1 carries somethingChanged (bit 0x2) and slot 2 carries showETA (bit
        // 0x4); a true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
            case 1 :
                return onChangeHudDataSomethingChangedHudDataHudData((FullscreenHudData) object, fieldId);
            case 2 :
                return onChangeHudDataShowETAHudDataHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = whole object, 43 = somethingChanged, 58 = showETA
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        // fieldId 0 means every property changed, so it is treated like a new object (bit 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // Here bit 0x8 stands for somethingChanged and 0x10 for showETA.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudDataShowETAHudDataHudData(FullscreenHudData HudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudDataSomethingChangedHudDataHudData(FullscreenHudData HudData, int fieldId) {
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
        // Reads and clears the bits under the lock, so changes made during binding are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FullscreenHudData hudData = mHudData;
        boolean hudDataShowETA = false;
        boolean hudDataSomethingChanged = false;

        // Bits: 0x1 new or wholly changed object, 0x2 slot 1, 0x4 slot 2, 0x8 somethingChanged,
        // 0x10 showETA, 0x20 invalidateAll; 0x3f covers all six.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x2b = 0x20|0x8|0x2|0x1, the inputs of the right-hand text in the first TextView.
            // Example: a somethingChanged callback (0x8) passes this mask but not 0x35 or 0x31, so
            // only that one view is redrawn.
            if ((dirtyFlags & 0x2bL) != 0) {

                    // With null data both booleans stay false, and the adapters still receive
                    // null.
                    if (hudData != null) {
                        // read hudData.somethingChanged
                        hudDataSomethingChanged = hudData.isSomethingChanged();
                    }
                if((dirtyFlags & 0x2bL) != 0) {
                    if(hudDataSomethingChanged) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }


            // 0x35 = 0x20|0x10|0x4|0x1, the inputs of the left text in the third TextView and of
            // the ETA visibility.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (hudData != null) {
                        // read hudData.showETA
                        hudDataShowETA = hudData.getShowETA();
                    }
                if((dirtyFlags & 0x35L) != 0) {
                    if(hudDataShowETA) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // observe hudData for the texts bound below
        if ((dirtyFlags & 0x2bL) != 0) {
            // Re-registers slot 1 on the current object whenever its inputs are rebound.
            updateRegistration(1, hudData);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            updateRegistration(2, hudData);
        }

        if ((dirtyFlags & 0x2bL) != 0) {
                        com.valsaren.android.base.common.BindingAdapters.setFullscreenHudBottomRightText(this.mboundView1, hudData);
        }
        // 0x31 leaves out 0x4, so a whole-object change seen on slot 2 updates the left text but
        // not the ETA visibility.
        if ((dirtyFlags & 0x31L) != 0) {
                com.valsaren.android.base.common.BindingAdapters.setVisibilityETA(this.mboundView2, hudDataShowETA);
        }
        if ((dirtyFlags & 0x35L) != 0) {
                com.valsaren.android.base.common.BindingAdapters.setLeftSideText(this.mboundView3, hudData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
