package com.valsaren.android.regular.fullscreen.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudBottomBarFirstScreenBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

/**
 * The bottom bar of the first fullscreen HUD page (the one with directions), bound to the HUD data.
 */
public class BottomBarFirstScreen extends BindingBaseView<ViewFullscreenHudBottomBarFirstScreenBinding> {

    public BottomBarFirstScreen(Context context) {
        super(context);
    }

    public BottomBarFirstScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarFirstScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fullscreen_hud_bottom_bar_first_screen;
    }

    @Override
    public void onCreateView(View view) {
    }

    public void setHudData(FullscreenHudData hudData) {
        getBinding().setHudData(hudData);
    }
}
