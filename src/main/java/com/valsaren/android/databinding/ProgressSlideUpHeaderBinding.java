/*
 * Abstract binding for the progress slide-up header layout. It holds typed references to the
 * layout's views and the bound ProgressData. Its static methods inflate or bind that layout and
 * cast the result to this type. getProgressData returns whatever the subclass's setProgressData
 * stored in mProgressData, and the overloads without a component argument pass DataBindingUtil's
 * default component to the ones that take it.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;

public abstract class ProgressSlideUpHeaderBinding extends ViewDataBinding {

    public final android.widget.TextView percentageTextView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.LinearLayout progressLayout;
    public final android.widget.TextView titleTextView;
    public final android.widget.LinearLayout topLayout;
    @Bindable
    protected com.valsaren.android.base.inappstore.controllers.ProgressData mProgressData;

    /**
     * _localFieldCount is the number of observable slots the subclass uses; the views are kept in
     * final fields in argument order.
     */
    protected ProgressSlideUpHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView percentageTextView
        , android.widget.ProgressBar progressBar
        , android.widget.LinearLayout progressLayout
        , android.widget.TextView titleTextView
        , android.widget.LinearLayout topLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.percentageTextView = percentageTextView;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.titleTextView = titleTextView;
        this.topLayout = topLayout;
    }
    public abstract void setProgressData(com.valsaren.android.base.inappstore.controllers.ProgressData ProgressData);
    public com.valsaren.android.base.inappstore.controllers.ProgressData getProgressData() {
        return mProgressData;
    }

    public static ProgressSlideUpHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProgressSlideUpHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, the inflated view is not added to root, and root only supplies
        // layout parameters.
        return (ProgressSlideUpHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.progress_slide_up_header, root, attachToRoot, bindingComponent);
    }
    public static ProgressSlideUpHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProgressSlideUpHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the root view gets no layout parameters from a parent.
        return (ProgressSlideUpHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.progress_slide_up_header, null, false, bindingComponent);
    }
    public static ProgressSlideUpHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProgressSlideUpHeaderBinding bind(View view, Object bindingComponent) {
        // Casts the binding the library builds for an already inflated view of the
        // progress_slide_up_header layout.
        return (ProgressSlideUpHeaderBinding)bind(bindingComponent, view, R.layout.progress_slide_up_header);
    }
}
