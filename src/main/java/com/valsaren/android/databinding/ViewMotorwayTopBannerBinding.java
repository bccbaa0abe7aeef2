/*
 * Exposes the motorway top banner's views that code reaches by field, which are the exit text, the
 * distance to the next direction, the next street and the road number view. It also holds one
 * bindable HudData variable. Static factories inflate view_motorway_top_banner or wrap a view
 * already inflated from it. A concrete subclass implements setHudData and fills the banner from
 * HudData; this class keeps the reference that getHudData returns.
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
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.components.views.AutoResizeTextView;

public abstract class ViewMotorwayTopBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView motorwayDistanceToDirection;

  @NonNull
  public final AutoResizeTextView motorwayStreetTw;

  @NonNull
  public final RoadNumberView roadNumber;

  @Bindable
  protected HudData mHudData;

  /**
   * Every view argument is stored as given; the subclass passes 1 as _localFieldCount so that one
   * HudData can be observed.
   */
  protected ViewMotorwayTopBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView exitText, TextView motorwayDistanceToDirection,
      AutoResizeTextView motorwayStreetTw, RoadNumberView roadNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitText = exitText;
    this.motorwayDistanceToDirection = motorwayDistanceToDirection;
    this.motorwayStreetTw = motorwayStreetTw;
    this.roadNumber = roadNumber;
  }

  /**
   * Implementations store the value, observe it and schedule a rebind; null is accepted.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    return mHudData;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the banner is added to
   * root.
   */
  @NonNull
  public static ViewMotorwayTopBannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMotorwayTopBannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ViewMotorwayTopBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_motorway_top_banner, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the banner has no parent layout parameters until it is added somewhere.
   */
  @NonNull
  public static ViewMotorwayTopBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMotorwayTopBannerBinding inflate(LayoutInflater inflater, Object component) {
    return (ViewMotorwayTopBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_motorway_top_banner, null, false, component);
  }

  /**
   * Wraps a banner view inflated elsewhere rather than inflating a new one.
   */
  public static ViewMotorwayTopBannerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMotorwayTopBannerBinding bind(View view, Object component) {
    return (ViewMotorwayTopBannerBinding)bind(component, view, R.layout.view_motorway_top_banner);
  }
}
