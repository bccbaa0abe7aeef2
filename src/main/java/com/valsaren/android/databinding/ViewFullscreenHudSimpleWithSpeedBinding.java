/*
 * Binds the view_fullscreen_hud_simple_with_speed layout to a FullscreenHudData object. It exposes
 * the camera-with-speed-limit view, holds the current hud data and leaves setHudData to the
 * concrete subclasses. The inflate and bind helpers all resolve to this layout's resource id. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public abstract class ViewFullscreenHudSimpleWithSpeedBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final CameraWithSpeedlimitView cameraWithSpeedlimit;
    @Bindable
    protected FullscreenHudData mHudData;

    protected ViewFullscreenHudSimpleWithSpeedBinding(Object bindingComponent, View root_, int localFieldCount
        , CameraWithSpeedlimitView cameraWithSpeedlimit
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cameraWithSpeedlimit = cameraWithSpeedlimit;
    }
    /**
     * Implementations must store the value and request a rebind; passing null makes the speed text
     * null and the warning flag false.
     */
    public abstract void setHudData(@Nullable FullscreenHudData hudData);

    @Nullable
    public FullscreenHudData getHudData() {
        return mHudData;
    }

    @NonNull
    public static ViewFullscreenHudSimpleWithSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewFullscreenHudSimpleWithSpeedBinding)android.databinding.ViewDataBinding.<ViewFullscreenHudSimpleWithSpeedBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_simple_with_speed, root, attachToRoot, component);
    }
    @NonNull
    public static ViewFullscreenHudSimpleWithSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must place the returned root
        // view.
        return (ViewFullscreenHudSimpleWithSpeedBinding)android.databinding.ViewDataBinding.<ViewFullscreenHudSimpleWithSpeedBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_simple_with_speed, null, false, component);
    }
    @NonNull
    public static ViewFullscreenHudSimpleWithSpeedBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithSpeedBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the layout id to choose which binding class to create for an already inflated view.
        return (ViewFullscreenHudSimpleWithSpeedBinding)bind(component, view, R.layout.view_fullscreen_hud_simple_with_speed);
    }
}
