/*
 * Abstract binding for the route progress layout. It stores the bindable hudData and a public
 * reference to the RouteProgressFullscreenBar, and leaves setHudData to a subclass. Its static
 * inflate and bind methods resolve to ViewDataBinding.inflateInternal or bind with this layout's
 * id. When no component is given, they take DataBindingUtil's default.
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
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBar;

public abstract class ViewFullscreenHudProgressWithBindingBinding extends ViewDataBinding {
  
    /**
     * Written only through the subclass's setHudData; getHudData returns it unchanged, possibly
     * null.
     */
    @Bindable
    protected FullscreenHudData mHudData;
  @NonNull
  public final RouteProgressFullscreenBar progress;

  /**
   * The bar is supplied from the subclass's bindings array before any binding pass runs.
   */
  protected ViewFullscreenHudProgressWithBindingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RouteProgressFullscreenBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  public abstract void setHudData(@Nullable FullscreenHudData HudData);
  @Nullable
  public FullscreenHudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewFullscreenHudProgressWithBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudProgressWithBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFullscreenHudProgressWithBindingBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_progress_with_binding, root, attachToRoot, component);
  }
  @NonNull
  public static ViewFullscreenHudProgressWithBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudProgressWithBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root itself.
    return ViewDataBinding.<ViewFullscreenHudProgressWithBindingBinding>inflateInternal(inflater, R.layout.view_fullscreen_hud_progress_with_binding, null, false, component);
  }
  @NonNull
  public static ViewFullscreenHudProgressWithBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ViewFullscreenHudProgressWithBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of this layout.
    return (ViewFullscreenHudProgressWithBindingBinding)bind(component, view, R.layout.view_fullscreen_hud_progress_with_binding);
  }
}
