/*
 * Exposes the id-bearing views of the in-car time-changed layout together with one bindable
 * HudData variable. Those views are a close frame, a progress button for cancelling the offered
 * route and a plain view. Static factories inflate view_in_car_time_changed or wrap a view already
 * inflated from it. The concrete subclass stores the variable through setHudData and pushes its
 * values into the layout's other views; this class only keeps the reference and returns it from
 * getHudData.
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

import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;

public abstract class ViewInCarTimeChangedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout inCarCloseTimeChanged;

  @NonNull
  public final ProgressButton inCarOfferNewRouteCancel;

  @NonNull
  public final View view;

  @Bindable
  protected HudData mHudData;

  protected ViewInCarTimeChangedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout inCarCloseTimeChanged, ProgressButton inCarOfferNewRouteCancel, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inCarCloseTimeChanged = inCarCloseTimeChanged;
    this.inCarOfferNewRouteCancel = inCarOfferNewRouteCancel;
    this.view = view;
  }

  /**
   * Implementations store the value, observe its property changes and schedule a rebind; null is
   * accepted.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    return mHudData;
  }

  /**
   * attachToRoot decides whether the new view is added to root; the default DataBindingComponent
   * is used either way.
   */
  @NonNull
  public static ViewInCarTimeChangedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewInCarTimeChangedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ViewInCarTimeChangedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_in_car_time_changed, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInCarTimeChangedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewInCarTimeChangedBinding inflate(LayoutInflater inflater, Object component) {
    return (ViewInCarTimeChangedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_in_car_time_changed, null, false, component);
  }

  /**
   * For a view inflated elsewhere; the layout id tells the library which binding to build for it.
   */
  public static ViewInCarTimeChangedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarTimeChangedBinding bind(View view, Object component) {
    return (ViewInCarTimeChangedBinding)bind(component, view, R.layout.view_in_car_time_changed);
  }
}
