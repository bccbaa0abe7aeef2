/*
 * Implements the blue speedometer binding over a root FrameLayout and the
 * CameraWithSpeedlimitView, which is found by its id. setHudData stores the reference that
 * getHudData returns, and executeBindings only takes and clears the dirty mask, setting no view
 * property. Dirty bits come from invalidateAll, which the constructor calls, and from whole-object
 * notifications on observed slot 0.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudWithBlueSpeedometerBindingImpl extends ViewFullscreenHudWithBlueSpeedometerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression are located by id; this entry puts the camera
        // view in slot 1 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_with_speedlimit, 1);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewFullscreenHudWithBlueSpeedometerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout, 1 the camera view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudWithBlueSpeedometerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag; it keeps hasPendingBindings true until
                // executeBindings runs and clears it.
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
        // 73 is the only variable id this binding accepts; other ids return false.
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable FullscreenHudData HudData) {
        // Sets no dirty bit and requests no rebind.
        this.mHudData = HudData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        // Only fieldId 0, a notification for the whole object, sets a bit and returns true; other
        // property ids return false.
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
        // Cleared under the lock so bits set concurrently are not lost between the read and the
        // reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData._all
        flag 1 (0x2L): null
    flag mapping end*/
}
