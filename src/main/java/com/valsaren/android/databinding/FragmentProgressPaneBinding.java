/*
 * Holds typed references to the five views of the fragment_progress_pane layout and creates
 * instances by inflating or binding that layout. The layout declares no bound variables, so the
 * views are the only state. The overloads without a component fetch DataBindingUtil's default one
 * and forward. The component-taking overloads call ViewDataBinding with this layout's resource id
 * and cast the result to this type.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.valsaren.components.slideup.SlideUp;

public abstract class FragmentProgressPaneBinding extends ViewDataBinding {
    /**
     * Five final view handles, filled once by the constructor from the views the subclass maps;
     * progressLayout is a SlideUp rather than a plain view group.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageButton closePromoButton;

    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final SlideUp progressLayout;

    @NonNull
    public final FrameLayout promoContainer;

    /**
     * _localFieldCount is passed straight to the base class; the subclass sends 0 because nothing
     * in this layout is observed.
     */
    protected FragmentProgressPaneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, ImageButton closePromoButton, FrameLayout mainLayout,
        SlideUp progressLayout, FrameLayout promoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.closePromoButton = closePromoButton;
        this.mainLayout = mainLayout;
        this.progressLayout = progressLayout;
        this.promoContainer = promoContainer;
    }

    @NonNull
    public static FragmentProgressPaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot true adds the inflated tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgressPaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the library maps this layout resource to a subclass of this
        // type.
        return (FragmentProgressPaneBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_progress_pane, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProgressPaneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgressPaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attach false means the root element's layout parameters are not
        // resolved against a container.
        return (FragmentProgressPaneBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_progress_pane, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentProgressPaneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgressPaneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses this layout's resource id so the library builds the matching binding over an
        // already inflated view.
        return (FragmentProgressPaneBinding)bind(bindingComponent, view, com.valsaren.android.R.layout.fragment_progress_pane);
    }
}
