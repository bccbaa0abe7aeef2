/*
 * Holds direct references to the views of the in-car route overview layout and offers static
 * factories that either inflate view_in_car_route_overview or wrap a view already inflated from
 * it. Those views are the three route rows with their groups and dividers, the action bar controls
 * and the details panel. The constructor only stores views that a concrete subclass has already
 * located. The inflate and bind methods pass the layout id to ViewDataBinding, which builds that
 * subclass. The layout declares no variables, so callers use this type only to reach its views.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.in_car.hud.route_overview.RouteOverviewDetailsView;
import com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem;

public abstract class ViewInCarRouteOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionBarIconLeft;

  @NonNull
  public final TextView actionBarText;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final View dividerSlower;

  @NonNull
  public final RouteViewItem fasterRoute;

  @NonNull
  public final LinearLayout fasterRouteGroup;

  @NonNull
  public final RelativeLayout fullInformation;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RouteViewItem midRoute;

  @NonNull
  public final LinearLayout midRouteGroup;

  @NonNull
  public final RouteOverviewDetailsView routeDetails;

  @NonNull
  public final LinearLayout routeList;

  @NonNull
  public final RouteViewItem slowerRoute;

  @NonNull
  public final LinearLayout slowerRouteGroup;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass tracks; the
   * route overview subclass passes 0 because nothing in this layout is observed.
   */
  protected ViewInCarRouteOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionBarIconLeft, TextView actionBarText, LinearLayout backButton,
      View bottomDivider, FrameLayout closeButton, View dividerSlower, RouteViewItem fasterRoute,
      LinearLayout fasterRouteGroup, RelativeLayout fullInformation, LinearLayout linearLayout3,
      RouteViewItem midRoute, LinearLayout midRouteGroup, RouteOverviewDetailsView routeDetails,
      LinearLayout routeList, RouteViewItem slowerRoute, LinearLayout slowerRouteGroup) {

    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarIconLeft = actionBarIconLeft;
    this.actionBarText = actionBarText;
    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.closeButton = closeButton;
    this.dividerSlower = dividerSlower;
    this.fasterRoute = fasterRoute;
    this.fasterRouteGroup = fasterRouteGroup;
    this.fullInformation = fullInformation;
    this.linearLayout3 = linearLayout3;
    this.midRoute = midRoute;
    this.midRouteGroup = midRouteGroup;
    this.routeDetails = routeDetails;
    this.routeList = routeList;
    this.slowerRoute = slowerRoute;
    this.slowerRouteGroup = slowerRouteGroup;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it, as with LayoutInflater.
   */
  @NonNull
  public static ViewInCarRouteOverviewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through to inflateInternal, which inflates the layout and returns the
   * binding attached to its root.
   */
  @Deprecated
  @NonNull
  public static ViewInCarRouteOverviewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ViewInCarRouteOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_in_car_route_overview, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no parent layout parameters until it is
   * added to a view group.
   */
  @NonNull
  public static ViewInCarRouteOverviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewInCarRouteOverviewBinding inflate(LayoutInflater inflater, Object component) {
    return (ViewInCarRouteOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_in_car_route_overview, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, for example one found inside a larger
   * screen, instead of inflating a new copy.
   */
  public static ViewInCarRouteOverviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarRouteOverviewBinding bind(View view, Object component) {
    return (ViewInCarRouteOverviewBinding)bind(component, view, R.layout.view_in_car_route_overview);
  }
}
