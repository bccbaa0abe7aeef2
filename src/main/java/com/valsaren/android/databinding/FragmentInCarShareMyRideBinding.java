/*
 * Holds typed references to the views of the fragment_in_car_share_my_ride layout and two bindable
 * HUD values, and creates instances by inflating or binding that layout through ViewDataBinding.
 * The static overloads that take no component fetch DataBindingUtil's default component and
 * forward to the overloads that take one. Those overloads call into the library with this layout's
 * resource id and cast the result to this type. The concrete subclass supplies the setters and
 * decides when a change rewrites the views. The getters here only return whatever that subclass
 * last stored.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.components.views.AutoResizeTextView;

public abstract class FragmentInCarShareMyRideBinding extends ViewDataBinding {
    /**
     * Eleven view handles, each assigned exactly once in the constructor from the views the
     * subclass maps; being final, callers can hold them for the binding's whole lifetime.
     */
    @NonNull
    public final TextView arrivalTime;

    @NonNull
    public final ProgressButton cancelButton;

    @NonNull
    public final TextView distanceToDestination;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ViewAnimator mainLayout;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final FrameLayout shareButton;

    @NonNull
    public final TextView shareButtonHint;

    @NonNull
    public final AutoResizeTextView shareButtonText;

    @NonNull
    public final TextView statusText;

    /**
     * Last value handed to setHudModeInfo; protected so the subclass setter can write it, and null
     * until something is set.
     */
    @Bindable
    protected com.valsaren.android.base.hud.controllers.HudModeInfo mHudModeInfo;

    /**
     * Last HudData handed to setHudData; the subclass reads it during a binding pass to fill the
     * arrival-time and distance texts.
     */
    @Bindable
    protected com.valsaren.android.base.hud.controllers.HudData mHudData;

    /**
     * _localFieldCount tells the base class how many observer slots to reserve for watching bound
     * objects. The views arrive already cast, so a mismatch between layout and field types fails
     * in the subclass, before this runs.
     */
    protected FragmentInCarShareMyRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView arrivalTime, ProgressButton cancelButton, TextView distanceToDestination,
        LinearLayout infoLayout, ViewAnimator mainLayout, FrameLayout progressLayout,
        ProgressBar progressView, FrameLayout shareButton, TextView shareButtonHint,
        AutoResizeTextView shareButtonText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrivalTime = arrivalTime;
        this.cancelButton = cancelButton;
        this.distanceToDestination = distanceToDestination;
        this.infoLayout = infoLayout;
        this.mainLayout = mainLayout;
        this.progressLayout = progressLayout;
        this.progressView = progressView;
        this.shareButton = shareButton;
        this.shareButtonHint = shareButtonHint;
        this.shareButtonText = shareButtonText;
        this.statusText = statusText;
    }

    /**
     * The subclass stores the argument in mHudModeInfo; null is accepted and clears the stored
     * value.
     */
    public abstract void setHudModeInfo(@Nullable com.valsaren.android.base.hud.controllers.HudModeInfo hudModeInfo);

    @Nullable
    public com.valsaren.android.base.hud.controllers.HudModeInfo getHudModeInfo() {
        return mHudModeInfo;
    }

    /**
     * The subclass stores the argument in mHudData, starts observing it and schedules a rebind of
     * the two HUD texts.
     */
    public abstract void setHudData(@Nullable com.valsaren.android.base.hud.controllers.HudData hudData);

    @Nullable
    public com.valsaren.android.base.hud.controllers.HudData getHudData() {
        return mHudData;
    }

    /**
     * Forwards with the default component; when attachToRoot is true the inflated tree is added to
     * root, as with LayoutInflater.
     */
    @NonNull
    public static FragmentInCarShareMyRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInCarShareMyRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only when the library maps this layout resource to a subclass of this
        // type; otherwise a ClassCastException is thrown here.
        return (FragmentInCarShareMyRideBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_in_car_share_my_ride, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInCarShareMyRideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root element's layout parameters
        // are not resolved against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInCarShareMyRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentInCarShareMyRideBinding)ViewDataBinding.inflateInternal(inflater, com.valsaren.android.R.layout.fragment_in_car_share_my_ride, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentInCarShareMyRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInCarShareMyRideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's resource id so the library builds the matching binding over a view
        // that is already inflated, then narrows the result to this type.
        return (FragmentInCarShareMyRideBinding)bind(bindingComponent, view, com.valsaren.android.R.layout.fragment_in_car_share_my_ride);
    }
}
