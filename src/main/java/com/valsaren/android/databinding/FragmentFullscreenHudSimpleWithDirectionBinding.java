/*
 * Declares the abstract binding for the fragment_fullscreen_hud_simple_with_direction layout:
 * final fields holding its views, the bindable hudData variable and static factory methods. The
 * inflate overloads go through ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads through ViewDataBinding.bind, each casting the result to this type. setHudData is left
 * to the subclass, which stores the value in mHudData and decides how the views react.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarFirstScreen;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;
import com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithDirectionView;

public abstract class FragmentFullscreenHudSimpleWithDirectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView blurPanel;
    @NonNull
    public final BuyingPanel buyingDialog;
    @NonNull
    public final FrameLayout buyingPanel;
    @NonNull
    public final BottomBarFirstScreen fullscreenBottomBar;
    @NonNull
    public final RouteProgressFullscreenBarBinding fullscreenProgressBinding;
    @NonNull
    public final android.widget.LinearLayout mainContainer;
    @NonNull
    public final SimpleHudWithDirectionView viewContainer;
    /**
     * Null until a subclass's setHudData stores a value; getHudData returns it as is.
     */
    @Bindable
    protected FullscreenHudData mHudData;

    /**
     * _localFieldCount tells the base class how many observed fields to track; the view fields are
     * set once here and never reassigned.
     */
    protected FragmentFullscreenHudSimpleWithDirectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView blurPanel
        , BuyingPanel buyingDialog
        , FrameLayout buyingPanel
        , BottomBarFirstScreen fullscreenBottomBar
        , RouteProgressFullscreenBarBinding fullscreenProgressBinding
        , LinearLayout mainContainer
        , SimpleHudWithDirectionView viewContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurPanel = blurPanel;
        this.buyingDialog = buyingDialog;
        this.buyingPanel = buyingPanel;
        this.fullscreenBottomBar = fullscreenBottomBar;
        this.fullscreenProgressBinding = fullscreenProgressBinding;
        this.mainContainer = mainContainer;
        this.viewContainer = viewContainer;
    }
    /**
     * Implementations register the object for change tracking and schedule a rebind; null is
     * accepted.
     */
    public abstract void setHudData(@Nullable FullscreenHudData hudData);
    @Nullable
    public FullscreenHudData getHudData() {
        return mHudData;
    }
    /**
     * Uses the default binding component from DataBindingUtil; with attachToRoot true the view is
     * added to root.
     */
    @NonNull
    public static FragmentFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes bindingComponent straight through to inflateInternal together with this layout's id.
     */
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentFullscreenHudSimpleWithDirectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_hud_simple_with_direction, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static FragmentFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudSimpleWithDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false, mirroring the one-argument overload with an
        // explicit component.
        return (FragmentFullscreenHudSimpleWithDirectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_hud_simple_with_direction, null, false, bindingComponent);
    }
    /**
     * The view must be the root of this layout; the default binding component is used.
     */
    @NonNull
    public static FragmentFullscreenHudSimpleWithDirectionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFullscreenHudSimpleWithDirectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts whatever binding ViewDataBinding.bind returns for this layout id to this type.
        return (FragmentFullscreenHudSimpleWithDirectionBinding)bind(bindingComponent, view, R.layout.fragment_fullscreen_hud_simple_with_direction);
    }
}
