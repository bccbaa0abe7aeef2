/*
 * Binds the landscape-named speed layout with the same logic as the other speed variant. One
 * AutoResizeTextView receives the formatted speed text and the warning colour from
 * FullscreenHudData. Property changes set bits 0x1, 0x2 or 0x4 and request a rebind.
 * executeBindings takes and clears them and runs only the adapters whose masks match, with 0x8
 * forcing both.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewFullscreenHudSimpleWithSpeedBindingLandImpl extends ViewFullscreenHudSimpleWithSpeedBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The camera view again takes index 2 of the bindings array, after the root and the text
        // view.
        sViewsWithIds.put(R.id.camera_with_speedlimit, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView1;

    public ViewFullscreenHudSimpleWithSpeedBindingLandImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given three slots, matching the root FrameLayout, the text view and the
        // camera view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudSimpleWithSpeedBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the single local field holds the observed hud data object.
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing each tag after lookup removes the binding marker from the view once it is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valsaren.components.views.AutoResizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first executeBindings then applies both the speed text and the colour, even with no
        // hud data yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This value is in both 0xb and 0xd, so it refreshes everything this layout binds.
                mDirtyFlags = 0x8L;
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
        // Registers the new object for callbacks and drops the old registration, so updates from a
        // replaced object are ignored.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        // Only schedules the update; the view changes when executeBindings runs.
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
        // fieldId 0 means all properties changed, so it marks the whole-object bit used by both
        // masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // formattedSpeed
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // showWarning
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Property ids other than 0, 19 and 122 return false and do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and reset atomically, so bits set during binding survive to
            // the next pass.
            mDirtyFlags = 0;
        }
        // Common code and variable declarations
        java.lang.String hudDataFormattedSpeed = null;
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = this.mHudData;
        boolean hudDataShowWarning = false;

        // Example: a formattedSpeed change sets 0x2. 0x2 & 0xb is not zero, but 0x2 & 0xd is zero,
        // so only getFormattedSpeed is read and only the text adapter runs.
        if ((dirtyFlags & 0xfL) != 0) {
            // read HudData.formattedSpeed
            hudDataFormattedSpeed = ((dirtyFlags & 0xbL) != 0) && (hudData != null) ? hudData.getFormattedSpeed() : null;
            // read HudData.showWarning
            hudDataShowWarning = ((dirtyFlags & 0xdL) != 0) && (hudData != null) ? hudData.getShowWarning() : false;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The text is applied before the colour, and both target mboundView1.
            com.valsaren.android.base.common.BindingAdapters.setFullscreenHudSpeed(this.mboundView1, hudDataFormattedSpeed);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setFullscreenHudSpeedColor(this.mboundView1, hudDataShowWarning);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HudData
        flag 1 (0x2L): HudData.formattedSpeed
        flag 2 (0x4L): HudData.showWarning
        flag 3 (0x8L): invalidate all
      flag mapping end*/
}
