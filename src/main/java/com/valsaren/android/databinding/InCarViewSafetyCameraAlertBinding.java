/*
 * Gives typed access to the views of in_car_view_safety_camera_alert, namely a close button, the
 * main layout and a speed-limit label. It also holds two bindable inputs, a HudData and a
 * HudModeInfo. The setters are abstract, so the subclass decides how a new value is recorded and
 * when views are redrawn, while the getters here read the stored fields. Static factories inflate
 * the layout or bind to an existing view. Overloads without a component use DataBindingUtil's
 * default before reaching the base with the layout id.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraSpeedLimitLabel;

public abstract class InCarViewSafetyCameraAlertBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeCamera;
    @NonNull
    public final LinearLayout safetyCamMainLayout;
    @NonNull
    public final SafetyCameraSpeedLimitLabel speedCamLabel;
    @Bindable
    protected HudData mHudData;
    @Bindable
    protected HudModeInfo mHudModeInfo;
    /**
     * Only the three views go through this constructor. mHudData and mHudModeInfo stay null until
     * a setter runs.
     */
    protected InCarViewSafetyCameraAlertBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton closeCamera, LinearLayout safetyCamMainLayout,
        SafetyCameraSpeedLimitLabel speedCamLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeCamera = closeCamera;
        this.safetyCamMainLayout = safetyCamMainLayout;
        this.speedCamLabel = speedCamLabel;
    }

    /**
     * Implemented by the subclass, which stores the value and decides whether a rebind follows.
     */
    public abstract void setHudData(@Nullable HudData hudData);

    @Nullable
    public HudData getHudData() {
        // Returns the value from the latest setHudData call, or null before any call.
        return mHudData;
    }

    public abstract void setHudModeInfo(@Nullable HudModeInfo hudModeInfo);

    @Nullable
    public HudModeInfo getHudModeInfo() {
        // Returns the value from the latest setHudModeInfo call, or null before any call.
        return mHudModeInfo;
    }

    @NonNull
    public static InCarViewSafetyCameraAlertBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. attachToRoot picks between adding the tree to root
        // and only borrowing root's layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InCarViewSafetyCameraAlertBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.in_car_view_safety_camera_alert and casts the generic result to this
        // type.
        return (InCarViewSafetyCameraAlertBinding)ViewDataBinding.<InCarViewSafetyCameraAlertBinding>inflateInternal(inflater, R.layout.in_car_view_safety_camera_alert, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InCarViewSafetyCameraAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent, so nothing is attached and no parent layout params apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InCarViewSafetyCameraAlertBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (InCarViewSafetyCameraAlertBinding)ViewDataBinding.<InCarViewSafetyCameraAlertBinding>inflateInternal(inflater, R.layout.in_car_view_safety_camera_alert, null, false, bindingComponent);
    }

    public static InCarViewSafetyCameraAlertBinding bind(@NonNull View view) {
        // The view must already come from in_car_view_safety_camera_alert.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InCarViewSafetyCameraAlertBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id tells the base which binding to build for the view.
        return (InCarViewSafetyCameraAlertBinding)bind(bindingComponent, view, R.layout.in_car_view_safety_camera_alert);
    }
}
