/*
 * Binds a FullscreenHudData object to the layout variant whose id table also lists the two sub
 * containers, driving rotation, camera image, camera alert, distance text and speed. Beyond the
 * other binding of the same base class, it also toggles fullscreenBottomBar opposite to the camera
 * alert. Its dirty bits are laid out differently: 0x4 is formattedSpeed, 0x10 speedCamType and
 * 0x20 distanceToSafetyCamera, so speed uses mask 0x45, camera type 0x51 and distance 0x61, while
 * rotation (0x43) and alert (0x49) match. Flags are set by setHudData or by property changes and
 * consumed by executeBindings under the object's lock.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;

import evtavo.ValsarenControl;

public class FragmentFullscreenHudModernRedSpeedometerBindingLandImpl extends FragmentFullscreenHudModernRedSpeedometerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 12 are found by id; slots 0 to 5 hold the root and the bound views, here
        // including the bottom bar at slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 6);
        sViewsWithIds.put(R.id.sub_container_speedometer, 7);
        sViewsWithIds.put(R.id.sub_container_hide, 8);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 9);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 10);
        sViewsWithIds.put(R.id.buyingPanel, 11);
        sViewsWithIds.put(R.id.blurPanel, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All ones until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFullscreenHudModernRedSpeedometerBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, indices 0 to 12, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudModernRedSpeedometerBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed field, hudData. Here every view argument is filled, the
        // two sub containers coming from slots 8 and 7.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[9]
            , (android.view.View) bindings[6]
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[10]
            , (com.valsaren.components.speedometers.modern_red.ModernRedSpeedometerView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        // The bottom bar is a bound view in this layout, since it follows showCameraAlert, so its
        // marker tag is cleared like the others.
        this.fullscreenBottomBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedometer.setTag(null);
        setRootTag(root);
        // The first pass runs with hudData null: the alert is false, so the camera views get false
        // and the bottom bar gets true until data arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 outright; that bit alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit is still set, including the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only variable id 73; any other id returns false and leaves state untouched.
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
        // Unhooks the listener from the previous HudData, if any, and hooks the new one, so only
        // the current object can mark fields dirty.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id as setVariable, so observers of this binding learn the variable was replaced.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registered hudData; true from the helper makes the base class
        // schedule executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each known property id to its own bit, e.g. id 119 sets 0x20 and later only the 0x61
     * blocks, the distance text, run. Unknown ids return false.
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
        // formattedSpeed
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // showCameraAlert
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // speedCamType
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // distanceToSafetyCamera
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags atomically, so a change arriving during the update sets
            // a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        java.lang.Integer hudDataFormattedSpeed = null;
        int hudDataFormattedSpeedUnboxed = 0;
        boolean hudDataShowCameraAlert = false;
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        int hudDataRotation = 0;
        int hudDataRotationNegated = 0;
        java.lang.String hudDataDistanceToSafetyCamera = null;
        // Stays false only when the 0x49 block is skipped, and then the bottom bar is not updated
        // either.
        boolean hudDataShowCameraAlertNegated = false;

        if ((dirtyFlags & 0x43L) != 0) {



                if (hudData != null) {
                    // read hudData.rotation
                    hudDataRotation = hudData.getRotation();
                }


                // read -hudData.rotation
                hudDataRotationNegated = (hudDataRotation) * (-1);
        }
        // 0x49 is 0x40|0x8|0x1. The alert and its negation are computed together so the bottom bar
        // always takes the opposite value of the camera views.
        if ((dirtyFlags & 0x49L) != 0) {



                if (hudData != null) {
                    // read hudData.showCameraAlert
                    hudDataShowCameraAlert = hudData.getShowCameraAlert();
                }
                // read !hudData.showCameraAlert
                hudDataShowCameraAlertNegated = !hudDataShowCameraAlert;
        }
        if ((dirtyFlags & 0x61L) != 0) {



                if (hudData != null) {
                    // read hudData.distanceToSafetyCamera
                    hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                }
        }
        // In this class 0x45 is the speed mask, because bit 0x4 means formattedSpeed here rather
        // than camera type.
        if ((dirtyFlags & 0x45L) != 0) {



                if (hudData != null) {
                    // read hudData.formattedSpeed
                    hudDataFormattedSpeed = parse(hudData.getFormattedSpeed(), 0);
                }


                // read hudData.formattedSpeed as int, 0 when absent
                hudDataFormattedSpeedUnboxed = android.databinding.ViewDataBinding.safeUnbox(hudDataFormattedSpeed);
        }
        if ((dirtyFlags & 0x51L) != 0) {



                if (hudData != null) {
                    // read hudData.speedCamType
                    hudDataSpeedCamType = hudData.getSpeedCamType();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // setRotationX needs API level 11; below that, rotation is skipped.
            if (getBuildSdkInt() >= 11) {
                // Opposite signs: rotation 180 gives the dialog -180 and the root 180.
                this.buyingDialog.setRotationX((float) hudDataRotationNegated);
                this.mboundView0.setRotationX((float) hudDataRotation);
            }
        }
        // 0x51 is 0x40|0x10|0x1, the camera type bit in this class.
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, hudDataShowCameraAlert);
            // With the alert on, camera and text get true and the bottom bar false; with it off,
            // the reverse.
            BindingAdapters.setLayoutVisibility(this.fullscreenBottomBar, hudDataShowCameraAlertNegated);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // 0x61 covers the distance bit 0x20; a null hudData passes null to the adapter.
            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, hudDataDistanceToSafetyCamera);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Runs only for the speed bit 0x4 or 0x41, so camera updates leave the speedometer
            // animation alone.
            this.speedometer.setAnimatedSpeed(hudDataFormattedSpeedUnboxed);
        }
    }
}
