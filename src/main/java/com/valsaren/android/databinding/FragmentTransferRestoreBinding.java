/*
 * Gives typed access to the views of the fragment_transfer_restore layout, through eight view
 * fields set once in the constructor and static factories that either inflate that layout or
 * attach to a view already built from it. Each overload that lacks a component argument fills in
 * DataBindingUtil's default component and hands off to the overload that takes one. That overload
 * passes the layout id to the ViewDataBinding base. A concrete subclass supplies the eight views,
 * already cast, in constructor order.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.design.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.android.R;

public abstract class FragmentTransferRestoreBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final MaterialButton notRestoreButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Group progressGroup;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView title;
    /**
     * The views arrive already cast, in the order the subclass reads them from its bindings array,
     * and each field is final, so a binding never points at another view. _localFieldCount goes to
     * the base unchanged.
     */
    protected FragmentTransferRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton actionButton, TextView descriptionText, TextView errorText,
        MaterialButton notRestoreButton, ProgressBar progressBar, Group progressGroup,
        TextView statusText, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.errorText = errorText;
        this.notRestoreButton = notRestoreButton;
        this.progressBar = progressBar;
        this.progressGroup = progressGroup;
        this.statusText = statusText;
        this.title = title;
    }

    @NonNull
    public static FragmentTransferRestoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was registered app-wide,
        // or null if none was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTransferRestoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout params. The cast narrows the base's generic result to this type.
        return (FragmentTransferRestoreBinding)ViewDataBinding.<FragmentTransferRestoreBinding>inflateInternal(inflater, R.layout.fragment_transfer_restore, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTransferRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument overload, which inflates with a null parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTransferRestoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (FragmentTransferRestoreBinding)ViewDataBinding.<FragmentTransferRestoreBinding>inflateInternal(inflater, R.layout.fragment_transfer_restore, null, false, bindingComponent);
    }

    public static FragmentTransferRestoreBinding bind(@NonNull View view) {
        // Nothing is inflated here: the view must already come from fragment_transfer_restore.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTransferRestoreBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id tells the base which binding class to build for this view.
        return (FragmentTransferRestoreBinding)bind(bindingComponent, view, R.layout.fragment_transfer_restore);
    }
}
