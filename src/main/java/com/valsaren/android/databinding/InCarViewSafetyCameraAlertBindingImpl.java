/*
 * Binds a HudData to the safety-camera alert views. It keeps one dirty bit per HudData property in
 * mDirtyFlags, so executeBindings rewrites only the views whose inputs changed. setHudData
 * registers the object under local field 1, and property changes reported on it arrive in
 * onFieldChange, which sets the matching bit. executeBindings then reads the bits, takes the
 * needed getters once, and passes the values to binding adapters and the speed-limit label. All
 * flag access is synchronized on the binding itself.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;

public class InCarViewSafetyCameraAlertBindingImpl extends InCarViewSafetyCameraAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings places the views by their binding tags, and the casts
        // below read them from slots 0 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public InCarViewSafetyCameraAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: the root, the main layout, the label, the text view and the close
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InCarViewSafetyCameraAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed here reserves the local field ids 0 and 1 that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valsaren.android.base.hud.safety_cam.SafetyCameraSpeedLimitLabel) bindings[2]
            );
        // Each setTag(null) clears a tag that was used to find the view during mapping.
        this.closeCamera.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.safetyCamMainLayout.setTag(null);
        this.speedCamLabel.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind reads fully assigned view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit. Every mask in executeBindings contains it, so
                // each adapter runs even if mHudData is null. The assignment replaces the field
                // bits, which loses nothing because this bit covers them.
                mDirtyFlags = 0x100L;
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
        // The ids 9 and 73 must match the ids used in the notifications. Any other id returns
        // false without storing anything.
        boolean variableSet = true;
        // hudModeInfo
        if (9 == variableId) {
            setHudModeInfo((HudModeInfo) variable);
        }
        // hudData
        else if (73 == variableId) {
            setHudData((HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudModeInfo(@Nullable HudModeInfo HudModeInfo) {
        // Only stores the value: it registers no listener, sets no flag and requests no rebind.
        this.mHudModeInfo = HudModeInfo;
    }

    @Override
    public void setHudData(@Nullable HudData HudData) {
        // Registers HudData as local field 1, so its property changes reach onFieldChange case 1.
        // A null argument leaves nothing registered.
        updateRegistration(1, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x2 is in every HudData mask, so replacing the whole object refreshes all six views
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Signals property id 73, the same id setVariable maps to hudData, to observers of this
        // binding.
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown slot returns false and
        // no rebind follows.
        switch (localFieldId) {
        case 0 :
            return onChangeHudModeInfo((HudModeInfo) object, fieldId);
        case 1 :
            return onChangeHudData((HudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudModeInfo(HudModeInfo HudModeInfo, int fieldId) {
        // fieldId 0 means the whole object reported a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudData(HudData HudData, int fieldId) {
        // fieldId 0 is a change to the whole object, so it sets 0x2 and the next pass redraws
        // every HudData view. Each branch below sets one bit for one property, so a single
        // property change redraws only its own view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // idSafetyCameraColorBackground
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // safetyCameraLimitInKm
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // countryIso3Code
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // speedCamType
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // distanceToSafetyCamera
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // idSafetyCameraCloseButtonColor
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Returning false for other ids tells the base nothing changed, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a flag set while views are being written is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        java.lang.String hudDataCountryIso3Code = null;
        int hudDataSafetyCameraLimitInKm = 0;
        evtavo.ValsarenControl.SafetyCameraType hudDataSpeedCamType = null;
        int hudDataIdSafetyCameraCloseButtonColor = 0;
        java.lang.String hudDataDistanceToSafetyCamera = null;
        // These defaults, null and 0, are the values passed on when hudData is null.
        int hudDataIdSafetyCameraColorBackground = 0;

        // 0x1fe is every bit except 0x1, so a change to hudModeInfo alone reads and writes nothing
        // here.
        if ((dirtyFlags & 0x1feL) != 0) {

                // Each mask is full refresh 0x100, plus whole object 0x2, plus one property bit.
                // For example, 0x112 is 0x100, 0x10 and 0x2.
                if ((dirtyFlags & 0x112L) != 0 && hudData != null) {
                    // read hudData.countryIso3Code
                    hudDataCountryIso3Code = hudData.getCountryIso3Code();
                }
                if ((dirtyFlags & 0x10aL) != 0 && hudData != null) {
                    // read hudData.safetyCameraLimitInKm
                    hudDataSafetyCameraLimitInKm = hudData.getSafetyCameraLimitInKm();
                }
                if ((dirtyFlags & 0x122L) != 0 && hudData != null) {
                    // read hudData.speedCamType
                    hudDataSpeedCamType = hudData.getSpeedCamType();
                }
                if ((dirtyFlags & 0x182L) != 0 && hudData != null) {
                    // read hudData.idSafetyCameraCloseButtonColor
                    hudDataIdSafetyCameraCloseButtonColor = hudData.getIdSafetyCameraCloseButtonColor();
                }
                if ((dirtyFlags & 0x142L) != 0 && hudData != null) {
                    // read hudData.distanceToSafetyCamera
                    hudDataDistanceToSafetyCamera = hudData.getDistanceToSafetyCamera();
                }
                if ((dirtyFlags & 0x106L) != 0 && hudData != null) {
                    // read hudData.idSafetyCameraColorBackground
                    hudDataIdSafetyCameraColorBackground = hudData.getIdSafetyCameraColorBackground();
                }
        }
        // The writes reuse the same masks as the reads, so a view is written only when its value
        // was just fetched.
        if ((dirtyFlags & 0x182L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setBackgroundColor(this.closeCamera, hudDataIdSafetyCameraCloseButtonColor);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // The distance string goes through an adapter, not straight to setText.
            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView3, hudDataDistanceToSafetyCamera);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setBackgroundColor(this.safetyCamMainLayout, hudDataIdSafetyCameraColorBackground);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            // With hudData null the label gets 0 here and null for the country and camera type
            // below.
            this.speedCamLabel.setSpeedLimit(hudDataSafetyCameraLimitInKm);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            this.speedCamLabel.setCountry(hudDataCountryIso3Code);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            this.speedCamLabel.setCameraType(hudDataSpeedCamType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
