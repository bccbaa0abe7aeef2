/*
 * Holds the view fields and the hudData variable shared by the portrait and landscape binding
 * classes of the fullscreen HUD-with-speed layout, plus static factories that inflate or bind that
 * layout. The factories hand off to the data-binding library, which builds the concrete subclass
 * for the inflated layout variant. That subclass fills the view fields through the protected
 * constructor and implements setHudData.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView;
import com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithSpeedView;

public abstract class FragmentFullscreenHudSimpleWithSpeedBinding extends ViewDataBinding {
    public final BottomBarView fullscreenBottomBar;
    public final RouteProgressFullscreenBarBinding fullscreenProgressBinding;
    public final SimpleHudWithSpeedView viewContainer;
    /**
     * Only the subclass setter writes this field. getHudData returns it without taking the lock
     * the subclass uses for its flags.
     */
    @Bindable
    protected FullscreenHudData mHudData;

    /**
     * Argument order must match the casts in the subclasses, which pass 1 as _localFieldCount for
     * the single observed hudData.
     */
    protected FragmentFullscreenHudSimpleWithSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomBarView fullscreenBottomBar, RouteProgressFullscreenBarBinding fullscreenProgressBinding, SimpleHudWithSpeedView viewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullscreenBottomBar = fullscreenBottomBar;
        this.fullscreenProgressBinding = fullscreenProgressBinding;
        this.viewContainer = viewContainer;
    }

    /**
     * With attachToRoot false the returned tree is not added to root, but root still supplies its
     * layout params.
     */
    public static FragmentFullscreenHudSimpleWithSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFullscreenHudSimpleWithSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_hud_simple_with_speed, root, attachToRoot, component);
    }

    public static FragmentFullscreenHudSimpleWithSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFullscreenHudSimpleWithSpeedBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given here, so the root view gets no layout params from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_hud_simple_with_speed, null, false, component);
    }

    public static FragmentFullscreenHudSimpleWithSpeedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFullscreenHudSimpleWithSpeedBinding bind(View view, Object component) {
        // The layout id tells the library which binding class to build for a view inflated from
        // this layout.
        return (FragmentFullscreenHudSimpleWithSpeedBinding)bind(component, view, R.layout.fragment_fullscreen_hud_simple_with_speed);
    }

    public FullscreenHudData getHudData() {
        return mHudData;
    }

    public abstract void setHudData(FullscreenHudData hudData);
}
