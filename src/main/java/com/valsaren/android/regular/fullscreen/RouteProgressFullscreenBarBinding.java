/*
 * Custom view that supplies the route progress HUD layout id to the binding base view and passes
 * FullscreenHudData into the generated binding for that layout. Every constructor only delegates
 * to the base class, and onCreateView adds no setup of its own.
 */
package com.valsaren.android.regular.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudProgressWithBindingBinding;

public class RouteProgressFullscreenBarBinding extends BindingBaseView<ViewFullscreenHudProgressWithBindingBinding> {

    public RouteProgressFullscreenBarBinding(Context context) {
        super(context);
    }

    public RouteProgressFullscreenBarBinding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteProgressFullscreenBarBinding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteProgressFullscreenBarBinding(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fullscreen_hud_progress_with_binding;
    }

    /**
     * Sets the binding's hudData variable, so the layout's bound expressions read from this
     * object; getBinding() has to return the binding for this view's layout before this is called.
     */
    public void setHudData(FullscreenHudData data) {
        getBinding().setHudData(data);
    }

}
