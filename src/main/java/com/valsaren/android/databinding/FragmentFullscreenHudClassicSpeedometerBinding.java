package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;
import com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;
import com.valsaren.components.speedometers.classic.ClassicSpeedometerView;

/**
 * Base binding for the classic speedometer HUD layout (fragment_fullscreen_hud_classic_speedometer,
 * portrait and landscape). The final view fields are filled in once by the generated subclass; the
 * sub-container fields are null in the portrait variant, which lacks them.
 */
public abstract class FragmentFullscreenHudClassicSpeedometerBinding extends ViewDataBinding {
    public final ImageView blurPanel;
    public final BuyingPanel buyingDialog;
    public final View buyingPanel;
    public final ImageView camera;
    public final TextView cameraText;
    public final BottomBarView fullscreenBottomBar;
    public final RouteProgressFullscreenBarBinding fullscreenProgressBinding;
    public final View mainContainer;
    public final SpeedLimitControlWarningView speedlimitControlWarningView;
    public final ClassicSpeedometerView speedometer;
    public final LinearLayout subContainerHide;
    public final LinearLayout subContainerSpeedometer;
    /**
     * Marked bindable so that a change to hudData can be reported through notifyPropertyChanged.
     */
    @Bindable
    protected FullscreenHudData mHudData;

    protected FragmentFullscreenHudClassicSpeedometerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView blurPanel
        , BuyingPanel buyingDialog
        , View buyingPanel
        , ImageView camera
        , TextView cameraText
        , BottomBarView fullscreenBottomBar
        , RouteProgressFullscreenBarBinding fullscreenProgressBinding
        , View mainContainer
        , SpeedLimitControlWarningView speedlimitControlWarningView
        , ClassicSpeedometerView speedometer
        , LinearLayout subContainerHide
        , LinearLayout subContainerSpeedometer
    ) {
        // _localFieldCount sets how many observables the subclass can register.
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
     * Subclasses must store the value, register it for change callbacks, and request a rebind.
     */
    public abstract void setHudData(FullscreenHudData hudData);
    public FullscreenHudData getHudData() {
        return mHudData;
    }

    public static FragmentFullscreenHudClassicSpeedometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that is set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFullscreenHudClassicSpeedometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if this layout resource produces a binding of this type.
        return (FragmentFullscreenHudClassicSpeedometerBinding)inflateInternal(inflater, R.layout.fragment_fullscreen_hud_classic_speedometer, root, attachToRoot, bindingComponent);
    }
    public static FragmentFullscreenHudClassicSpeedometerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFullscreenHudClassicSpeedometerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the root is not attached and its layout params are not
        // resolved against a parent.
        return (FragmentFullscreenHudClassicSpeedometerBinding)inflateInternal(inflater, R.layout.fragment_fullscreen_hud_classic_speedometer, null, false, bindingComponent);
    }
    public static FragmentFullscreenHudClassicSpeedometerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFullscreenHudClassicSpeedometerBinding bind(View view, Object bindingComponent) {
        // The view must be the root of this layout, or the cast will fail.
        return (FragmentFullscreenHudClassicSpeedometerBinding)bind(bindingComponent, view, R.layout.fragment_fullscreen_hud_classic_speedometer);
    }
}
