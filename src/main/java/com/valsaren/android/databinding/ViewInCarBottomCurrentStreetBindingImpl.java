/*
 * Binds the bottom current-street layout to a HudData: the address text view shows
 * hudData.currentAddress and takes its visibility from that same text. The road-number view is
 * only located by id. setHudData registers the object in local slot 0, so its property callbacks
 * reach onFieldChange, which turns them into dirty bits. executeBindings then reads those bits,
 * fetches the address once and pushes it to the view. The bits are 0x1 for the whole object, 0x2
 * for currentAddress and 0x4 for a full refresh.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class ViewInCarBottomCurrentStreetBindingImpl extends ViewInCarBottomCurrentStreetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The road-number view takes index 2; index 1 is the address TextView, found through its
        // binding tag, and index 0 is the root.
        sViewsWithIds.put(R.id.road_number_current, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ViewInCarBottomCurrentStreetBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Three slots: root, address text and road-number view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewInCarBottomCurrentStreetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.valsaren.android.base.hud.road_number.RoadNumberView) bindings[2]
            );
        // The tag only let mapBindings find this view; it is cleared once the view is captured.
        this.addressInfo.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x7 mask in executeBindings, so a full refresh rewrites
                // the address.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 73: id of the hudData variable
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Swaps the object observed in slot 0: the previous object stops sending callbacks and the
        // new one starts; passing null just removes the observer.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 73 is the hudData variable id, as in setVariable, so outer bindings observing this
        // property are told.
        notifyPropertyChanged(73);
        // Schedules executeBindings instead of running it immediately, so several changes in a row
        // collapse into one pass.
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
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hudDataCurrentAddress = null;
        // One snapshot of the variable is used for the whole pass.
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;

        // Mask 0x7 covers all three bits, so any one of them refreshes the address; for example,
        // pending 0x2 gives 0x2 & 0x7 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null hudData the address stays null, and that null is written to the
                // view.
                if (hudData != null) {
                    // read hudData.currentAddress
                    hudDataCurrentAddress = hudData.getCurrentAddress();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.addressInfo, hudDataCurrentAddress);
            // Visibility follows the same string; setVisibilityByText decides which text leaves
            // the view hidden.
            com.valsaren.android.base.common.BindingAdapters.setVisibilityByText(this.addressInfo, hudDataCurrentAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.currentAddress
        flag 2 (0x4L): null
    flag mapping end*/
}
