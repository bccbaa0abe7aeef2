/*
 * Binds the landscape layout of the fullscreen HUD-with-direction screen to one FullscreenHudData
 * object and tilts three views around their X axis by its rotation value. Setting the data, or a
 * change notification from it, sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads the rotation once and pushes it
 * to the views. The lock guards only mDirtyFlags, so setters and callbacks may arrive while a pass
 * runs; their bits then wait for the next pass.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class FragmentFullscreenHudSimpleWithDirectionBindingLandImpl extends FragmentFullscreenHudSimpleWithDirectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views with no binding expression to their slot in the bindings array.
     * Slots 0 to 3 (the root and the three rotated views) are absent here because the library
     * finds them by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_container, 4);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 5);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 6);
        sViewsWithIds.put(R.id.blurPanel, 7);
    }
    private final android.widget.FrameLayout mboundView0;

    public FragmentFullscreenHudSimpleWithDirectionBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 through 7, all of which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudSimpleWithDirectionBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; hudData alone occupies field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarFirstScreen) bindings[6]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithDirectionView) bindings[4]
            );
        // The binding tags are cleared once these views have been located, so they carry no
        // markers afterwards.
        this.buyingDialog.setTag(null);
        this.buyingPanel.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the views get rotation 0 even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops the all-ones start value. Bit 0x4 alone still falls
                // inside the 0x7 mask in executeBindings, so a full rebind follows.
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
        // Moves the change listener from the previous object to this one as local field 0, so its
        // notifications reach onFieldChange.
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
     * Returning true tells the base class that a rebind is due. Any other field id is ignored and
     * returns false.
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
            // Snapshot and clear happen together under the lock, so a flag set during this pass is
            // kept for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        int hudDataRotationVisibilityInt = 0;
        int androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = 0;

        // Every defined flag lies in mask 0x7, so any pending change re-reads the rotation. With
        // null hudData the rotation stays 0 and the views are reset flat.
        if ((dirtyFlags & 0x7L) != 0) {


                if (hudData != null) {
                    // read hudData.rotation
                    androidxDatabindingViewDataBindingSafeUnboxHudDataRotation = hudData.getRotation();
                }
                // read -hudData.rotation
                hudDataRotationVisibilityInt = (-androidxDatabindingViewDataBindingSafeUnboxHudDataRotation);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if(getBuildSdkInt() >= 11) {

                    // The dialog gets the negated angle, while the panel and container get it
                    // unchanged. For example, rotation 30 gives -30 here and 30 on the next two
                    // lines.
                    this.buyingDialog.setRotationX(hudDataRotationVisibilityInt);
                    this.buyingPanel.setRotationX(androidxDatabindingViewDataBindingSafeUnboxHudDataRotation);
                    this.mainContainer.setRotationX(androidxDatabindingViewDataBindingSafeUnboxHudDataRotation);
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this before any binding
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): null
    flag mapping end*/
}
