/*
 * Drives a RouteProgressFullscreenBar from FullscreenHudData: the traffic bitmap becomes the bar's
 * background line and the progress level its level. Setting the data object or a change to one of
 * the two properties only sets dirty bits. executeBindings then reads just the selected getters
 * and calls the bar's setters for those values.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBar;

public class ViewFullscreenHudProgressWithBindingBindingImpl extends ViewFullscreenHudProgressWithBindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ViewFullscreenHudProgressWithBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root frame layout and 1 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFullscreenHudProgressWithBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, which holds the data object from setHudData.
        super(bindingComponent, root, 1
            , (RouteProgressFullscreenBar) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, so it forces the background line and the progress level to
                // be set again.
                mDirtyFlags = 0x8L;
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
        // 73 is the binding id of hudData
        if (73 == variableId) {
            setHudData((FullscreenHudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(@Nullable FullscreenHudData HudData) {
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            // 0x1 is in both masks, so a new data object updates both bar properties.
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
    // field id 0 means that every property has changed
    private boolean onChangeHudData(FullscreenHudData hudData, int fieldId) {
        // Bits chosen here: 22 sets 0x2 (traffic bitmap, mask 0xb) and 25 sets 0x4 (progress
        // level, mask 0xd). Example: a change to 25 gives dirtyFlags 0x4, which passes only 0xd,
        // so setProgressLevel runs and the background line is left as it was. Any other id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets changes made during this pass mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null hudData the bar receives a null bitmap and level 0f.
        Bitmap hudDataTrafficBitmap = null;
        float hudDataProgressLevel = 0f;
        FullscreenHudData hudData = mHudData;

        // 0xf is the union of the four bits; with none set, nothing is read or applied.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    if (hudData != null) {
                        // read hudData.trafficBitmap
                        hudDataTrafficBitmap = hudData.getTrafficBitmap();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (hudData != null) {
                        // read hudData.progressLevel
                        hudDataProgressLevel = hudData.getProgressLevel();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Gets null whenever hudData is null or its getter returns null.
            this.progress.setBackgroundLine(hudDataTrafficBitmap);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Gets 0f whenever hudData is null.
            this.progress.setProgressLevel(hudDataProgressLevel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
