/*
 * Binds a FullscreenHudData object to the simple-with-direction layout, where rotation is the only
 * property shown. Bit 0x1 stands for the whole object, 0x2 for rotation and 0x4 for invalidateAll;
 * since all three feed the same views, executeBindings checks one mask, 0x7. The rotation goes to
 * buyingPanel and mainContainer, while buyingDialog gets the negated angle. setHudData and
 * property changes set bits under the object's lock, and executeBindings consumes them.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class FragmentFullscreenHudSimpleWithDirectionBindingImpl extends FragmentFullscreenHudSimpleWithDirectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 7 are found by id; slots 0 to 3 hold the root, mainContainer, buyingPanel and
        // buyingDialog, the views that receive the rotation.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_container, 4);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 5);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 6);
        sViewsWithIds.put(R.id.blurPanel, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All ones until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFullscreenHudSimpleWithDirectionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudSimpleWithDirectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed field, hudData. Only the views that receive bound
        // values have their marker tags cleared below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarFirstScreen) bindings[5]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithDirectionView) bindings[4]
            );
        this.buyingDialog.setTag(null);
        this.buyingPanel.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x4 so the first executeBindings sets all three rotations to 0 while hudData
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone satisfies the 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 73 is accepted; any other returns false.
            if (73 == variableId) {
                setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Moves the change listener to the new object, or drops it on null, so the old object can
        // no longer trigger rebinds.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id as setVariable, telling observers the variable was replaced.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registered hudData; true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only the whole-object id 0 and rotation id 110; any other id, such as 19, returns
     * false and leaves the views untouched.
     */
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // rotation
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
            // Copies and clears in one locked step so a change arriving mid-update sets a new bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        int hudDataRotation = 0;
        int hudDataRotationNegated = 0;

        // 0x7 covers every bit, so any pending state rereads rotation; with hudData null the views
        // are reset to 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (hudData != null) {
                    // read hudData.rotation
                    hudDataRotation = hudData.getRotation();
                }


                // read -hudData.rotation
                hudDataRotationNegated = (hudDataRotation) * (-1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setRotationX needs API level 11; older devices skip it.
            if (getBuildSdkInt() >= 11) {
                // Opposite sign to the panel and container: a rotation of 180 gives the dialog
                // -180 and the other two 180.
                this.buyingDialog.setRotationX((float) hudDataRotationNegated);
                this.buyingPanel.setRotationX((float) hudDataRotation);
                this.mainContainer.setRotationX((float) hudDataRotation);
            }
        }
    }
}
