/*
 * Pushes FullscreenHudData into the speed limit warning views, refreshing only the parts that
 * changed. setHudData and property notifications from the observed data set bits in mDirtyFlags
 * and schedule a rebind. executeBindings then takes and clears the mask under the object lock,
 * calls only the getters whose bits are set, and updates the SpeedLimitControl text and the
 * visibility of the layout and warning image. The constructor calls invalidateAll so the first
 * pass fills every view.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class ViewFullscreenHudSpeedlimitControlWarningBindingImpl extends ViewFullscreenHudSpeedlimitControlWarningBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl mboundView1;

    public ViewFullscreenHudSpeedlimitControlWarningBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 the root FrameLayout, 1 the SpeedLimitControl, 2 the
        // warning ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudSpeedlimitControlWarningBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView1 = (com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl) bindings[1];
        this.mboundView1.setTag(null);
        this.speedlimitControlLayout.setTag(null);
        this.warningImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings, so one pass rewrites all four
                // view properties; assignment rather than OR is enough because all of them refresh
                // anyway.
                mDirtyFlags = 0x20L;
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
        // 73 is the only variable id accepted here; any other id returns false and changes
        // nothing.
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable FullscreenHudData HudData) {
        // Moves the change listener to the new object in observed slot 0, so its later
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x1 is in all four masks, so replacing the object refreshes every view.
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
    /**
     * Maps a property notification to its dirty bit, with fieldId 0 meaning the whole object, and
     * returns true so the base class schedules a rebind. For example, fieldId 117 sets 0x4, which
     * matches only the 0x25 mask, so just the country label is read and pushed.
     */
    private boolean onChangeHudData(FullscreenHudData HudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 117) {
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
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a bit set by another thread after this point is
        // kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String[] hudDataSpeedLimitValueWithUnits = null;
        java.lang.String hudDataCountryIso3Code = null;
        boolean hudDataShowSpeedlimit = false;
        boolean hudDataShowWarning = false;
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = mHudData;

        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x29L) != 0) {
                    // With no data object the locals keep their defaults, so the control gets null
                    // strings and both visibility adapters get false.
                    if (hudData != null) {
                        // read hudData.speedLimitValueWithUnits
                        hudDataSpeedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
                    }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (hudData != null) {
                        // read hudData.countryIso3Code
                        hudDataCountryIso3Code = hudData.getCountryIso3Code();
                    }
                }
                if ((dirtyFlags & 0x23L) != 0) {
                    if (hudData != null) {
                        // read hudData.showSpeedlimit
                        hudDataShowSpeedlimit = hudData.getShowSpeedlimit();
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (hudData != null) {
                        // read hudData.showWarning
                        hudDataShowWarning = hudData.getShowWarning();
                    }
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView1.setCountryLabel(hudDataCountryIso3Code);
        }
        // Each mask is a property bit plus 0x1 and 0x20. For example, 0x29 is 0x20 | 0x8 | 0x1, so
        // the speed limit text is rewritten on a full refresh, on a new data object or on a
        // speedLimitValueWithUnits change.
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView1.setSpeedLimit(hudDataSpeedLimitValueWithUnits);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setLayoutVisibility(this.speedlimitControlLayout, hudDataShowSpeedlimit);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setLayoutVisibility(this.warningImage, hudDataShowWarning);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData._all
        flag 1 (0x2L): hudData.showSpeedlimit
        flag 2 (0x4L): hudData.countryIso3Code
        flag 3 (0x8L): hudData.speedLimitValueWithUnits
        flag 4 (0x10L): hudData.showWarning
        flag 5 (0x20L): null
    flag mapping end*/
}
