/*
 * Declares the binding for the view_in_car_regular_left_bar layout. It exposes the layout's
 * RegularLeftSwitchTextView as a final field and keeps a HudData value for subclasses. The static
 * inflate methods inflate this layout through ViewDataBinding, and the bind methods wrap a view
 * tree that already exists. The overloads without a component pass DataBindingUtil's default
 * component to their deprecated counterparts.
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
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.in_car.hud.navigation_info.RegularLeftSwitchTextView;

public abstract class ViewInCarRegularLeftBarBinding extends ViewDataBinding {
  @NonNull
  public final RegularLeftSwitchTextView inCarRegularLeftSwitcher;

  /**
   * Holds the last value given to setHudData and is null until then; getHudData returns it
   * unchanged.
   */
  @Bindable
  protected HudData mHudData;

  protected ViewInCarRegularLeftBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RegularLeftSwitchTextView inCarRegularLeftSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inCarRegularLeftSwitcher = inCarRegularLeftSwitcher;
  }

  /**
   * Each subclass decides how the value reaches the switcher view; this class only reads mHudData
   * back.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewInCarRegularLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarRegularLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the bar is not added to root, and root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewInCarRegularLeftBarBinding>inflateInternal(inflater, R.layout.view_in_car_regular_left_bar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInCarRegularLeftBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarRegularLeftBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the bar is returned detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ViewInCarRegularLeftBarBinding>inflateInternal(inflater, R.layout.view_in_car_regular_left_bar, null, false, bindingComponent);
  }

  public static ViewInCarRegularLeftBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRegularLeftBarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view tree was inflated from view_in_car_regular_left_bar.
    return (ViewInCarRegularLeftBarBinding)bind(bindingComponent, view, R.layout.view_in_car_regular_left_bar);
  }
}
