/*
 * Abstract binding for the view_in_car_route_item layout. It exposes eight of the layout's views
 * as public final fields and holds the current HudData for the subclass to bind. The static
 * inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with that layout
 * id, using the default component when none is given.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;

public abstract class ViewInCarRouteItemBinding extends ViewDataBinding {

  public final TextView arrivalTime;

  public final TextView fullDistance;

  public final LinearLayout mainLayout;

  public final TextView measureCalculating;

  public final TextView speedInformation;

  public final ImageView tollRoadsImage;

  public final TextView travelTime;

  public final FrameLayout wrapperLayout;

  @Bindable
  protected HudData mHudData;

  /**
   * The views arrive already resolved from the subclass's mapping array and are stored once;
   * because the fields are final, the set of views is fixed for the life of this binding.
   */
  protected ViewInCarRouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrivalTime, TextView fullDistance, LinearLayout mainLayout,
      TextView measureCalculating, TextView speedInformation, ImageView tollRoadsImage,
      TextView travelTime, FrameLayout wrapperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalTime = arrivalTime;
    this.fullDistance = fullDistance;
    this.mainLayout = mainLayout;
    this.measureCalculating = measureCalculating;
    this.speedInformation = speedInformation;
    this.tollRoadsImage = tollRoadsImage;
    this.travelTime = travelTime;
    this.wrapperLayout = wrapperLayout;
  }

  public abstract void setHudData(HudData hudData);

  public HudData getHudData() {
    return mHudData;
  }

  public static ViewInCarRouteItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout params for the inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRouteItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewInCarRouteItemBinding>inflateInternal(inflater, R.layout.view_in_car_route_item, root, attachToRoot, component);
  }

  public static ViewInCarRouteItemBinding inflate(LayoutInflater inflater) {
    // With no parent and no attach, the new root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRouteItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ViewInCarRouteItemBinding>inflateInternal(inflater, R.layout.view_in_car_route_item, null, false, component);
  }

  public static ViewInCarRouteItemBinding bind(View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRouteItemBinding bind(View view, Object component) {
    return (ViewInCarRouteItemBinding)bind(component, view, R.layout.view_in_car_route_item);
  }
}
