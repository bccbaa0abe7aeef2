/*
 * Binds one observable FullscreenHudData object to the views of the classic speedometer HUD
 * layout. The constructor maps the inflated view tree into an array, hands the views to the base
 * class and schedules a full first bind. After that, setHudData and property-change callbacks set
 * bits in mDirtyFlags. executeBindings takes and clears those bits under a lock and pushes only
 * the affected values into the views. Each HUD property owns one bit, 0x1 stands for the whole
 * object and 0x80 for a full refresh, so every view update is guarded by a mask of its own bit
 * plus those two.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;

public class FragmentFullscreenHudClassicSpeedometerBindingImpl extends FragmentFullscreenHudClassicSpeedometerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that carry no binding expression fixed slots 5 to 10 in the array that
        // mapBindings fills. Slots 0 to 4 are the root and the four views that expressions update,
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 6);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 7);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 8);
        sViewsWithIds.put(R.id.buyingPanel, 9);
        sViewsWithIds.put(R.id.blurPanel, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFullscreenHudClassicSpeedometerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count, indices 0 to 10, matching the highest index put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudClassicSpeedometerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: only hudData, in slot 0. Views are cast out of
        // the bindings array in the base constructor's parameter order, and the last two view
        // arguments get null because this layout fills no slots for them.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[7]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[8]
            , (android.view.View) bindings[5]
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[6]
            , (com.valsaren.components.speedometers.classic.ClassicSpeedometerView) bindings[3]
            , null
            , null
            );
        // Clears the tags mapBindings used to locate the bound views, so they do not stay on the
        // views; the root gets its own binding tag through setRootTag.
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedometer.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views show defaults even before any hudData is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x80 alone selects every update in executeBindings, because
        // each mask there contains it.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings, which resets the field to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 73 is recognised; any other id returns false and changes nothing. An
        // object of another type under id 73 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (73 == variableId) {
            setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Moves observer slot 0 to the new object, dropping the listener on the previous one, so
        // its property changes arrive through onFieldChange.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so replacing the object re-reads
            // all of its properties on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot returns false, so the base class does
        // not schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // Field id 0 means all properties changed and sets 0x1. Each other id sets one bit from
        // the flag mapping at the end of the class, for example 110 sets 0x2 for rotation. Unknown
        // ids return false and leave the flags alone.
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
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change that arrives while views
        // are updating sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showCameraAlert = false;
        java.lang.String[] speedLimitValueWithUnits = null;
        java.lang.String speedLimitValueWithUnits0 = null;
        int speedLimitValueWithUnits_1 = 0;
        int rotation = 0;
        // Read once into a local, so the whole pass works on one object even if setHudData runs
        // meanwhile.
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        java.lang.String distanceToSafetyCamera = null;
        evtavo.ValsarenControl.SafetyCameraType speedCamType = null;
        java.lang.String formattedSpeed = null;
        int formattedSpeedValue = 0;
        int rotationNegativeRotation = 0;

        // 0xff covers all eight bits. With a null hudData every local keeps its default, so the
        // views receive false, null or 0.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x89L) != 0) {
                    if (hudData != null) {
                        // read hudData.showCameraAlert
                        showCameraAlert = hudData.getShowCameraAlert();
                    }
            }
            // Only the first array element is used, parsed as a decimal integer: an array starting
            // with "90" gives 90, while a null array or a null first element leaves 0.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (hudData != null) {
                        // read hudData.speedLimitValueWithUnits
                        speedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
                    }


                    if (speedLimitValueWithUnits != null) {
                        // read hudData.speedLimitValueWithUnits[0]
                        speedLimitValueWithUnits0 = getFromArray(speedLimitValueWithUnits, 0);
                    }


                    // read safeUnbox(Integer.valueOf(hudData.speedLimitValueWithUnits[0]))
                    if (speedLimitValueWithUnits0 != null) {
                        speedLimitValueWithUnits_1 = android.databinding.ViewDataBinding.safeUnbox(java.lang.Integer.valueOf(speedLimitValueWithUnits0));
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (hudData != null) {
                        // read hudData.distanceToSafetyCamera
                        distanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (hudData != null) {
                        // read hudData.formattedSpeed
                        formattedSpeed = hudData.getFormattedSpeed();
                    }


                    // read safeUnbox(Integer.valueOf(hudData.formattedSpeed))
                    if (formattedSpeed != null) {
                        // A null speed string leaves 0; "72" becomes 72. A string that is not a
                        // decimal integer makes Integer.valueOf throw NumberFormatException.
                        formattedSpeedValue = android.databinding.ViewDataBinding.safeUnbox(java.lang.Integer.valueOf(formattedSpeed));
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (hudData != null) {
                        // read hudData.speedCamType
                        speedCamType = hudData.getSpeedCamType();
                    }
            }
            // Rotation 30 gives the root 30 and buyingDialog -30 about the X axis; both stay 0
            // when hudData is null.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (hudData != null) {
                        // read hudData.rotation
                        rotation = hudData.getRotation();
                        // read hudData.rotation * -1
                        rotationNegativeRotation = (rotation) * (-1);
                    }
            }
        }
        // setRotationX exists only from API 11, so older builds skip both rotations.
        if ((dirtyFlags & 0x83L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {

                this.buyingDialog.setRotationX((float) rotationNegativeRotation);
                this.mboundView0.setRotationX((float)rotation);
            }
        }
        // The camera type is passed to the adapter as read, including null when hudData is null.
        if ((dirtyFlags & 0x85L) != 0) {
            // api target 1

            BindingAdapters.setCameraImage(this.camera, speedCamType);
        }
        // The camera icon and its distance text share one flag, so they show and hide together.
        if ((dirtyFlags & 0x89L) != 0) {
            // api target 1

            BindingAdapters.setLayoutVisibility(this.camera, showCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, showCameraAlert);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, distanceToSafetyCamera);
        }
        // Speed and speed limit have separate masks, 0xa1 and 0xc1, so a new speed does not
        // re-send the limit, and the reverse.
        if ((dirtyFlags & 0xa1L) != 0) {
            // api target 1

            this.speedometer.setAnimatedSpeed(formattedSpeedValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // api target 1

            this.speedometer.setSpeedLimit(speedLimitValueWithUnits_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.rotation
        flag 2 (0x4L): hudData.speedCamType
        flag 3 (0x8L): hudData.showCameraAlert
        flag 4 (0x10L): hudData.distanceToSafetyCamera
        flag 5 (0x20L): hudData.formattedSpeed
        flag 6 (0x40L): hudData.speedLimitValueWithUnits
        flag 7 (0x80L): null
    flag mapping end*/
}
