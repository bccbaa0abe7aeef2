/*
 * Declares the binding type for the in-car bottom current-street layout. It holds the address
 * TextView and the road-number view resolved from that layout, plus a protected HudData variable
 * that concrete subclasses observe. The static inflate and bind helpers go through
 * ViewDataBinding.inflateInternal or bind with view_in_car_bottom_current_street. Each returned
 * object is whichever concrete binding the runtime maps to that layout. The shorter overloads
 * supply DataBindingUtil's default component.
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

public abstract class ViewInCarBottomCurrentStreetBinding extends ViewDataBinding {
    public final TextView addressInfo;
    public final RoadNumberView roadNumberCurrent;

    @Bindable
    protected HudData mHudData;

    /**
     * _localFieldCount sizes the runtime's table of observed objects; the views arrive already
     * cast by the subclass.
     */
    protected ViewInCarBottomCurrentStreetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressInfo,
                                                  RoadNumberView roadNumberCurrent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInfo = addressInfo;
        this.roadNumberCurrent = roadNumberCurrent;
    }

    public abstract void setHudData(HudData hudData);

    public HudData getHudData() {
        return mHudData;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ViewInCarBottomCurrentStreetBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarBottomCurrentStreetBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                              boolean attachToRoot, Object component) {
        return ViewDataBinding.<ViewInCarBottomCurrentStreetBinding>inflateInternal(inflater, R.layout.view_in_car_bottom_current_street,
                root, attachToRoot, component);
    }

    /**
     * No parent is given, so the inflated view is detached and the caller must add it to a
     * hierarchy.
     */
    public static ViewInCarBottomCurrentStreetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarBottomCurrentStreetBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ViewInCarBottomCurrentStreetBinding>inflateInternal(inflater, R.layout.view_in_car_bottom_current_street,
                null, false, component);
    }

    /**
     * The view must be the root of an inflated view_in_car_bottom_current_street layout.
     */
    public static ViewInCarBottomCurrentStreetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarBottomCurrentStreetBinding bind(View view, Object component) {
        // The runtime's bind returns a general ViewDataBinding, narrowed here to this type.
        return (ViewInCarBottomCurrentStreetBinding)bind(component, view, R.layout.view_in_car_bottom_current_street);
    }
}
