/*
 * Abstract binding for the first-screen header layout. It holds the layout's home button, frame
 * and grid, plus two bindable variables: a HeaderViewController.Data and a
 * HeaderViewController.Handlers. Static inflate and bind methods create or attach the layout
 * through ViewDataBinding and cast the result to this type. getData and getHandlers return
 * whatever the subclass's setters stored, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController;

public abstract class ViewEniroFirstScreenHeaderBinding extends ViewDataBinding {

    public final android.widget.TextView buttonHome;
    public final android.widget.FrameLayout frame;
    public final com.rentanex.android.navmiiviews.views.gridlayoutwithadapter.GridLayoutWithAdapter grid;
    @Bindable
    protected HeaderViewController.Data mData;
    @Bindable
    protected HeaderViewController.Handlers mHandlers;

    /**
     * _localFieldCount is the number of observable slots the subclass registers; the three views
     * are kept in final fields.
     */
    protected ViewEniroFirstScreenHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView buttonHome
        , android.widget.FrameLayout frame
        , com.rentanex.android.navmiiviews.views.gridlayoutwithadapter.GridLayoutWithAdapter grid
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonHome = buttonHome;
        this.frame = frame;
        this.grid = grid;
    }
    public abstract void setData(HeaderViewController.Data Data);
    public HeaderViewController.Data getData() {
        return mData;
    }
    public abstract void setHandlers(HeaderViewController.Handlers Handlers);
    public HeaderViewController.Handlers getHandlers() {
        return mHandlers;
    }

    public static ViewEniroFirstScreenHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewEniroFirstScreenHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (ViewEniroFirstScreenHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_eniro_first_screen_header, root, attachToRoot, bindingComponent);
    }
    public static ViewEniroFirstScreenHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewEniroFirstScreenHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ViewEniroFirstScreenHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_eniro_first_screen_header, null, false, bindingComponent);
    }
    public static ViewEniroFirstScreenHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewEniroFirstScreenHeaderBinding bind(View view, Object bindingComponent) {
        // Casts the binding the library builds for an already inflated view of this layout.
        return (ViewEniroFirstScreenHeaderBinding)bind(bindingComponent, view, R.layout.view_eniro_first_screen_header);
    }
}
