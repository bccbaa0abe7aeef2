/*
 * Declares the binding type for the HUD bottom-bar layout. It holds the bound FullscreenHudData in
 * a field, which concrete subclasses fill through setHudData and callers read back through
 * getHudData. Static factories either inflate the layout resource or attach to a view that is
 * already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads. Those overloads hand the layout id to ViewDataBinding,
 * which builds the matching concrete binding.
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

import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public abstract class ViewFullscreenHudBottomBarBinding extends ViewDataBinding {
  /**
   * Set by setHudData in the concrete subclasses; null means no data is bound, and the views then
   * show whatever the adapters produce for null.
   */
  @Bindable
  protected FullscreenHudData mHudData;

  /**
   * _localFieldCount is the number of observer slots the base class keeps for this binding; the
   * shown subclasses pass 3.
   */
  protected ViewFullscreenHudBottomBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHudData(@Nullable FullscreenHudData hudData);

  @Nullable
  public FullscreenHudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewFullscreenHudBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFullscreenHudBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard inflater rules apply: with attachToRoot true and a non-null root, the layout is
    // added to root; the binding wraps the layout's own root view either way.
    return ViewDataBinding.<ViewFullscreenHudBottomBarBinding>inflateInternal(inflater, com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFullscreenHudBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFullscreenHudBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout parameters from a container are not
    // applied.
    return ViewDataBinding.<ViewFullscreenHudBottomBarBinding>inflateInternal(inflater, com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar, null, false, component);
  }

  @NonNull
  public static ViewFullscreenHudBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFullscreenHudBottomBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for an existing view, and the
    // result is cast to this type.
    return (ViewFullscreenHudBottomBarBinding)bind(component, view, com.valsaren.android.R.layout.view_fullscreen_hud_bottom_bar);
  }
}
