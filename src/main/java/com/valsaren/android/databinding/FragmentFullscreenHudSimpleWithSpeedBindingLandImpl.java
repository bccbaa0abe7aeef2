/*
 * Binds the landscape fullscreen HUD-with-speed layout to a FullscreenHudData object, tilting the
 * root LinearLayout around its X axis by the data's rotation. It behaves like the portrait class:
 * the same slot map, the same three dirty flags and the same single rotated view. Setters and
 * change callbacks from the data only mark flags and request a rebind. executeBindings reads them
 * once, clears them and applies the angle; children tilt only as part of the root.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class FragmentFullscreenHudSimpleWithSpeedBindingLandImpl extends FragmentFullscreenHudSimpleWithSpeedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices for views found by id, not by binding tag. The root in slot 0 is located by its
     * tag instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_container, 1);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 2);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentFullscreenHudSimpleWithSpeedBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 must cover the highest index, 3, read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudSimpleWithSpeedBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is a single observed field, hudData at index 0.
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[3]
            , (com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithSpeedView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one binding pass at construction, which sets rotation 0 while hudData is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 remains after this, yet the 0x7 mask in executeBindings still
                // counts it as a change.
                mDirtyFlags = 0x4L;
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
        // 73: hudData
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
        // Stops observing the previous data object and observes this one as field 0.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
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
    /**
     * Field 0 marks the whole object dirty, and the rotation field marks bit 0x2. Both return true
     * so a rebind is scheduled.
     */
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // 0: whole object changed, 110: rotation changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 110) {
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
            // Reading and zeroing the flags under the lock means a change made during binding is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        int androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                // Without data the angle stays 0, so setting hudData to null resets the tilt.
                if (hudData != null) {
                    // read hudData.rotation
                    androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = hudData.getRotation();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if(getBuildSdkInt() >= 11) {

                    // For example, rotation -20 tilts the root and all of its children back by 20
                    // degrees.
                    this.mboundView0.setRotationX(androidxDatabindingViewDataBindingSafeUnboxHudDataRotation);
            }
        }
    }
    /**
     * Every bit starts set; invalidateAll narrows this to 0x4 during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): null
    flag mapping end*/
}
