/*
 * Abstract binding for the view_in_car_regular_top_next_road_info layout. It exposes the address
 * TextView and the RoadNumberView and holds the current HudData. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The concrete
 * subclass supplies setHudData and the view updates.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;

public abstract class ViewInCarRegularTopNextRoadInfoBinding extends ViewDataBinding {

  public final TextView addressInfo;

  public final RoadNumberView roadNumberNext;

  @Bindable
  protected HudData mHudData;

  protected ViewInCarRegularTopNextRoadInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressInfo, RoadNumberView roadNumberNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfo = addressInfo;
    this.roadNumberNext = roadNumberNext;
  }

  /**
   * The implementation stores the value in mHudData, marks it dirty and schedules a rebind.
   */
  public abstract void setHudData(HudData hudData);

  public HudData getHudData() {
    return mHudData;
  }

  public static ViewInCarRegularTopNextRoadInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot false, the root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRegularTopNextRoadInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ViewInCarRegularTopNextRoadInfoBinding>inflateInternal(inflater, R.layout.view_in_car_regular_top_next_road_info, root, attachToRoot, component);
  }

  public static ViewInCarRegularTopNextRoadInfoBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root gets no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRegularTopNextRoadInfoBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ViewInCarRegularTopNextRoadInfoBinding>inflateInternal(inflater, R.layout.view_in_car_regular_top_next_road_info, null, false, component);
  }

  public static ViewInCarRegularTopNextRoadInfoBinding bind(View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRegularTopNextRoadInfoBinding bind(View view,
      Object component) {
    return (ViewInCarRegularTopNextRoadInfoBinding)bind(component, view, R.layout.view_in_car_regular_top_next_road_info);
  }
}
