/*
 * Gives typed access to the views of progress_slide_up_body: an anchor view, cancel and pause
 * buttons, a progress layout and a status text. It also holds one bindable ProgressData input. The
 * setter is abstract, so the subclass decides how a new value is stored and redrawn, while the
 * getter here reads the field. Static factories inflate the layout or bind to a view already built
 * from it. Overloads without a component take DataBindingUtil's default and forward.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.ProgressData;

public abstract class ProgressSlideUpBodyBinding extends ViewDataBinding {
    @NonNull
    public final View bodyAnchor;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button pauseButton;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final TextView statusTextView;
    @Bindable
    protected ProgressData mProgressData;
    /**
     * Only the five views go through this constructor. mProgressData stays null until
     * setProgressData runs.
     */
    protected ProgressSlideUpBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bodyAnchor, Button cancelButton, Button pauseButton, LinearLayout progressLayout,
        TextView statusTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyAnchor = bodyAnchor;
        this.cancelButton = cancelButton;
        this.pauseButton = pauseButton;
        this.progressLayout = progressLayout;
        this.statusTextView = statusTextView;
    }

    /**
     * The subclass stores the value and decides whether a rebind follows.
     */
    public abstract void setProgressData(@Nullable ProgressData progressData);

    @Nullable
    public ProgressData getProgressData() {
        // Returns the value from the latest setProgressData call, or null before any call.
        return mProgressData;
    }

    @NonNull
    public static ProgressSlideUpBodyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. With attachToRoot false, root only supplies layout
        // params for the new tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressSlideUpBodyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.progress_slide_up_body and narrows the generic result to this class.
        return (ProgressSlideUpBodyBinding)ViewDataBinding.<ProgressSlideUpBodyBinding>inflateInternal(inflater, R.layout.progress_slide_up_body, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProgressSlideUpBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent and no attaching, so the caller must place the returned
        // root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressSlideUpBodyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ProgressSlideUpBodyBinding)ViewDataBinding.<ProgressSlideUpBodyBinding>inflateInternal(inflater, R.layout.progress_slide_up_body, null, false, bindingComponent);
    }

    public static ProgressSlideUpBodyBinding bind(@NonNull View view) {
        // Expects a view already built from progress_slide_up_body.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProgressSlideUpBodyBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id tells the base which binding class to create for the view.
        return (ProgressSlideUpBodyBinding)bind(bindingComponent, view, R.layout.progress_slide_up_body);
    }
}
