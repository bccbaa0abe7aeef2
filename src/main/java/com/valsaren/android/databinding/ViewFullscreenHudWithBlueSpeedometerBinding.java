/*
 * Declares the typed binding for the blue speedometer fullscreen layout, exposing the
 * CameraWithSpeedlimitView and a bindable FullscreenHudData field whose setter is left to a
 * subclass. The static inflate and bind methods create or attach an instance. The overloads
 * without a component argument supply DataBindingUtil's default component and delegate to the ones
 * that take it, which load this layout resource and cast the result.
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

public abstract class ViewFullscreenHudWithBlueSpeedometerBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final CameraWithSpeedlimitView cameraWithSpeedlimit;
  /**
   * Holds whatever the subclass's setHudData last stored; getHudData returns it, and it is null
   * before the first call.
   */
  @Bindable
  protected FullscreenHudData mHudData;

  /**
   * _localFieldCount is the number of observed objects the base class reserves slots for.
   */
  protected ViewFullscreenHudWithBlueSpeedometerBinding(Object _bindingComponent, View _root,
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
  public static ViewFullscreenHudWithBlueSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithBlueSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root only supplies layout parameters unless attachToRoot is true, as with LayoutInflater.
    return (ViewFullscreenHudWithBlueSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithBlueSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_blue_speedometer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewFullscreenHudWithBlueSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudWithBlueSpeedometerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and no attach, so the root view comes back detached.
    return (ViewFullscreenHudWithBlueSpeedometerBinding)ViewDataBinding.<ViewFullscreenHudWithBlueSpeedometerBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_with_blue_speedometer, null, false, bindingComponent);
  }
  public static ViewFullscreenHudWithBlueSpeedometerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ViewFullscreenHudWithBlueSpeedometerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Attaches a binding to a view already inflated from this layout.
    return (ViewFullscreenHudWithBlueSpeedometerBinding)bind(bindingComponent, view, R.layout.view_fullscreen_hud_with_blue_speedometer);
  }
}
