/*
 * Binds a FullscreenHudData object to this layout's views, pushing its rotation, speed-camera
 * type, camera alert, camera distance and speed into them. setHudData or a property change on the
 * registered object sets bits in mDirtyFlags and asks for a rebind; executeBindings later copies
 * and clears those bits and updates only the views whose masks overlap them. Bit 0x1 stands for
 * the whole object, bits 0x2 to 0x20 for single properties and 0x40 for invalidateAll, so each
 * mask is 0x41 ORed with one property bit. Every read and write of the flags happens under the
 * object's own lock.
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

public class FragmentFullscreenHudModernRedSpeedometerBindingImpl extends FragmentFullscreenHudModernRedSpeedometerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 5 to 10 are found by id, while slots
        // 0 to 4 hold the root and the views that receive bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 6);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 7);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 8);
        sViewsWithIds.put(R.id.buyingPanel, 9);
        sViewsWithIds.put(R.id.blurPanel, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFullscreenHudModernRedSpeedometerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an 11-slot array, indices 0 to 10, matching the
        // highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudModernRedSpeedometerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, only hudData, which setHudData registers
        // as field 0. The two trailing nulls fill view slots that this layout's id table does not
        // list.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView) bindings[7]
            , (com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding) bindings[8]
            , (android.view.View) bindings[5]
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[6]
            , (com.valsaren.components.speedometers.modern_red.ModernRedSpeedometerView) bindings[3]
            , null
            , null
            );
        // Clears the binding markers that mapBindings used to locate these views; the root gets
        // the binding itself through setRootTag instead.
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speedometer.setTag(null);
        setRootTag(root);
        // Sets the 0x40 bit, so the first executeBindings pushes every value, defaults included,
        // before any HudData arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 already falls inside every mask in
                // executeBindings and the earlier bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setter call or property change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 73 is the only variable id this binding accepts; any other id returns false so the
            // caller knows nothing was applied. A value that is not a FullscreenHudData throws
            // ClassCastException on the cast.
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
        // Moves the property listener from any previous object to the new one, or drops it on
        // null, so changes on the old object stop marking this binding dirty.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 73 as setVariable, so observers of this binding hear that the variable
        // changed.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; returning true tells the base class to schedule a
        // rebind, false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    /**
     * Sets one bit per known property id, e.g. id 105 sets 0x4 and later only the 0x45 blocks run.
     * Unknown ids return false and cause no rebind.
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
        // speedCamType
        else if (fieldId == 105) {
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
        // distanceToSafetyCamera
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // formattedSpeed
        else if (fieldId == 19) {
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
            // Copies and clears the flags in one locked step; a change that lands while views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;
        // These defaults are what the views receive when hudData is null: rotation 0, speed 0,
        // alert false, camera type and distance null.
        int hudDataRotation = 0;
        int hudDataRotationNegated = 0;
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        java.lang.Integer hudDataFormattedSpeed = null;
        int hudDataFormattedSpeedUnboxed = 0;
        boolean hudDataShowCameraAlert = false;
        java.lang.String hudDataDistanceToSafetyCamera = null;

        // 0x43 is 0x40|0x2|0x1, so this runs after invalidateAll, a new HudData or a rotation
        // change. Example: only rotation changed, flags are 0x2; 0x2 & 0x43 is 0x2 and this block
        // runs, while 0x2 & 0x45 is 0 and the camera image is left alone.
        if ((dirtyFlags & 0x43L) != 0) {



                if (hudData != null) {
                    // read hudData.rotation
                    hudDataRotation = hudData.getRotation();
                }


                // read -hudData.rotation
                hudDataRotationNegated = (hudDataRotation) * (-1);
        }
        if ((dirtyFlags & 0x45L) != 0) {



                if (hudData != null) {
                    // read hudData.speedCamType
                    hudDataSpeedCamType = hudData.getSpeedCamType();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {



                if (hudData != null) {
                    // read hudData.formattedSpeed
                    hudDataFormattedSpeed = parse(hudData.getFormattedSpeed(), 0);
                }


                // read hudData.formattedSpeed as int, 0 when absent
                hudDataFormattedSpeedUnboxed = android.databinding.ViewDataBinding.safeUnbox(hudDataFormattedSpeed);
        }
        if ((dirtyFlags & 0x49L) != 0) {



                if (hudData != null) {
                    // read hudData.showCameraAlert
                    hudDataShowCameraAlert = hudData.getShowCameraAlert();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {



                if (hudData != null) {
                    // read hudData.distanceToSafetyCamera
                    hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // setRotationX exists only from API level 11, so older devices skip rotation entirely.
            if (getBuildSdkInt() >= 11) {
                // The dialog gets the root's angle with the opposite sign; a rotation of 180 sets
                // the root to 180 and the dialog to -180.
                this.buyingDialog.setRotationX((float) hudDataRotationNegated);
                this.mboundView0.setRotationX((float) hudDataRotation);
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Camera icon and distance text take the same flag, so they show and hide together.
            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, hudDataShowCameraAlert);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, hudDataDistanceToSafetyCamera);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs only on masks containing 0x20 or 0x41, so changes to other properties do not
            // restart the speedometer animation.
            this.speedometer.setAnimatedSpeed(hudDataFormattedSpeedUnboxed);
        }
    }
}
