/*
 * Binds a FullscreenHudData model onto the Land variant of the modern blue speedometer HUD layout,
 * which adds two sub-containers and ties the bottom bar's visibility to the camera alert. Views
 * are collected into an index-addressed array and handed to the base class, and invalidateAll then
 * forces a full first pass. setHudData and the property callbacks only set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings takes and clears the bits, reads the marked
 * properties, and updates rotation, camera icon, camera text, bottom bar and speedometer. The bit
 * order differs from the other variant, so each property's mask here is not the same as there.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;
import com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;
import com.valsaren.components.speedometers.modern_blue.ModernBlueSpeedometerView;

import evtavo.ValsarenControl;

public class FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl extends FragmentFullscreenHudModernBlueSpeedometerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 6 to 12; slots 0 to 5 hold views with bound expressions: root
     * frame, speedometer, bottom bar, camera, camera text and buying dialog.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 6);
        sViewsWithIds.put(R.id.sub_container_speedometer, 7);
        sViewsWithIds.put(R.id.sub_container_hide, 8);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 9);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 10);
        sViewsWithIds.put(R.id.buyingPanel, 11);
        sViewsWithIds.put(R.id.blurPanel, 12);
    }
    /**
     * Root FrameLayout from slot 0; it receives the rotation from hudData.
     */
    private final FrameLayout rootFrame;

    public FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the bindings array size, slots 0 to 12, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudModernBlueSpeedometerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable, hudData at local field id 0. Slots 8 and 7 supply the
        // sub_container_hide and sub_container_speedometer views.
        super(bindingComponent, root, 1
            , (ImageView) bindings[12]
            , (BuyingPanel) bindings[5]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (BottomBarView) bindings[2]
            , (RouteProgressFullscreenBarBinding) bindings[9]
            , (View) bindings[6]
            , (SpeedLimitControlWarningView) bindings[10]
            , (ModernBlueSpeedometerView) bindings[1]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[7]
            );
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        // The bottom bar is bound here, so its mapping tag is cleared along with the other bound
        // views.
        this.fullscreenBottomBar.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.speedometer.setTag(null);
        setRootTag(root);
        // Forces a full first pass so every view gets its default even before hudData is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x40, which every mask in executeBindings contains,
                // so all views refresh on the next pass.
                mDirtyFlags = 0x40L;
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
        // Accepts only id 73, the hudData variable; any other id returns false and leaves the
        // binding unchanged.
        boolean variableSet = true;
        // hudData
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(FullscreenHudData HudData) {
        // Rebinds the change listener from the old object to the new one on local field 0;
        // property changes on the previous object no longer reach this binding.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces that the hudData variable itself was replaced, separate from the dirty bit
        // that drives the views.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        // Field id 0 means all properties changed, so it sets the whole-object bit. Here
        // formattedSpeed uses 0x4 and speedCamType 0x10, the reverse of the other variant.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hudData.rotation
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // hudData.formattedSpeed
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hudData.showCameraAlert
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // hudData.speedCamType
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // hudData.distanceToSafetyCamera
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock keeps changes made during this pass for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int hudDataFormattedSpeed = 0;
        FullscreenHudData hudData = mHudData;
        // Holds the inverse of the alert flag for the bottom bar; it stays false unless the alert
        // bits are dirty.
        boolean negationHudDataShowCameraAlert = false;
        int hudDataRotationMinus1 = 0;
        int hudDataRotation = 0;
        boolean hudDataShowCameraAlert = false;
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        String hudDataDistanceToSafetyCamera = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                if (hudData != null) {
                    // read hudData.showCameraAlert
                    hudDataShowCameraAlert = hudData.getShowCameraAlert();
                }
                // read !hudData.showCameraAlert
                negationHudDataShowCameraAlert = !hudDataShowCameraAlert;
            }
            if ((dirtyFlags & 0x61L) != 0 && hudData != null) {
                // read hudData.distanceToSafetyCamera
                hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
            }
            if ((dirtyFlags & 0x45L) != 0) {
                // read hudData.formattedSpeed
                hudDataFormattedSpeed = parse(hudData != null ? hudData.getFormattedSpeed() : null, 0);
            }
            if ((dirtyFlags & 0x51L) != 0 && hudData != null) {
                // read hudData.speedCamType
                hudDataSpeedCamType = hudData.getSpeedCamType();
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (hudData != null) {
                    // read hudData.rotation
                    hudDataRotation = hudData.getRotation();
                }
                // read -hudData.rotation
                hudDataRotationMinus1 = hudDataRotation * -1;
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // Rotation uses setRotationX, available only from API level 11, so older builds skip
            // it.
            if (getBuildSdkInt() >= 11) {

                    this.buyingDialog.setRotationX(hudDataRotationMinus1);
                    this.rootFrame.setRotationX(hudDataRotation);
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {
            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, hudDataShowCameraAlert);
            // The bottom bar takes the opposite visibility of the camera views: alert true hides
            // the bar and shows the icon and text.
            BindingAdapters.setLayoutVisibility(this.fullscreenBottomBar, negationHudDataShowCameraAlert);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, hudDataDistanceToSafetyCamera);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Mask 0x45 covers the speed bit 0x4 in this variant's bit order.
            this.speedometer.setAnimatedSpeed(hudDataFormattedSpeed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): hudData.formattedSpeed
        flag 3 (0x8L): hudData.showCameraAlert
        flag 4 (0x10L): hudData.speedCamType
        flag 5 (0x20L): hudData.distanceToSafetyCamera
        flag 6 (0x40L): null
    flag mapping end*/
}
