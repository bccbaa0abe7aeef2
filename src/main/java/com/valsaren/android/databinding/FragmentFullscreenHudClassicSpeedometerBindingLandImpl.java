/*
 * Binds an observable FullscreenHudData object to the landscape classic speedometer HUD, where the
 * bottom bar and two LinearLayout containers are part of the view array. The constructor maps the
 * views into a 13-slot array, passes them to the base class and schedules a full bind. setHudData
 * and property callbacks set per-property bits in mDirtyFlags, which executeBindings snapshots,
 * clears and turns into view updates. Beyond the camera and speedometer updates, this binding
 * hides the bottom bar while the camera alert shows, by feeding it the negated alert flag.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;

public class FragmentFullscreenHudClassicSpeedometerBindingLandImpl extends FragmentFullscreenHudClassicSpeedometerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 12 hold views without binding expressions. Slots 0 to 5 are the root,
        // speedometer, bottom bar, camera, camera text and buying dialog, which the constructor
        // untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 6);
        sViewsWithIds.put(R.id.sub_container_speedometer, 7);
        sViewsWithIds.put(R.id.sub_container_hide, 8);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 9);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 10);
        sViewsWithIds.put(R.id.buyingPanel, 11);
        sViewsWithIds.put(R.id.blurPanel, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFullscreenHudClassicSpeedometerBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12, the highest index put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudClassicSpeedometerBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observes one object, in slot 0. Both LinearLayout containers are passed from slots 8 and
        // 7, so none of the view arguments is null in this layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[9]
            , (android.view.View) bindings[6]
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[10]
            , (com.valsaren.components.speedometers.classic.ClassicSpeedometerView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        // The bottom bar is untagged here because executeBindings changes its visibility.
        this.fullscreenBottomBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedometer.setTag(null);
        setRootTag(root);
        // Queues the first full bind so every view starts from defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is contained in every mask below, so assigning it alone forces every view
                // update on the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains set; executeBindings clears them all at once.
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
        // Only id 73 sets a variable; other ids return false and leave state untouched.
        if (73 == variableId) {
            setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Registers the object in observer slot 0 and unregisters the previous one, so later
        // property changes reach onFieldChange.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Setting 0x1 matches every mask in executeBindings, so a new object refreshes all
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; other slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // The bit order here follows the flag mapping at the end of the class, not the portrait
        // order. For example, 19 sets 0x4 for formattedSpeed and 61 sets 0x10 for showCameraAlert.
        // Id 0 means all properties changed.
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
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under one lock, so a change that lands mid-pass re-marks its
        // bit and is bound on a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notShowCameraAlert = false;
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        java.lang.String[] speedLimitValueWithUnits = null;
        java.lang.String speedLimitValueWithUnits0 = null;
        int speedLimitValueWithUnits_1 = 0;
        java.lang.String distanceToSafetyCamera = null;
        int rotation = 0;
        evtavo.ValsarenControl.SafetyCameraType speedCamType = null;
        java.lang.String formattedSpeed = null;
        int formattedSpeedValue = 0;
        int rotationNegativeRotation = 0;
        boolean showCameraAlert = false;

        if ((dirtyFlags & 0xffL) != 0) {


            // 0x91 is showCameraAlert's bit 0x10 plus 0x1 and 0x80. A null hudData leaves
            // showCameraAlert false, so notShowCameraAlert becomes true.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (hudData != null) {
                        // read hudData.showCameraAlert
                        showCameraAlert = hudData.getShowCameraAlert();
                    }


                    // read (!hudData.showCameraAlert)
                    notShowCameraAlert = !showCameraAlert;
            }
            // 0x89 selects the speed limit, bit 0x8.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (hudData != null) {
                        // read hudData.speedLimitValueWithUnits
                        speedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
                    }


                    // Only index 0 of the speed-limit array is read.
                    if (speedLimitValueWithUnits != null) {
                        // read hudData.speedLimitValueWithUnits[0]
                        speedLimitValueWithUnits0 = getFromArray(speedLimitValueWithUnits, 0);
                    }


                    // read safeUnbox(Integer.valueOf(hudData.speedLimitValueWithUnits[0]))
                    speedLimitValueWithUnits_1 = android.databinding.ViewDataBinding.safeUnbox(speedLimitValueWithUnits0 == null ? null : java.lang.Integer.valueOf(speedLimitValueWithUnits0));
            }
            // 0xc1 selects the distance text, bit 0x40.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (hudData != null) {
                        // read hudData.distanceToSafetyCamera
                        distanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                    }
            }
            // 0x85 selects the speed, bit 0x4.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (hudData != null) {
                        // read hudData.formattedSpeed
                        formattedSpeed = hudData.getFormattedSpeed();
                    }


                    // read safeUnbox(Integer.valueOf(hudData.formattedSpeed))
                    formattedSpeedValue = android.databinding.ViewDataBinding.safeUnbox(java.lang.Integer.valueOf(formattedSpeed));
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (hudData != null) {
                        // read hudData.speedCamType
                        speedCamType = hudData.getSpeedCamType();
                    }
            }
            // Rotation 30 sets the root to 30 and buyingDialog to -30 about the X axis.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (hudData != null) {
                        // read hudData.rotation
                        rotation = hudData.getRotation();
                        // read hudData.rotation * -1
                        rotationNegativeRotation = (rotation) * (-1);
                    }
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {

                this.buyingDialog.setRotationX((float) rotationNegativeRotation);
                this.mboundView0.setRotationX((float)rotation);
            }
        }
        // 0xa1 selects the camera type, bit 0x20.
        if ((dirtyFlags & 0xa1L) != 0) {
            // api target 1

            BindingAdapters.setCameraImage(this.camera, speedCamType);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            BindingAdapters.setLayoutVisibility(this.camera, showCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, showCameraAlert);
            // The bottom bar receives the opposite value. With showCameraAlert true it gets false
            // and the camera views get true; when the alert ends the values swap.
            BindingAdapters.setLayoutVisibility(this.fullscreenBottomBar, notShowCameraAlert);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // api target 1

            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, distanceToSafetyCamera);
        }
        // Speed and limit updates use separate masks, so a new speed does not re-send the limit.
        if ((dirtyFlags & 0x85L) != 0) {
            // api target 1

            this.speedometer.setAnimatedSpeed(formattedSpeedValue);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // api target 1

            this.speedometer.setSpeedLimit(speedLimitValueWithUnits_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): hudData.formattedSpeed
        flag 3 (0x8L): hudData.speedLimitValueWithUnits
        flag 4 (0x10L): hudData.showCameraAlert
        flag 5 (0x20L): hudData.speedCamType
        flag 6 (0x40L): hudData.distanceToSafetyCamera
        flag 7 (0x80L): null
    flag mapping end*/
}
