/*
 * Declares the typed binding for the speed limit control warning layout, exposing its root
 * FrameLayout and warning ImageView and a bindable FullscreenHudData field whose setter a subclass
 * supplies. Callers obtain an instance through the static inflate or bind methods: each overload
 * without a component argument fills in DataBindingUtil's default component and forwards to the
 * overload that takes one, which inflates or binds the layout resource and casts the result to
 * this type.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public abstract class ViewFullscreenHudSpeedlimitControlWarningBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final FrameLayout speedlimitControlLayout;
  @NonNull
    public final ImageView warningImage;
  /**
   * Written by the subclass's setHudData and read back by getHudData; null until a value is set.
   */
  @Bindable
  protected FullscreenHudData mHudData;

  /**
   * Takes views already located in the inflated layout; _localFieldCount tells the base class how
   * many observed objects to track.
   */
  protected ViewFullscreenHudSpeedlimitControlWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout speedlimitControlLayout, ImageView warningImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speedlimitControlLayout = speedlimitControlLayout;
    this.warningImage = warningImage;
  }
  public abstract void setHudData(@Nullable FullscreenHudData hudData);
  @Nullable
  public FullscreenHudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewFullscreenHudSpeedlimitControlWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudSpeedlimitControlWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // As with LayoutInflater, root supplies layout parameters, and the view is added to it only
    // when attachToRoot is true.
    return (ViewFullscreenHudSpeedlimitControlWarningBinding)ViewDataBinding.<ViewFullscreenHudSpeedlimitControlWarningBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_speedlimit_control_warning, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewFullscreenHudSpeedlimitControlWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudSpeedlimitControlWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached.
    return (ViewFullscreenHudSpeedlimitControlWarningBinding)ViewDataBinding.<ViewFullscreenHudSpeedlimitControlWarningBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_speedlimit_control_warning, null, false, bindingComponent);
  }
  public static ViewFullscreenHudSpeedlimitControlWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ViewFullscreenHudSpeedlimitControlWarningBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ViewFullscreenHudSpeedlimitControlWarningBinding)bind(bindingComponent, view, R.layout.view_fullscreen_hud_speedlimit_control_warning);
  }
}
