/*
 * Declares the view-holding side of a data binding for the regular top navigation bar layout. Each
 * named view of the inflated layout is kept in a public final field, and a single bindable HudData
 * variable is exposed through an abstract setter and a plain getter. A concrete subclass hands the
 * views to the constructor and implements setHudData. The static inflate and bind helpers create
 * that subclass indirectly by passing R.layout.view_regular_top_navigation_bar to the
 * ViewDataBinding machinery. Callers inflate or bind first, then call setHudData, after which the
 * subclass pushes HudData values into the stored views.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.ProgressLine;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopTextView;
import com.valsaren.components.views.AutoResizeTextView;

/**
 * Abstract, with a protected constructor, so instances come from the inflate and bind helpers
 * rather than direct construction, and the layout-specific binding logic lives in a subclass.
 */
public abstract class ViewRegularTopNavigationBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View mainLayout;

  @NonNull
  public final LinearLayout regularTopBarProgress;

  @NonNull
  public final ImageButton regularTopCancelButton;

  @NonNull
  public final TextView regularTopNavigationArriveTw;

  @NonNull
  public final ImageView regularTopNavigationDirectionImage;

  @NonNull
  public final TextView regularTopNavigationDistanceToDirection;

  @NonNull
  public final ProgressLine regularTopNavigationProgressBar;

  @NonNull
  public final AutoResizeTextView regularTopNavigationStreetTw;

  @NonNull
  public final RegularTopTextView regularTopNavigationTimeToArriveTw;

  @NonNull
  public final TextView space;

  @NonNull
  public final Space spacing;

  @NonNull
  public final LinearLayout topBarDirectionLayout;

  @NonNull
  public final LinearLayout topNavBarArrivalLayout;

  @NonNull
  public final TextView topNavBarArrivalTW;

  @NonNull
  public final ImageView topNavBarBackgroundImageView;

  @NonNull
  public final View topNavBarCancelLayout;

  @NonNull
  public final View topNavBarLabelsLayout;

  @NonNull
  public final LinearLayout topNavBarLeftLayout;

  @NonNull
  public final TextView topNavBarLeftTW;

  @NonNull
  public final View topNavBarRouteBetterRouteLayout;

  @NonNull
  public final View topNavBarRouteWorseRouteLayout;

  /**
   * Backing field for the bindable variable. Only the subclass's setHudData assigns it, and
   * getHudData returns it unchanged, so it is null until setHudData is first called.
   */
  @Bindable
  protected HudData mHudData;

  /**
   * Receives views that the subclass has already located in the inflated layout and stores each in
   * the field of the same name. _localFieldCount tells the base class how many observer slots to
   * reserve for observable objects.
   */
  protected ViewRegularTopNavigationBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView arrivalTime, CardView cardView, View mainLayout,
      LinearLayout regularTopBarProgress, ImageButton regularTopCancelButton,
      TextView regularTopNavigationArriveTw, ImageView regularTopNavigationDirectionImage,
      TextView regularTopNavigationDistanceToDirection,
      ProgressLine regularTopNavigationProgressBar,
      AutoResizeTextView regularTopNavigationStreetTw,
      RegularTopTextView regularTopNavigationTimeToArriveTw, TextView space, Space spacing,
      LinearLayout topBarDirectionLayout, LinearLayout topNavBarArrivalLayout,
      TextView topNavBarArrivalTW, ImageView topNavBarBackgroundImageView,
      View topNavBarCancelLayout, View topNavBarLabelsLayout, LinearLayout topNavBarLeftLayout,
      TextView topNavBarLeftTW, View topNavBarRouteBetterRouteLayout,
      View topNavBarRouteWorseRouteLayout) {
    // The base class must be set up with the root and the component before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalTime = arrivalTime;
    this.cardView = cardView;
    this.mainLayout = mainLayout;
    this.regularTopBarProgress = regularTopBarProgress;
    this.regularTopCancelButton = regularTopCancelButton;
    this.regularTopNavigationArriveTw = regularTopNavigationArriveTw;
    this.regularTopNavigationDirectionImage = regularTopNavigationDirectionImage;
    this.regularTopNavigationDistanceToDirection = regularTopNavigationDistanceToDirection;
    this.regularTopNavigationProgressBar = regularTopNavigationProgressBar;
    this.regularTopNavigationStreetTw = regularTopNavigationStreetTw;
    this.regularTopNavigationTimeToArriveTw = regularTopNavigationTimeToArriveTw;
    this.space = space;
    this.spacing = spacing;
    this.topBarDirectionLayout = topBarDirectionLayout;
    this.topNavBarArrivalLayout = topNavBarArrivalLayout;
    this.topNavBarArrivalTW = topNavBarArrivalTW;
    this.topNavBarBackgroundImageView = topNavBarBackgroundImageView;
    this.topNavBarCancelLayout = topNavBarCancelLayout;
    this.topNavBarLabelsLayout = topNavBarLabelsLayout;
    this.topNavBarLeftLayout = topNavBarLeftLayout;
    this.topNavBarLeftTW = topNavBarLeftTW;
    this.topNavBarRouteBetterRouteLayout = topNavBarRouteBetterRouteLayout;
    this.topNavBarRouteWorseRouteLayout = topNavBarRouteWorseRouteLayout;
  }

  /**
   * In the shown subclass this registers an observer on the object, stores it in mHudData and
   * requests a rebind. Null is accepted.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    // Returns the last value given to setHudData, or null before the first call.
    return mHudData;
  }

  @NonNull
  public static ViewRegularTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil, which is null when none has
    // been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegularTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // as LayoutInflater does. It returns the binding created for the new view, and the explicit
    // type argument gives the caller this class without a cast.
    return ViewDataBinding.<ViewRegularTopNavigationBarBinding>inflateInternal(inflater, R.layout.view_regular_top_navigation_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRegularTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the root-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegularTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new view has no parent, so the caller must add it to a
    // hierarchy itself.
    return ViewDataBinding.<ViewRegularTopNavigationBarBinding>inflateInternal(inflater, R.layout.view_regular_top_navigation_bar, null, false, component);
  }

  public static ViewRegularTopNavigationBarBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegularTopNavigationBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout. The base bind looks up or creates the binding for
    // it, and the result is cast to this type.
    return (ViewRegularTopNavigationBarBinding)bind(component, view, R.layout.view_regular_top_navigation_bar);
  }
}
