/*
 * Abstract binding for the camera-with-speed-limit layout. It keeps the bindable hudData and
 * public references to the camera image and the speed-limit warning view, and leaves setHudData
 * and the view wiring to its subclasses. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. When no component is
 * passed, they use DataBindingUtil's default.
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
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;

public abstract class ViewFullscreenHudCameraWithSpeedlimitBinding extends ViewDataBinding {
  
    /**
     * Written by the subclasses' setHudData; getHudData returns it as is, null included.
     */
    @Bindable
    protected FullscreenHudData mHudData;
  @NonNull
  public final ImageView camera;
  @NonNull
  public final SpeedLimitControlWarningView fullscreenHudSpeedlimitControlView;

  /**
   * Subclasses pass views already taken from their bindings array, so these final fields are set
   * before any binding pass runs.
   */
  protected ViewFullscreenHudCameraWithSpeedlimitBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView camera,
        SpeedLimitControlWarningView fullscreenHudSpeedlimitControlView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.fullscreenHudSpeedlimitControlView = fullscreenHudSpeedlimitControlView;
  }

  public abstract void setHudData(@Nullable FullscreenHudData HudData);
  @Nullable
  public FullscreenHudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewFullscreenHudCameraWithSpeedlimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has LayoutInflater's meaning: when true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudCameraWithSpeedlimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFullscreenHudCameraWithSpeedlimitBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_camera_with_speedlimit, root, attachToRoot, component);
  }
  @NonNull
  public static ViewFullscreenHudCameraWithSpeedlimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudCameraWithSpeedlimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<ViewFullscreenHudCameraWithSpeedlimitBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_camera_with_speedlimit, null, false, component);
  }
  @NonNull
  public static ViewFullscreenHudCameraWithSpeedlimitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudCameraWithSpeedlimitBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast relies on view being the root of this
    // layout.
    return (ViewFullscreenHudCameraWithSpeedlimitBinding)bind(component, view, R.layout.view_fullscreen_hud_camera_with_speedlimit);
  }
}
