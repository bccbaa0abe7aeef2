/*
 * Binds a FullscreenHudData model onto the views of the modern blue speedometer HUD layout. The
 * constructor collects the inflated views into an index-addressed array, passes them to the base
 * class, then calls invalidateAll so the first binding pass fills every view. setHudData and the
 * observable callbacks (onFieldChange to onChangeHudData) only set bits in mDirtyFlags under a
 * lock and ask for a rebind. executeBindings later takes and clears those bits in one step, reads
 * only the properties whose bits are set, and pushes them into the rotation, camera icon, camera
 * text and speedometer views. Every mask in executeBindings contains bit 0x1, so replacing the
 * whole hudData object refreshes all of them.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class FragmentFullscreenHudModernBlueSpeedometerBindingImpl extends FragmentFullscreenHudModernBlueSpeedometerBinding  {

    /**
     * No layouts are bound through the include mechanism; the progress bar is reached through its
     * id in sViewsWithIds instead.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 5 to 10 of the bindings array; slots 0 to 4 hold the views that
     * carry bound expressions, with slot 0 the root frame.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 6);
        sViewsWithIds.put(R.id.fullscreen_bottom_bar, 7);
        sViewsWithIds.put(R.id.fullscreen_progress_binding, 8);
        sViewsWithIds.put(R.id.buyingPanel, 9);
        sViewsWithIds.put(R.id.blurPanel, 10);
    }
    /**
     * Root FrameLayout from slot 0, kept here because it receives the rotation from hudData.
     */
    private final FrameLayout rootFrame;

    public FragmentFullscreenHudModernBlueSpeedometerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the bindings array size, slots 0 to 10, matching the highest index 10 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFullscreenHudModernBlueSpeedometerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of tracked observables: hudData at local field id 0. The two trailing
        // nulls fill the slots that the Land layout gives to its sub-container views.
        super(bindingComponent, root, 1
            , (ImageView) bindings[10]
            , (BuyingPanel) bindings[4]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (BottomBarView) bindings[7]
            , (RouteProgressFullscreenBarBinding) bindings[8]
            , (View) bindings[5]
            , (SpeedLimitControlWarningView) bindings[6]
            , (ModernBlueSpeedometerView) bindings[3]
            , null
            , null
            );
        // Clears the tags that were used to locate these views during mapping, so the views keep
        // no tag values.
        this.buyingDialog.setTag(null);
        this.camera.setTag(null);
        this.cameraText.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.speedometer.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty at once, so the first pass binds all views with their defaults
        // even before setHudData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with 0x40. Every mask in
                // executeBindings includes 0x40, for example 0x40 & 0x45 is nonzero, so every view
                // is refreshed.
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
        // Returns true only for id 73, the hudData variable, and false for any other id so the
        // caller knows the value was not taken. A value that is not a FullscreenHudData fails the
        // cast.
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
        // Moves the change listener from the previous object to this one on local field 0, so its
        // later property changes arrive through onFieldChange.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the hudData variable itself was replaced.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        // Field id 0 means every property changed, so it sets the same bit as replacing the whole
        // object. Returning true makes the base class schedule a rebind; unlisted ids return false
        // and trigger nothing.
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
        // hudData.speedCamType
        else if (fieldId == 105) {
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
        // hudData.distanceToSafetyCamera
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // hudData.formattedSpeed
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
        // Copy and clear under the lock, so a change that arrives during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when hudData is null: speed 0, rotation 0, alert hidden, and a null camera
        // type and distance.
        int hudDataFormattedSpeed = 0;
        int hudDataRotationMinus1 = 0;
        FullscreenHudData hudData = mHudData;
        int hudDataRotation = 0;
        boolean hudDataShowCameraAlert = false;
        ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        String hudDataDistanceToSafetyCamera = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0 && hudData != null) {
                // read hudData.showCameraAlert
                hudDataShowCameraAlert = hudData.getShowCameraAlert();
            }
            if ((dirtyFlags & 0x51L) != 0 && hudData != null) {
                // read hudData.distanceToSafetyCamera
                hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
            }
            // parse turns the formatted speed text into an int, falling back to 0 when hudData is
            // null.
            if ((dirtyFlags & 0x61L) != 0) {
                // read hudData.formattedSpeed
                hudDataFormattedSpeed = parse(hudData != null ? hudData.getFormattedSpeed() : null, 0);
            }
            if ((dirtyFlags & 0x45L) != 0 && hudData != null) {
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
            // setRotationX exists only from API level 11, so older builds skip the rotation.
            if (getBuildSdkInt() >= 11) {

                    this.buyingDialog.setRotationX(hudDataRotationMinus1);
                    this.rootFrame.setRotationX(hudDataRotation);
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {
            BindingAdapters.setCameraImage(this.camera, hudDataSpeedCamType);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The camera icon and its text share one visibility value.
            BindingAdapters.setLayoutVisibility(this.camera, hudDataShowCameraAlert);
            BindingAdapters.setLayoutVisibility(this.cameraText, hudDataShowCameraAlert);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            BindingAdapters.setSafetyCameraAlertDistance(this.cameraText, hudDataDistanceToSafetyCamera);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.speedometer.setAnimatedSpeed(hudDataFormattedSpeed);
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
        flag 6 (0x40L): null
    flag mapping end*/
}
