/*
 * Declares the binding for the view_in_car_poi_info_panel layout. It holds thirteen of the
 * layout's views as final fields, so callers can reach its buttons, texts and images by reference,
 * and keeps a HudData value for subclasses. The static inflate and bind methods give this layout
 * id to ViewDataBinding, which inflates or looks up the view tree and returns the concrete
 * binding. The overloads without a component forward DataBindingUtil's default component to the
 * deprecated versions.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;

public abstract class ViewInCarPoiInfoPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionBarIconLeft;

  @NonNull
  public final TextView actionBarText;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  /**
   * Holds the last value given to setHudData and is null until then; getHudData returns it
   * unchanged.
   */
  @Bindable
  protected HudData mHudData;

  protected ViewInCarPoiInfoPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionBarIconLeft, TextView actionBarText, TextView address,
      LinearLayout backButton, FrameLayout closeButton, ImageView icon, LinearLayout infoLayout,
      LinearLayout linearLayout3, ImageView nextButton, TextView pageCounter, ImageView prevButton,
      TextView title, View view) {
    // Stores each view as given. The subclass decides which bindings-array slot supplies each
    // parameter, so the parameter order here must match its call.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarIconLeft = actionBarIconLeft;
    this.actionBarText = actionBarText;
    this.address = address;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.linearLayout3 = linearLayout3;
    this.nextButton = nextButton;
    this.pageCounter = pageCounter;
    this.prevButton = prevButton;
    this.title = title;
    this.view = view;
  }

  /**
   * Each subclass decides what storing the value does; this class only reads mHudData back.
   */
  public abstract void setHudData(@Nullable HudData hudData);

  @Nullable
  public HudData getHudData() {
    return mHudData;
  }

  @NonNull
  public static ViewInCarPoiInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarPoiInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the inflated panel is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewInCarPoiInfoPanelBinding>inflateInternal(inflater, R.layout.view_in_car_poi_info_panel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInCarPoiInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInCarPoiInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the panel is returned detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ViewInCarPoiInfoPanelBinding>inflateInternal(inflater, R.layout.view_in_car_poi_info_panel, null, false, bindingComponent);
  }

  public static ViewInCarPoiInfoPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInCarPoiInfoPanelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view tree was inflated from view_in_car_poi_info_panel.
    return (ViewInCarPoiInfoPanelBinding)bind(bindingComponent, view, R.layout.view_in_car_poi_info_panel);
  }
}
