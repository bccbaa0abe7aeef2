/*
 * Declares the binding for the view_in_car_offer_changing_route layout. It exposes the layout's
 * two ProgressButton views and one plain View as final fields, and keeps a HudData value that
 * subclasses push into the layout. The static inflate and bind methods pass this layout id to
 * ViewDataBinding, which inflates or looks up the view tree and returns the concrete binding. The
 * overloads that take no component forward DataBindingUtil's default component to their deprecated
 * counterparts.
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

import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;

public abstract class ViewInCarOfferChangingRouteBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton inCarOfferNewRouteCancel;

  @NonNull
  public final ProgressButton inCarOfferNewRouteConfirm;

  @NonNull
  public final View view;

  /**
   * Holds the last value given to setHudData and is null until then; getHudData returns it
   * unchanged.
   */
  @Bindable
  protected HudData mHudData;

  protected ViewInCarOfferChangingRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressButton inCarOfferNewRouteCancel,
      ProgressButton inCarOfferNewRouteConfirm, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inCarOfferNewRouteCancel = inCarOfferNewRouteCancel;
    this.inCarOfferNewRouteConfirm = inCarOfferNewRouteConfirm;
    this.view = view;
  }

  /**
   * Each subclass decides how the value reaches the views; this class only reads mHudData back.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewInCarOfferChangingRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarOfferChangingRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the inflated tree is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewInCarOfferChangingRouteBinding>inflateInternal(inflater, R.layout.view_in_car_offer_changing_route, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInCarOfferChangingRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarOfferChangingRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the tree is returned detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ViewInCarOfferChangingRouteBinding>inflateInternal(inflater, R.layout.view_in_car_offer_changing_route, null, false, bindingComponent);
  }

  public static ViewInCarOfferChangingRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarOfferChangingRouteBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view tree was inflated from view_in_car_offer_changing_route.
    return (ViewInCarOfferChangingRouteBinding)bind(bindingComponent, view, R.layout.view_in_car_offer_changing_route);
  }
}
