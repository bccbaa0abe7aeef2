/*
 * Declares the abstract binding for the modern blue speedometer HUD layout. It holds final
 * references to the layout's views, keeps the current FullscreenHudData in mHudData, and offers
 * static inflate and bind factories. Those factories inflate or attach
 * R.layout.fragment_fullscreen_hud_modern_blue_speedometer through ViewDataBinding. Because this
 * class is abstract, the object they return is a concrete subclass, and that subclass implements
 * setHudData to move the data into these views.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public abstract class FragmentFullscreenHudModernBlueSpeedometerBinding extends ViewDataBinding {
    /**
     * The view fields are assigned once in the constructor and cannot change afterwards.
     */
    @NonNull
    public final android.widget.ImageView blurPanel;
    @NonNull
    public final com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel buyingDialog;
    @NonNull
    public final android.widget.FrameLayout buyingPanel;
    @NonNull
    public final android.widget.ImageView camera;
    @NonNull
    public final android.widget.TextView cameraText;
    @NonNull
    public final com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView fullscreenBottomBar;
    @NonNull
    public final com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding fullscreenProgressBinding;
    @NonNull
    public final android.view.View mainContainer;
    @NonNull
    public final com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView speedlimitControlWarningView;
    @NonNull
    public final com.valsaren.components.speedometers.modern_blue.ModernBlueSpeedometerView speedometer;
    /**
     * The two containers are typed as LinearLayout, so this layout must supply them with that type
     * or the subclass cast fails.
     */
    @NonNull
    public final android.widget.LinearLayout subContainerHide;
    @NonNull
    public final android.widget.LinearLayout subContainerSpeedometer;
    /**
     * Set by the subclass's setHudData; getHudData returns it, and it is null until a value is
     * set.
     */
    @Bindable
    protected com.valsaren.android.regular.fullscreen.FullscreenHudData mHudData;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for the
     * subclass's registrations; the views are stored in the order given.
     */
    protected FragmentFullscreenHudModernBlueSpeedometerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView blurPanel,
        com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel buyingDialog,
        android.widget.FrameLayout buyingPanel,
        android.widget.ImageView camera,
        android.widget.TextView cameraText,
        com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView fullscreenBottomBar,
        com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding fullscreenProgressBinding,
        android.view.View mainContainer,
        com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView speedlimitControlWarningView,
        com.valsaren.components.speedometers.modern_blue.ModernBlueSpeedometerView speedometer,
        android.widget.LinearLayout subContainerHide,
        android.widget.LinearLayout subContainerSpeedometer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurPanel = blurPanel;
        this.buyingDialog = buyingDialog;
        this.buyingPanel = buyingPanel;
        this.camera = camera;
        this.cameraText = cameraText;
        this.fullscreenBottomBar = fullscreenBottomBar;
        this.fullscreenProgressBinding = fullscreenProgressBinding;
        this.mainContainer = mainContainer;
        this.speedlimitControlWarningView = speedlimitControlWarningView;
        this.speedometer = speedometer;
        this.subContainerHide = subContainerHide;
        this.subContainerSpeedometer = subContainerSpeedometer;
    }
    /**
     * Left abstract, so the concrete binding decides how a new value, or null, reaches the views.
     */
    public abstract void setHudData(@Nullable com.valsaren.android.regular.fullscreen.FullscreenHudData HudData);
    /**
     * Returns the field as stored, without triggering a bind.
     */
    @Nullable
    public com.valsaren.android.regular.fullscreen.FullscreenHudData getHudData() {
        return mHudData;
    }
    /**
     * Delegates with the default DataBindingComponent from DataBindingUtil.
     */
    @NonNull
    public static FragmentFullscreenHudModernBlueSpeedometerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudModernBlueSpeedometerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return (FragmentFullscreenHudModernBlueSpeedometerBinding)android.databinding.ViewDataBinding.<FragmentFullscreenHudModernBlueSpeedometerBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_hud_modern_blue_speedometer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFullscreenHudModernBlueSpeedometerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudModernBlueSpeedometerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (FragmentFullscreenHudModernBlueSpeedometerBinding)android.databinding.ViewDataBinding.<FragmentFullscreenHudModernBlueSpeedometerBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_hud_modern_blue_speedometer, null, false, component);
    }
    @NonNull
    public static FragmentFullscreenHudModernBlueSpeedometerBinding bind(@NonNull android.view.View view) {
        // Uses the default component; the view must come from this layout for the binding to match
        // its layout id.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudModernBlueSpeedometerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The casted result comes from the library's bind for this layout id and the given view.
        return (FragmentFullscreenHudModernBlueSpeedometerBinding)bind(component, view, R.layout.fragment_fullscreen_hud_modern_blue_speedometer);
    }
}
