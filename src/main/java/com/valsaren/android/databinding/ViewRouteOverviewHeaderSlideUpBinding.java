/*
 * Declares the views and the HudData variable of the route-overview header layout, and offers
 * static ways to inflate that layout or bind an already inflated view. Each path goes through
 * R.layout.view_route_overview_header_slide_up and casts the result to this type. The overloads
 * without a component call the component-taking versions with DataBindingUtil's default component.
 * Subclasses store HudData through setHudData, and getHudData reads the shared field.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.regular.common.waiting_button.WaitingButton;
import com.valsaren.android.regular.hud.PulseButton;
import com.valsaren.components.views.AutoResizeTextView;

/**
 * The view fields are final and set once by the constructor. Any of them is null when the concrete
 * class passes null for it.
 */
public abstract class ViewRouteOverviewHeaderSlideUpBinding extends ViewDataBinding {
    public final TextView arrivalTime;
    public final TextView distinctUnits;
    public final TextView fullDistance;
    public final LinearLayout linearLayout;
    public final AutoResizeTextView nextStreetName;
    public final PulseButton startRoute;
    public final TextView timeToGo;
    public final WaitingButton timer;
    public final ImageView tollRoadsImage;
    @Bindable
    protected HudData mHudData;

    /**
     * _localFieldCount is the number of listener slots the concrete class uses. The view arguments
     * are stored as given, in the same order.
     */
    protected ViewRouteOverviewHeaderSlideUpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView arrivalTime, TextView distinctUnits, TextView fullDistance, LinearLayout linearLayout, AutoResizeTextView nextStreetName, PulseButton startRoute, TextView timeToGo, WaitingButton timer, ImageView tollRoadsImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrivalTime = arrivalTime;
        this.distinctUnits = distinctUnits;
        this.fullDistance = fullDistance;
        this.linearLayout = linearLayout;
        this.nextStreetName = nextStreetName;
        this.startRoute = startRoute;
        this.timeToGo = timeToGo;
        this.timer = timer;
        this.tollRoadsImage = tollRoadsImage;
    }

    /**
     * Each concrete binding decides how storing a new HudData affects the views.
     */
    public abstract void setHudData(HudData hudData);

    public HudData getHudData() {
        return mHudData;
    }

    /**
     * attachToRoot decides whether the inflated layout is added to root.
     */
    public static ViewRouteOverviewHeaderSlideUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRouteOverviewHeaderSlideUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ViewRouteOverviewHeaderSlideUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_route_overview_header_slide_up, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, by passing null and false.
     */
    public static ViewRouteOverviewHeaderSlideUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRouteOverviewHeaderSlideUpBinding inflate(LayoutInflater inflater, Object component) {
        return (ViewRouteOverviewHeaderSlideUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_route_overview_header_slide_up, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static ViewRouteOverviewHeaderSlideUpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRouteOverviewHeaderSlideUpBinding bind(View view, Object component) {
        return (ViewRouteOverviewHeaderSlideUpBinding) bind(component, view, R.layout.view_route_overview_header_slide_up);
    }
}
