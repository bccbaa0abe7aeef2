/*
 * Shows a fullscreen HUD layout that binds FullscreenHudData and also contains a speed limit
 * warning child. The base class inflates the layout named by getLayoutId and provides the binding.
 * onCreateView adds nothing, so the view only shows data once setHudData is called.
 */
package com.valsaren.android.regular.fullscreen.speedometers.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithDirectionBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.SpeedLimitControlWarningView;

public class SimpleHudWithDirectionView extends BindingBaseView<ViewFullscreenHudSimpleWithDirectionBinding> {

	public SimpleHudWithDirectionView(Context context) {
		super(context);
	}

	public SimpleHudWithDirectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleHudWithDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SimpleHudWithDirectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {

	}

	/**
	 * Hands the same data object to the layout binding and to the warning child it finds by id. If
	 * no view has that id, findViewById returns null and the call throws. If the view is of
	 * another type, the cast throws ClassCastException.
	 */
	public void setHudData(FullscreenHudData hudData) {
		getBinding().setHudData(hudData);
		View warningView = findViewById(R.id.speedlimit_control_warning_view);
		((SpeedLimitControlWarningView) warningView).setHudData(hudData);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_fullscreen_hud_simple_with_direction;
	}
}
