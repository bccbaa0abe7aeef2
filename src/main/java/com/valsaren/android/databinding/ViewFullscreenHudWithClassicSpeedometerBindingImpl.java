/*
 * Implements the classic speedometer binding on a root FrameLayout plus the
 * CameraWithSpeedlimitView, which is located by id. Its state is the mDirtyFlags mask:
 * invalidateAll, run from the constructor, sets the full-refresh bit, and a whole-object
 * notification on observed slot 0 sets 0x1. executeBindings clears the mask without setting any
 * view property, and setHudData only keeps the reference that getHudData returns.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudWithClassicSpeedometerBindingImpl extends ViewFullscreenHudWithClassicSpeedometerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The camera has an id but no binding expression, so it is found by id and placed in slot
        // 1.
        sViewsWithIds.put(R.id.camera_with_speedlimit, 1);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewFullscreenHudWithClassicSpeedometerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 the root FrameLayout, index 1 the camera view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudWithClassicSpeedometerBindingImpl(
            android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CameraWithSpeedlimitView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag; hasPendingBindings reports true until
                // executeBindings zeroes it.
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
        // Accepts only variable id 73; for any other id the method returns false.
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable FullscreenHudData HudData) {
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
        // fieldId 0 stands for the whole object, and only it sets a bit and returns true.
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
        // Snapshot and reset happen in one locked step so no concurrent flag is dropped.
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
