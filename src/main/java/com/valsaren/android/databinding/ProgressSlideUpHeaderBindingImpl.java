/*
 * Fills the progress slide-up header from one ProgressData object: a title text, a percentage text
 * and a progress bar. Setting the object, or a change to its title or percentage, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits and updates only
 * the views whose inputs changed. The object is watched through observable slot 0, which
 * onFieldChange routes to onChangeProgressData.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ProgressSlideUpHeaderBindingImpl extends ProgressSlideUpHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // top_layout has an id but no expression; mapBindings puts it at index 4.
        sViewsWithIds.put(R.id.top_layout, 4);
    }

    public ProgressSlideUpHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressSlideUpHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order: 0 is progressLayout, 1 titleTextView, 2 percentageTextView, 3 progressBar,
        // 4 topLayout. The 1 is the single observable slot.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.percentageTextView.setTag(null);
        this.progressBar.setTag(null);
        this.progressLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Lowers the initial all-ones flags to 0x8, which every update mask below includes, so the
        // first bind fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (95 == variableId) {
            setProgressData((com.valsaren.android.base.inappstore.controllers.ProgressData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressData(com.valsaren.android.base.inappstore.controllers.ProgressData ProgressData) {
        // Registers the new object in slot 0 so its property changes reach onFieldChange, then
        // marks bit 0x1, which every view update depends on.
        updateRegistration(0, ProgressData);
        this.mProgressData = ProgressData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressData((com.valsaren.android.base.inappstore.controllers.ProgressData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressData(com.valsaren.android.base.inappstore.controllers.ProgressData ProgressData, int fieldId) {
        // Field id 0 means all properties changed. Id 96 sets title (0x2) and 78 sets percentage
        // (0x4), per the flag mapping.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared in one locked step, so changes arriving during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String progressDataTitle = null;
        int progressDataPercentageInIntInt0 = 0;
        float progressDataPercentage = 0;
        com.valsaren.android.base.inappstore.controllers.ProgressData progressData = mProgressData;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8, 0x4 and 0x1. The int cast truncates toward zero: a percentage of 42.7
            // gives progress 42, and -0.5 gives 0. With no object, both values stay 0.
            if ((dirtyFlags & 0xdL) != 0) {

                if (progressData != null) {
                    // read progressData.percentage
                    progressDataPercentage = progressData.getPercentage();
                }


                // read (int)progressData.percentage
                progressDataPercentageInIntInt0 = (int)progressDataPercentage;
            }
        }
        // 0xb is 0x8, 0x2 and 0x1; a null object leaves the title null.
        if ((dirtyFlags & 0xbL) != 0) {

                if (progressData != null) {
                    // read progressData.title
                    progressDataTitle = progressData.getTitle();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Text and bar are set together under the mask that computed their values. The text
            // goes through a static method on ProgressData, which receives the unrounded float.
            com.valsaren.android.base.inappstore.controllers.ProgressData.setPercentage(this.percentageTextView, progressDataPercentage);
            this.progressBar.setProgress(progressDataPercentageInIntInt0);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, progressDataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressData
        flag 1 (0x2L): progressData.title
        flag 2 (0x4L): progressData.percentage
        flag 3 (0x8L): null
    flag mapping end*/
}
