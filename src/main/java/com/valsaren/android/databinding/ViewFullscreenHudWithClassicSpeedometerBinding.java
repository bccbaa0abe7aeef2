/*
 * Defines the typed binding for the classic speedometer fullscreen layout: it exposes the
 * CameraWithSpeedlimitView and a bindable FullscreenHudData field, and a subclass implements
 * setHudData. Instances come from the static inflate and bind methods. Each overload lacking a
 * component argument passes DataBindingUtil's default component to the overload that has one,
 * which loads this layout resource and casts the result.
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

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public abstract class ViewFullscreenHudWithClassicSpeedometerBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final CameraWithSpeedlimitView cameraWithSpeedlimit;
  /**
   * Set by the subclass's setHudData and returned by getHudData; null until set.
   */
  @Bindable
  protected FullscreenHudData mHudData;

  /**
   * The camera view comes from the caller, already found in the inflated layout; _localFieldCount
   * sizes the base class's observer slots.
   */
  protected ViewFullscreenHudWithClassicSpeedometerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CameraWithSpeedlimitView cameraWithSpeedlimit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraWithSpeedlimit = cameraWithSpeedlimit;
  }
  public abstract void setHudData(@Nullable FullscreenHudData hudData);
  @Nullable
  public FullscreenHudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewFullscreenHudWithClassicSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithClassicSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root gives layout parameters, and the view is added to it only when attachToRoot is true.
    return (ViewFullscreenHudWithClassicSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithClassicSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_classic_speedometer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewFullscreenHudWithClassicSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithClassicSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Null parent and no attach: the root view is returned detached.
    return (ViewFullscreenHudWithClassicSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithClassicSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_classic_speedometer, null, false, bindingComponent);
  }
  public static ViewFullscreenHudWithClassicSpeedometerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ViewFullscreenHudWithClassicSpeedometerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Used for a view already inflated from this layout; nothing new is inflated.
    return (ViewFullscreenHudWithClassicSpeedometerBinding)bind(bindingComponent, view, R.layout.view_fullscreen_hud_with_classic_speedometer);
  }
}
