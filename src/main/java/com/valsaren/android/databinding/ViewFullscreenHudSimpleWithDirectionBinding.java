/*
 * Binds the view_fullscreen_hud_simple_with_direction layout to a FullscreenHudData object. It
 * exposes the speed-limit warning view, holds the current hud data and leaves setHudData to
 * subclasses. Every static inflate and bind helper passes this layout's resource id to
 * ViewDataBinding.inflateInternal or bind. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent(). Callers work through this abstract type, so the Impl and
 * LandImpl subclasses stay interchangeable.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;

public abstract class ViewFullscreenHudSimpleWithDirectionBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final SpeedLimitControlWarningView speedlimitControlWarningView;
    @Bindable
    protected FullscreenHudData mHudData;

    protected ViewFullscreenHudSimpleWithDirectionBinding(Object bindingComponent, View root_, int localFieldCount
        , SpeedLimitControlWarningView speedlimitControlWarningView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.speedlimitControlWarningView = speedlimitControlWarningView;
    }
    /**
     * Implementations store the value and schedule a rebind. Null is accepted; the views then
     * receive null or 0 from executeBindings.
     */
    public abstract void setHudData(@Nullable FullscreenHudData hudData);

    @Nullable
    public FullscreenHudData getHudData() {
        return mHudData;
    }

    @NonNull
    public static ViewFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewFullscreenHudSimpleWithDirectionBinding)android.databinding.ViewDataBinding.<ViewFullscreenHudSimpleWithDirectionBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_simple_with_direction, root, attachToRoot, component);
    }
    @NonNull
    public static ViewFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view to a hierarchy itself.
        return (ViewFullscreenHudSimpleWithDirectionBinding)android.databinding.ViewDataBinding.<ViewFullscreenHudSimpleWithDirectionBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_simple_with_direction, null, false, component);
    }
    @NonNull
    public static ViewFullscreenHudSimpleWithDirectionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewFullscreenHudSimpleWithDirectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the layout id tells the library which binding class to
        // create for it.
        return (ViewFullscreenHudSimpleWithDirectionBinding)bind(component, view, R.layout.view_fullscreen_hud_simple_with_direction);
    }
}
