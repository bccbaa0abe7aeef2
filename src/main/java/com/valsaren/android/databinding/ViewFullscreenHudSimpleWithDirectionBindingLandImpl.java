/*
 * Keeps the landscape-named layout variant in step with FullscreenHudData. It shows the next
 * address, the distance to direction and the direction image, and it has no speed text view.
 * Changes only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits and updates just the views whose masks match. The bit numbering differs from the
 * other variant: here distanceToDirection is 0x4, idDirectionWhiteImage is 0x8 and invalidate-all
 * is 0x10.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewFullscreenHudSimpleWithDirectionBindingLandImpl extends ViewFullscreenHudSimpleWithDirectionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The warning view is placed at index 4, after the four tagged views at 0 to 3.
        sViewsWithIds.put(R.id.speedlimit_control_warning_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView1;
    @NonNull
    private final com.valsaren.components.views.AutoResizeTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ViewFullscreenHudSimpleWithDirectionBindingLandImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A five-slot array: root LinearLayout, two AutoResizeTextViews and the ImageView, then
        // the id-mapped warning view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudSimpleWithDirectionBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the single local field is where setHudData registers the hud data object.
        super(bindingComponent, root, 1
            , (com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag after lookup removes the binding marker from the view once it is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valsaren.components.views.AutoResizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.valsaren.components.views.AutoResizeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings sets all three bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in 0x13, 0x15 and 0x19, so this alone refreshes every view.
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
        // 73: hudData
        if (73 == variableId) {
            setHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData) {
        // Moves the observer to the new object, so its property changes come back through
        // onFieldChange with local id 0.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        // Only schedules the update; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.regular.fullscreen.FullscreenHudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.regular.fullscreen.FullscreenHudData HudData, int fieldId) {
        // fieldId 0 means all properties changed, so it dirties the whole-object bit that every
        // mask contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // nextAddress
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // distanceToDirection
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // idDirectionWhiteImage
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // speedWithUnits is not handled here, because this layout has no view for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps changes that arrive during
            // binding for the next pass.
            mDirtyFlags = 0;
        }
        // Common code and variable declarations
        java.lang.String hudDataDistanceToDirection = null;
        java.lang.String hudDataNextAddress = null;
        int hudDataIdDirectionWhiteImage = 0;
        com.valsaren.android.regular.fullscreen.FullscreenHudData hudData = this.mHudData;

        // A getter is read only when its own bit, 0x1 or 0x10 is set. Example: an
        // idDirectionWhiteImage change sets 0x8; 0x8 & 0x19 is not zero, but 0x8 & 0x13 and 0x8 &
        // 0x15 are zero, so only the image is reloaded.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read HudData.distanceToDirection
            hudDataDistanceToDirection = ((dirtyFlags & 0x15L) != 0) && (hudData != null) ? hudData.getDistanceToDirection() : null;
            // read HudData.idDirectionWhiteImage
            hudDataIdDirectionWhiteImage = ((dirtyFlags & 0x19L) != 0) && (hudData != null) ? hudData.getIdDirectionWhiteImage() : 0;
            // read HudData.nextAddress
            hudDataNextAddress = ((dirtyFlags & 0x13L) != 0) && (hudData != null) ? hudData.getNextAddress() : null;
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hudDataNextAddress);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The distance text goes to mboundView2, not mboundView3 as in the other variant,
            // because the view order here differs.
            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChars(this.mboundView2, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.loadImage(this.mboundView3, hudDataIdDirectionWhiteImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HudData
        flag 1 (0x2L): HudData.nextAddress
        flag 2 (0x4L): HudData.distanceToDirection
        flag 3 (0x8L): HudData.idDirectionWhiteImage
        flag 4 (0x10L): invalidate all
      flag mapping end*/
}
