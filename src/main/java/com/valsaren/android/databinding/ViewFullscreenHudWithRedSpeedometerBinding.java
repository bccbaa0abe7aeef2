/*
 * Declares the typed binding for the red speedometer fullscreen layout, exposing the
 * CameraWithSpeedlimitView and a bindable FullscreenHudData field; a subclass supplies setHudData.
 * The static inflate and bind entry points all end in the overloads that take a binding component,
 * and those without one pass DataBindingUtil's default component. The final call loads this layout
 * resource and casts the result to this type.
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

public abstract class ViewFullscreenHudWithRedSpeedometerBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final CameraWithSpeedlimitView cameraWithSpeedlimit;
  /**
   * Stored by the subclass's setHudData and read by getHudData; null before the first set.
   */
  @Bindable
  protected FullscreenHudData mHudData;

  /**
   * Receives the already-located camera view; _localFieldCount is how many observed objects the
   * base class tracks.
   */
  protected ViewFullscreenHudWithRedSpeedometerBinding(Object _bindingComponent, View _root,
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
  public static ViewFullscreenHudWithRedSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithRedSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches to root only when attachToRoot is true; otherwise root just supplies layout
    // parameters.
    return (ViewFullscreenHudWithRedSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithRedSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_red_speedometer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewFullscreenHudWithRedSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithRedSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given and nothing is attached, so the returned root view is detached.
    return (ViewFullscreenHudWithRedSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithRedSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_red_speedometer, null, false, bindingComponent);
  }
  public static ViewFullscreenHudWithRedSpeedometerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ViewFullscreenHudWithRedSpeedometerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view inflated from this layout elsewhere, without inflating anything.
    return (ViewFullscreenHudWithRedSpeedometerBinding)bind(bindingComponent, view, R.layout.view_fullscreen_hud_with_red_speedometer);
  }
}
