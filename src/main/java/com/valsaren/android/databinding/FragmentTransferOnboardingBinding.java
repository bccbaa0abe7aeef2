/*
 * Holds typed references to the fragment_transfer_onboarding layout's close button, scrolling
 * container, image, text group, title and description. It creates instances by inflating or
 * binding that layout. No variables are bound, so these six handles are the only state. The
 * overloads that take no component fetch DataBindingUtil's default one and forward. The
 * component-taking overloads call ViewDataBinding with this layout's id and cast the result to
 * this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class FragmentTransferOnboardingBinding extends ViewDataBinding {
    /**
     * Final handles filled once by the constructor. Despite its name, text is a LinearLayout,
     * while title and descriptionText are the TextViews.
     */
    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final ScrollView contentContainer;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView goodbyeImage;

    @NonNull
    public final LinearLayout text;

    @NonNull
    public final TextView title;

    /**
     * _localFieldCount goes to the base class unchanged; the subclass passes 0 since nothing is
     * observed.
     */
    protected FragmentTransferOnboardingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout closeButton, ScrollView contentContainer,
        TextView descriptionText, ImageView goodbyeImage, LinearLayout text, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.descriptionText = descriptionText;
        this.goodbyeImage = goodbyeImage;
        this.text = text;
        this.title = title;
    }

    @NonNull
    public static FragmentTransferOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot true adds the inflated tree to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the library maps this resource to a subclass of this type; a
        // mismatch throws ClassCastException.
        return (FragmentTransferOnboardingBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_transfer_onboarding, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTransferOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the root element's layout parameters are
        // not resolved.
        return (FragmentTransferOnboardingBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_transfer_onboarding, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentTransferOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransferOnboardingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's id so the library builds the matching binding over a view that is
        // already inflated.
        return (FragmentTransferOnboardingBinding)bind(bindingComponent, view, com.valsaren.android.R.layout.fragment_transfer_onboarding);
    }
}
