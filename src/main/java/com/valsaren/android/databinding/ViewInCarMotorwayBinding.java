/*
 * Declares the binding type for the in-car motorway layout. It exposes only the road-number view
 * and a protected HudData variable; the concrete binding keeps the remaining views of the layout
 * private. The static inflate and bind helpers resolve view_in_car_motorway through the data
 * binding runtime. The shorter overloads fill in DataBindingUtil's default component.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;

public abstract class ViewInCarMotorwayBinding extends ViewDataBinding {
    public final RoadNumberView roadNumberCurrent;

    @Bindable
    protected HudData mHudData;

    /**
     * The subclass passes the observed-field count and the already-cast road-number view.
     */
    protected ViewInCarMotorwayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RoadNumberView roadNumberCurrent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roadNumberCurrent = roadNumberCurrent;
    }

    public abstract void setHudData(HudData hudData);

    public HudData getHudData() {
        return mHudData;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root or only takes its layout
     * parameters.
     */
    public static ViewInCarMotorwayBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarMotorwayBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot, Object component) {
        return ViewDataBinding.<ViewInCarMotorwayBinding>inflateInternal(inflater, R.layout.view_in_car_motorway,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller attaches the returned root itself.
     */
    public static ViewInCarMotorwayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarMotorwayBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ViewInCarMotorwayBinding>inflateInternal(inflater, R.layout.view_in_car_motorway,
                null, false, component);
    }

    /**
     * The view must be the root of an inflated view_in_car_motorway layout.
     */
    public static ViewInCarMotorwayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewInCarMotorwayBinding bind(View view, Object component) {
        return (ViewInCarMotorwayBinding)bind(component, view, R.layout.view_in_car_motorway);
    }
}
