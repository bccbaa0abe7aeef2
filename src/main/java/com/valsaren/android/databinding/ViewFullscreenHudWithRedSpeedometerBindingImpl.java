/*
 * Binds a fullscreen HUD layout to a FullscreenHudData variable through the data binding runtime;
 * the layout is a FrameLayout root holding one camera-with-speed-limit view. The constructor maps
 * the layout's views into a two-slot array, passes slot 1 to the base class as the camera view,
 * clears the root's tag and marks everything dirty. invalidateAll, onChangeHudData,
 * hasPendingBindings and executeBindings share one synchronized long of dirty bits.
 * executeBindings consumes those bits but writes no view, so the bound variable changes nothing on
 * screen here.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class ViewFullscreenHudWithRedSpeedometerBindingImpl extends ViewFullscreenHudWithRedSpeedometerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The camera view has an id but no expression, so it is found by id and stored at index 1;
        // index 0 holds the root, which mapBindings finds through its tag.
        sViewsWithIds.put(R.id.camera_with_speedlimit, 1);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ViewFullscreenHudWithRedSpeedometerBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 sizes the bindings array: the root at index 0 and the camera view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudWithRedSpeedometerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the hudData slot that
        // onFieldChange dispatches on.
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
                // Sets only bit 0x2, the full-refresh flag in the mapping below, and replaces any
                // bits already pending.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 73: id of the hudData variable
        if (73 == variableId) {
            setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Stores the reference only: no bit is set, no rebind is requested and executeBindings
        // reads nothing from it.
        this.mHudData = HudData;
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
        // Field id 0 means the whole object reported a change; any other id returns false as not
        // handled.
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
            // The bits are copied and zeroed under the lock, so a change that arrives during the
            // pass sets fresh bits for a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): null
    flag mapping end*/
}
