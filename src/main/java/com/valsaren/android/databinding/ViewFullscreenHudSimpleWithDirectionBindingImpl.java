/*
 * Keeps one layout variant in step with FullscreenHudData: next address text, direction image,
 * distance text and speed-with-units text. setHudData and property callbacks from the data object
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock, reads only the getters whose bits are set, and pushes the values through
 * BindingAdapters. Each view is tied to one property bit, plus the whole-object bit 0x1 and the
 * invalidate-all bit 0x20.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewFullscreenHudSimpleWithDirectionBindingImpl extends ViewFullscreenHudSimpleWithDirectionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the warning view needs an id lookup. It is placed at index 5, after the tagged
        // views at 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewFullscreenHudSimpleWithDirectionBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a six-slot array: the tagged views at 0 to 4 and
        // the id-mapped warning view at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudSimpleWithDirectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is enough, because hudData, in slot 0, is the only observed object.
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing each tag after lookup removes the binding marker from the view once it is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valsaren.components.views.AutoResizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Ensures the first executeBindings sets every view, even before any hud data is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough, because 0x23, 0x25, 0x29 and 0x31 all contain it,
                // so all four views refresh.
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
        // 73: hudData
        if (73 == variableId) {
            setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Moves the observer in slot 0 to the new object, so its property changes reach
        // onFieldChange and the old object's changes no longer do.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so replacing the object rebinds all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // A fieldId of 0 means all properties changed, so it marks the same bit as replacing the
        // object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // nextAddress
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // idDirectionWhiteImage
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // distanceToDirection
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // speedWithUnits
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Returning false for other property ids means unrelated changes do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Common code and variable declarations
        java.lang.String hudDataDistanceToDirection = null;
        java.lang.String hudDataNextAddress = null;
        int hudDataIdDirectionWhiteImage = 0;
        java.lang.String hudDataSpeedWithUnits = null;
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = this.mHudData;

        // Each getter runs only when its own bit, 0x1 or 0x20 is set. Example: a
        // distanceToDirection change sets only 0x8, so only the 0x29 read runs, and only
        // mboundView3 is updated.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read HudData.distanceToDirection
            hudDataDistanceToDirection = ((dirtyFlags & 0x29L) != 0) && (hudData != null) ? hudData.getDistanceToDirection() : null;
            // read HudData.idDirectionWhiteImage
            hudDataIdDirectionWhiteImage = ((dirtyFlags & 0x25L) != 0) && (hudData != null) ? hudData.getIdDirectionWhiteImage() : 0;
            // read HudData.nextAddress
            hudDataNextAddress = ((dirtyFlags & 0x23L) != 0) && (hudData != null) ? hudData.getNextAddress() : null;
            // read HudData.speedWithUnits
            hudDataSpeedWithUnits = ((dirtyFlags & 0x31L) != 0) && (hudData != null) ? hudData.getSpeedWithUnits() : null;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hudDataNextAddress);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.loadImage(this.mboundView2, hudDataIdDirectionWhiteImage);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChars(this.mboundView3, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setFullscreenHudSpeedWithUnits(this.mboundView4, hudDataSpeedWithUnits);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HudData
        flag 1 (0x2L): HudData.nextAddress
        flag 2 (0x4L): HudData.idDirectionWhiteImage
        flag 3 (0x8L): HudData.distanceToDirection
        flag 4 (0x10L): HudData.speedWithUnits
        flag 5 (0x20L): invalidate all
      flag mapping end*/
}
