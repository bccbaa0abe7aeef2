/*
 * Gives typed access to six views of the fragment_transfer_unified layout: a close image, a title,
 * three description texts and an action button. It also offers factories that inflate that layout
 * or bind to an existing view of it. The overloads without a component argument take
 * DataBindingUtil's default and forward. Only the overloads that take a component talk to the
 * ViewDataBinding base with the layout id.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;

public abstract class FragmentTransferUnifiedBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView descriptionText1;
    @NonNull
    public final TextView descriptionText2;
    @NonNull
    public final TextView descriptionText3;
    @NonNull
    public final TextView title;
    /**
     * Stores each view once. A subclass passes them already cast, with close and the description
     * texts in the order this signature lists.
     */
    protected FragmentTransferUnifiedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton actionButton, ImageView close,
        TextView descriptionText1, TextView descriptionText2, TextView descriptionText3,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.close = close;
        this.descriptionText1 = descriptionText1;
        this.descriptionText2 = descriptionText2;
        this.descriptionText3 = descriptionText3;
        this.title = title;
    }

    @NonNull
    public static FragmentTransferUnifiedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. attachToRoot decides whether the new view tree is
        // added to root or only uses root's layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTransferUnifiedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Builds the tree from R.layout.fragment_transfer_unified and narrows the generic result
        // to this class.
        return (FragmentTransferUnifiedBinding)ViewDataBinding.<FragmentTransferUnifiedBinding>inflateInternal(inflater, R.layout.fragment_transfer_unified, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTransferUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent view and attachToRoot false, so the caller must add the returned
        // root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTransferUnifiedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (FragmentTransferUnifiedBinding)ViewDataBinding.<FragmentTransferUnifiedBinding>inflateInternal(inflater, R.layout.fragment_transfer_unified, null, false, bindingComponent);
    }

    public static FragmentTransferUnifiedBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from fragment_transfer_unified, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTransferUnifiedBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id lets the base pick the binding class for the view. The result is then cast
        // back.
        return (FragmentTransferUnifiedBinding)bind(bindingComponent, view, R.layout.fragment_transfer_unified);
    }
}
