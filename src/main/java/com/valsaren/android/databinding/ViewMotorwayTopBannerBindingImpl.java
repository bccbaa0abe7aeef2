/*
 * Fills the motorway top banner from one HudData object: a background image and a direction image
 * set from integer ids, plus the distance to the next direction and the next street as text.
 * setHudData, directly or through setVariable, stores the object, subscribes to its property
 * changes and sets a dirty bit. onChangeHudData turns each relevant property change into its own
 * bit. executeBindings then reads only the flagged properties and updates only their views. All
 * paths share mDirtyFlags under synchronized(this).
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewMotorwayTopBannerBindingImpl extends ViewMotorwayTopBannerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only exitText and roadNumber have ids and they get no values here; the two images and
        // the two texts are found by layout tags in slots 1 to 4, with slot 0 the root, giving 7
        // slots.
        sViewsWithIds.put(R.id.exit_text, 5);
        sViewsWithIds.put(R.id.road_number, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ViewMotorwayTopBannerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewMotorwayTopBannerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for HudData; slots 3 to 6 go into the
        // parent's public fields.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.valsaren.components.views.AutoResizeTextView) bindings[4]
            , (com.valsaren.android.base.hud.road_number.RoadNumberView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // These two public views are also written by executeBindings, so their layout tags are
        // cleared like those of the unnamed views.
        this.motorwayDistanceToDirection.setTag(null);
        this.motorwayStreetTw.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so the first pass loads both images
                // and both texts.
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
        // 73: hudData variable id
        if (73 == variableId) {
            // Any other variable id falls to the else branch and returns false.
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(@Nullable com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Moves the property listener in slot 0 from the previous HudData to the new one, or drops
        // it for null.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x1 is in all four read masks, so a new object redraws the whole banner.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the library schedule a rebind; only the four properties read in
     * executeBindings and a whole-object change (field id 0) do so, so changes to any other
     * HudData property leave the banner untouched.
     */
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hudData.idMotorWayBackgroundImage
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // hudData.idDirectionWhiteImage
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hudData.distanceToDirection
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // hudData.nextAddress
        else if (fieldId == 85) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps changes that arrive mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when hudData is null: both image adapters still run with 0 and
        // both text adapters with null.
        java.lang.String hudDataDistanceToDirection = null;
        int hudDataIdDirectionWhiteImage = 0;
        java.lang.String hudDataNextAddress = null;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        int hudDataIdMotorWayBackgroundImage = 0;

        // For example, a distanceToDirection change sets 0x8: 0x8 & 0x29 is non-zero while 0x23,
        // 0x25 and 0x31 give zero, so only the distance is read and written. A new HudData sets
        // 0x1, which all four masks contain.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x29L) != 0) && (hudData != null)) {
                // read hudData.distanceToDirection
                hudDataDistanceToDirection = hudData.getDistanceToDirection();
            }
            if (((dirtyFlags & 0x25L) != 0) && (hudData != null)) {
                // read hudData.idDirectionWhiteImage
                hudDataIdDirectionWhiteImage = hudData.getIdDirectionWhiteImage();
            }
            if (((dirtyFlags & 0x31L) != 0) && (hudData != null)) {
                // read hudData.nextAddress
                hudDataNextAddress = hudData.getNextAddress();
            }
            if (((dirtyFlags & 0x23L) != 0) && (hudData != null)) {
                // read hudData.idMotorWayBackgroundImage
                hudDataIdMotorWayBackgroundImage = hudData.getIdMotorWayBackgroundImage();
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // mboundView1 receives its image as a background, while mboundView2 below receives its
            // image as content.
            com.valsaren.android.base.common.BindingAdapters.loadImageBackground(this.mboundView1, hudDataIdMotorWayBackgroundImage);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.loadImage(this.mboundView2, hudDataIdDirectionWhiteImage);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.valsaren.android.base.common.BindingAdapters.setMotorwayDistanceToDirection(this.motorwayDistanceToDirection, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The street text goes to the AutoResizeTextView through setNextStreet, and the
            // distance above goes through setMotorwayDistanceToDirection.
            com.valsaren.android.base.common.BindingAdapters.setNextStreet(this.motorwayStreetTw, hudDataNextAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.idMotorWayBackgroundImage
        flag 2 (0x4L): hudData.idDirectionWhiteImage
        flag 3 (0x8L): hudData.distanceToDirection
        flag 4 (0x10L): hudData.nextAddress
        flag 5 (0x20L): null
    flag mapping end*/
}
