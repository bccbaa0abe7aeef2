/*
 * Binds the camera alert area of a fullscreen HUD to one FullscreenHudData. Here the distance text
 * sits in slot 1 and the camera image in slot 2. The same field ids drive the same properties as
 * in ViewFullscreenHudCameraWithSpeedlimitBindingImpl, but they map to different dirty bits, so
 * masks cannot be copied between the two classes. executeBindings reads only the getters selected
 * by the set bits and applies them through BindingAdapters.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;

import evtavo.ValsarenControl;

public class ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl extends ViewFullscreenHudCameraWithSpeedlimitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Places the speed-limit view, found by its id, in slot 3; this class binds no values to
        // it.
        sViewsWithIds.put(R.id.fullscreen_hud_speedlimit_control_view, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the distance text, 2 the camera image and 3 the view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudCameraWithSpeedlimitBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot is reserved, for the data object set in setHudData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (SpeedLimitControlWarningView) bindings[3]
            );
        this.camera.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to every mask below, so every bound view is set again on the next
                // pass.
                mDirtyFlags = 0x10L;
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
        // 73 is the binding id of hudData
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(@Nullable FullscreenHudData HudData) {
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new data object, or null, refreshes all bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    // field id 0 means that every property has changed
    private boolean onChangeHudData(FullscreenHudData hudData, int fieldId) {
        // Bits chosen here: 61 sets 0x2 (showCameraAlert, mask 0x13), 119 sets 0x4 (distance, mask
        // 0x15) and 105 sets 0x8 (camera type, mask 0x19). Example: a change to 105 gives
        // dirtyFlags 0x8, which passes only 0x19, so only the camera image is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear happens under the lock, so updates that land during binding
            // mark a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null hudData these defaults are applied: a false alert flag, no distance text and
        // no camera type.
        boolean hudDataShowCameraAlert = false;
        String hudDataDistanceToSafetyCamera = null;
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        FullscreenHudData hudData = mHudData;

        // 0x1f covers every bit this class sets; with none set, no getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (hudData != null) {
                        // read hudData.showCameraAlert
                        hudDataShowCameraAlert = hudData.getShowCameraAlert();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (hudData != null) {
                        // read hudData.speedCamType
                        hudDataSpeedCamType = hudData.getSpeedCamType();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (hudData != null) {
                        // read hudData.distanceToSafetyCamera
                        hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // One flag drives both views, so the camera image and its distance text appear or
            // disappear together.
            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.mboundView1, hudDataShowCameraAlert);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // When both bits are set, this runs after the visibility change on the same text view.
            BindingAdapters.setSafetyCameraAlertDistance(this.mboundView1, hudDataDistanceToSafetyCamera);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
