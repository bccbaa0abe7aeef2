/*
 * Binds the camera alert area of a fullscreen HUD to one FullscreenHudData. The camera image shows
 * the camera type, and both the image and a distance text follow the showCameraAlert flag.
 * Property changes set dirty bits, and executeBindings then calls only the getters those bits
 * select and applies the values through BindingAdapters. The speed-limit warning view is found by
 * id and passed to the base class, but this class binds no values to it.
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

public class ViewFullscreenHudCameraWithSpeedlimitBindingImpl extends ViewFullscreenHudCameraWithSpeedlimitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the speed-limit view, which this class binds nothing to, into slot 3 of the
        // bindings array by its id.
        sViewsWithIds.put(R.id.fullscreen_hud_speedlimit_control_view, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ViewFullscreenHudCameraWithSpeedlimitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the camera image, 2 the distance text and 3 the view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudCameraWithSpeedlimitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, which holds the data object registered in setHudData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (SpeedLimitControlWarningView) bindings[3]
            );
        this.camera.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask in executeBindings, so it forces the camera image,
                // both visibilities and the distance text to be set again.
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
            // 0x1 is also in every mask, so replacing the data object refreshes all bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists here; any other id returns false and causes no rebind.
                return onChangeHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    // field id 0 means that every property has changed
    private boolean onChangeHudData(FullscreenHudData hudData, int fieldId) {
        // Bits chosen here: 105 sets 0x2 (camera type, mask 0x13), 61 sets 0x4 (showCameraAlert,
        // mask 0x15) and 119 sets 0x8 (distance, mask 0x19). Example: a change to 61 gives
        // dirtyFlags 0x4, which passes only 0x15, so just the visibility of both views is reset.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 119) {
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
            // Taking and clearing the bits under the lock means a change during this pass marks
            // the following pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When hudData is null these defaults are applied: no camera type, a false alert flag and
        // a null distance text.
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        boolean hudDataShowCameraAlert = false;
        String hudDataDistanceToSafetyCamera = null;
        FullscreenHudData hudData = mHudData;

        // 0x1f is the union of the five bits 0x1, 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (hudData != null) {
                        // read hudData.showCameraAlert
                        hudDataShowCameraAlert = hudData.getShowCameraAlert();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (hudData != null) {
                        // read hudData.speedCamType
                        hudDataSpeedCamType = hudData.getSpeedCamType();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (hudData != null) {
                        // read hudData.distanceToSafetyCamera
                        hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The image and the distance text take the same flag, so they are shown or hidden
            // together.
            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.mboundView2, hudDataShowCameraAlert);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When both bits are set, this runs after the visibility update on the same text view.
            BindingAdapters.setSafetyCameraAlertDistance(this.mboundView2, hudDataDistanceToSafetyCamera);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
