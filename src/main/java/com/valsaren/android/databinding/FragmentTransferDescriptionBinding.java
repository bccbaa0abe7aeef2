/*
 * Holds typed references to the fragment_transfer_description layout's button, close image and
 * three texts, and creates instances by inflating or binding that layout. No variables are bound,
 * so the only state is these view handles. Overloads without a component fetch DataBindingUtil's
 * default one and forward. The component-taking overloads call ViewDataBinding with this layout's
 * id and cast the result to this type.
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

public abstract class FragmentTransferDescriptionBinding extends ViewDataBinding {
    /**
     * Final handles set once in the constructor; the root ConstraintLayout is not among them and
     * is kept only by the subclass.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView descriptionText1;

    @NonNull
    public final TextView descriptionText2;

    @NonNull
    public final TextView title;

    /**
     * _localFieldCount is handed on to the base class; the subclass passes 0 because nothing is
     * observed.
     */
    protected FragmentTransferDescriptionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton actionButton, ImageView close,
        TextView descriptionText1, TextView descriptionText2, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.close = close;
        this.descriptionText1 = descriptionText1;
        this.descriptionText2 = descriptionText2;
        this.title = title;
    }

    @NonNull
    public static FragmentTransferDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot true adds the inflated tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the library maps this resource to a subclass of this type;
        // otherwise ClassCastException.
        return (FragmentTransferDescriptionBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_transfer_description, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTransferDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated without a parent and not attached, so the root's layout parameters are left
        // unresolved.
        return (FragmentTransferDescriptionBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_transfer_description, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentTransferDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferDescriptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's id so the library builds the matching binding over an already
        // inflated view.
        return (FragmentTransferDescriptionBinding)bind(bindingComponent, view, com.valsaren.android.R.layout.fragment_transfer_description);
    }
}
