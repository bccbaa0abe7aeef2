/*
 * Keeps the views of the progress slide-up body in step with one ProgressData object: the status
 * text, the pause button's label and visibility, and the cancel button's visibility. Setting the
 * object, or a change to one of its watched properties, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and touches only the
 * views whose inputs changed. The object is watched through observable slot 0, so onFieldChange
 * routes its property changes to onChangeProgressData.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ProgressSlideUpBodyBindingImpl extends ProgressSlideUpBodyBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no expression, so that mapBindings can place the body_anchor
     * view at index 4 of the array it returns.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.body_anchor, 4);
    }

    public ProgressSlideUpBodyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Scans the view tree into a five-slot array, indices 0 to 4, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProgressSlideUpBodyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds the ProgressData registration.
        // Array order: 0 is progressLayout, 1 statusTextView, 2 pauseButton, 3 cancelButton, 4 the
        // anchor view.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each bound view.
        this.cancelButton.setTag(null);
        this.pauseButton.setTag(null);
        this.progressLayout.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        // The field initializer sets every bit, and this call narrows it to 0x20. Every update
        // mask in executeBindings includes 0x20, so the first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already passes every update mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set while a bind is running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 95 is the same id that setProgressData passes to notifyPropertyChanged.
        if (95 == variableId) {
            setProgressData((com.valsaren.android.base.inappstore.controllers.ProgressData) variable);
        }
        else {
            // Unknown ids return false, which tells the caller the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressData(com.valsaren.android.base.inappstore.controllers.ProgressData ProgressData) {
        // Moves the property-change listener in slot 0 from the previous object to this one before
        // it is stored.
        updateRegistration(0, ProgressData);
        this.mProgressData = ProgressData;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new object refreshes all four
            // view updates.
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
        // Field id 0 is treated like replacing the whole object and sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 121) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other properties do not affect this layout, so false is returned and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits in one locked step, so a change arriving while views are
        // being set marks new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pauseButtonAndroidBooleanPauseButtonResourcesGetStringPauseButtonPauseStringResourceStringProgressDialogResume = null;
        java.lang.String statusTextViewProgressDataStatus = null;
        boolean progressDataIsPausable = false;
        boolean progressDataIsPaused = false;
        boolean progressDataIsCancellable = false;
        com.valsaren.android.base.inappstore.controllers.ProgressData progressData = mProgressData;
        int progressDataIsPausablePauseButtonAndroidVISIBLEPauseButtonAndroidINVISIBLE = 0;
        int progressDataIsCancellableCancelButtonAndroidVISIBLECancelButtonAndroidINVISIBLE = 0;
        boolean androidBooleanPauseButtonPauseString = false;

        // 0x3f covers all six flag bits; when none are set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x25 is 0x20 plus 0x4 plus 0x1: a full rebind, an isPaused change or a new
                // object. A paused object gets the resume string. A running object, or a null one,
                // where isPaused stays false, gets the pause string.
                if((dirtyFlags & 0x25L) != 0) {
                    if (progressData != null) {
                        // read progressData.isPaused
                        progressDataIsPaused = progressData.getIsPaused();
                    }
                    if(progressDataIsPaused) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }

                    // read progressData.isPaused
                    androidBooleanPauseButtonPauseString = progressDataIsPaused;

                    // read progressData.isPaused ? ProgressDialog_Resume : ProgressDialog_Pause
                    pauseButtonAndroidBooleanPauseButtonResourcesGetStringPauseButtonPauseStringResourceStringProgressDialogResume = ((androidBooleanPauseButtonPauseString) ? (this.pauseButton.getResources().getString(R.string.ProgressDialog_Resume)) : (this.pauseButton.getResources().getString(R.string.ProgressDialog_Pause)));
                }
                // 0x29 is 0x20, 0x8 and 0x1. When the object is not pausable or is null, the
                // button becomes INVISIBLE, which hides it but keeps its space in the layout.
                if((dirtyFlags & 0x29L) != 0) {
                    if (progressData != null) {
                        // read progressData.isPausable
                        progressDataIsPausable = progressData.getIsPausable();
                    }
                    if(progressDataIsPausable) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read progressData.isPausable
                    progressDataIsPausablePauseButtonAndroidVISIBLEPauseButtonAndroidINVISIBLE = ((progressDataIsPausable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x23 is 0x20, 0x2 and 0x1; a null object leaves the status text null.
                if((dirtyFlags & 0x23L) != 0) {
                    if (progressData != null) {
                        // read progressData.status
                        statusTextViewProgressDataStatus = progressData.getStatus();
                    }
                }
                // 0x31 is 0x20, 0x10 and 0x1. The cancel button becomes INVISIBLE when
                // isCancellable is false or there is no object.
                if((dirtyFlags & 0x31L) != 0) {
                    if (progressData != null) {
                        // read progressData.isCancellable
                        progressDataIsCancellable = progressData.getIsCancellable();
                    }
                    if(progressDataIsCancellable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }

                    // read !isCancellable ? View.INVISIBLE : View.VISIBLE
                    progressDataIsCancellableCancelButtonAndroidVISIBLECancelButtonAndroidINVISIBLE = ((!progressDataIsCancellable) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
        }
        // Each view is written under the same mask that computed its value, so a default left
        // unset above is never applied. For example, a status change alone (0x2) updates only
        // statusTextView.
        if ((dirtyFlags & 0x31L) != 0) {

            this.cancelButton.setVisibility(progressDataIsCancellableCancelButtonAndroidVISIBLECancelButtonAndroidINVISIBLE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pauseButton, pauseButtonAndroidBooleanPauseButtonResourcesGetStringPauseButtonPauseStringResourceStringProgressDialogResume);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.pauseButton.setVisibility(progressDataIsPausablePauseButtonAndroidVISIBLEPauseButtonAndroidINVISIBLE);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, statusTextViewProgressDataStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressData
        flag 1 (0x2L): progressData.status
        flag 2 (0x4L): progressData.isPaused
        flag 3 (0x8L): progressData.isPausable
        flag 4 (0x10L): progressData.isCancellable
        flag 5 (0x20L): null
    flag mapping end*/
}
