/*
 * Keeps the bottom bar's three text views in step with a FullscreenHudData object and updates only
 * the views whose inputs changed. setHudData and the data object's property callbacks set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then takes and clears
 * those bits, reads showETA and somethingChanged only where a mask needs them, and calls the
 * BindingAdapters for the affected views. The same data object sits in three observer slots: slot
 * 0 is set by setHudData, and slots 1 and 2 are set during executeBindings.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudBottomBarBindingImpl extends ViewFullscreenHudBottomBarBinding  {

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

    public ViewFullscreenHudBottomBarBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views by index (the LinearLayout root and three TextViews); both lookup
        // tables are null, so no included layouts or id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudBottomBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: 0 for the variable itself, and 1 and 2 for the registrations made
        // in executeBindings.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each view carried from the layout once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // The field initializer has already set every bit; this call replaces them with 0x20, so
        // the first pass refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 falls inside every mask in executeBindings (0x3f,
                // 0x35, 0x2b, 0x29), so both properties are read and all three views are
                // refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits the binding pass tests for but does
            // not act on.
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
            // A non-null value of another type throws ClassCastException here; null is accepted
            // and clears the data.
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable FullscreenHudData HudData) {
        // Moves observer slot 0 to the new object, or drops it for null, so later property changes
        // on the new object arrive as localFieldId 0.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x1 lies in every mask of executeBindings, so replacing the data refreshes all three
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class that this binding is affected and needs a rebind;
        // unknown slots or field ids return false and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
            case 1 :
                return onChangeHudDataShowETAHudDataHudData((FullscreenHudData) object, fieldId);
            case 2 :
                return onChangeHudDataSomethingChangedHudDataHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = whole object, 58 = showETA, 43 = somethingChanged
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        // fieldId 0 means the object reported that all of its properties changed, so it is treated
        // like a new object (bit 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 43) {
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudDataSomethingChangedHudDataHudData(FullscreenHudData HudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hudDataShowETA = false;
        FullscreenHudData hudData = mHudData;
        boolean hudDataSomethingChanged = false;

        // Bits: 0x1 new or wholly changed object, 0x2 slot 1, 0x4 slot 2, 0x8 showETA, 0x10
        // somethingChanged, 0x20 invalidateAll; 0x3f covers all six.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x35 = 0x20|0x10|0x4|0x1, the inputs of the right-hand text. Example: if only
            // somethingChanged fired (0x10), 0x10 & 0x35 is nonzero and the flag is read, while
            // 0x10 & 0x2b is zero, so showETA stays false and unread.
            if ((dirtyFlags & 0x35L) != 0) {

                    // With null data both booleans stay false, but the adapters below still run
                    // and receive null.
                    if (hudData != null) {
                        // read hudData.somethingChanged
                        hudDataSomethingChanged = hudData.isSomethingChanged();
                    }
                if((dirtyFlags & 0x35L) != 0) {
                    if(hudDataSomethingChanged) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }


            // 0x2b = 0x20|0x8|0x2|0x1, the inputs of the left text and of the ETA visibility.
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
        }
        // observe hudData for the texts bound below
        if ((dirtyFlags & 0x2bL) != 0) {
            // Re-registers slot 1 on the current object whenever its inputs are rebound, so a
            // replaced object takes the observer with it.
            updateRegistration(1, hudData);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            updateRegistration(2, hudData);
        }

        if ((dirtyFlags & 0x2bL) != 0) {
                        com.valsaren.android.base.common.BindingAdapters.setLeftSideText(this.mboundView1, hudData);
        }
        // 0x29 leaves out 0x2, so a whole-object change seen on slot 1 updates the left text but
        // not the ETA visibility.
        if ((dirtyFlags & 0x29L) != 0) {
                com.valsaren.android.base.common.BindingAdapters.setVisibilityETA(this.mboundView2, hudDataShowETA);
        }
        if ((dirtyFlags & 0x35L) != 0) {
                com.valsaren.android.base.common.BindingAdapters.setFullscreenHudBottomRightText(this.mboundView3, hudData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
