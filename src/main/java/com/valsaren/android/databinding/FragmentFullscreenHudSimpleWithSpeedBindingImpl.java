/*
 * Binds the portrait fullscreen HUD-with-speed layout to a FullscreenHudData object by tilting the
 * root LinearLayout around its X axis by the data's rotation. setHudData and change callbacks from
 * the data only set bits in mDirtyFlags and request a rebind. executeBindings later consumes those
 * bits and applies the angle. The speed view, bottom bar and progress bar get no bound values of
 * their own; they tilt only because they sit inside the rotated root.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class FragmentFullscreenHudSimpleWithSpeedBindingImpl extends FragmentFullscreenHudSimpleWithSpeedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices for views with no expressions. Slot 0 is left out because the root is found
     * through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_container, 1);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 2);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentFullscreenHudSimpleWithSpeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots match indices 0 to 3 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudSimpleWithSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[3]
            , (com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithSpeedView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared once it has been located.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a first pass, so the root starts at rotation 0 when no data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x4, which the 0x7 mask in
                // executeBindings still treats as dirty.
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
        // Registers this object as local field 0, so its property changes are routed to
        // onFieldChange.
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
     * A true result makes the base class schedule a rebind. Other field ids return false and
     * change nothing.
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
            // Taking and clearing the flags under one lock keeps any flag set mid-pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        int androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = 0;

        // Any of the three flags triggers a re-read. A null hudData leaves the angle at 0, which
        // flattens the root again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (hudData != null) {
                    // read hudData.rotation
                    androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = hudData.getRotation();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if(getBuildSdkInt() >= 11) {

                    // For example, rotation 45 tilts the whole root, and every child with it, by
                    // 45 degrees.
                    this.mboundView0.setRotationX(androidxDatabindingViewDataBindingSafeUnboxHudDataRotation);
            }
        }
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): null
    flag mapping end*/
}
