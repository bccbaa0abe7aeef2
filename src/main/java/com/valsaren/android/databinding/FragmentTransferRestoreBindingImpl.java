/*
 * Concrete binding for fragment_transfer_restore that finds its nine views once, by id, and keeps
 * only a dirty-flag word as state. The public constructor has mapBindings fill an array in which
 * slot 0 is the root and slots 1 to 8 follow the id table. The private constructor casts each slot
 * into the matching superclass field. No values are bound, so a rebind only clears the flags.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.button.MaterialButton;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

public class FragmentTransferRestoreBindingImpl extends FragmentTransferRestoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers given here are slot indexes in the bindings array. The private constructor
        // must read the same indexes: for example, action_button is put at 7 and is read back as
        // bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description_text, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.status_text, 4);
        sViewsWithIds.put(R.id.progress_group, 5);
        sViewsWithIds.put(R.id.error_text, 6);
        sViewsWithIds.put(R.id.action_button, 7);
        sViewsWithIds.put(R.id.not_restore_button, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentTransferRestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root at slot 0 plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTransferRestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means the base tracks no observable fields for this binding.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (MaterialButton) bindings[8]
            , (android.widget.ProgressBar) bindings[3]
            , (Group) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has located it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so a rebind can never see an unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1 is the only flag bit this class uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the same lock that invalidateAll uses, so
        // hasPendingBindings turns false afterwards. No view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
