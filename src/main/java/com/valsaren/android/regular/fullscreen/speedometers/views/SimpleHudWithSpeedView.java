/*
 * Shows a fullscreen HUD layout that binds FullscreenHudData and also contains a
 * camera-with-speed-limit child. The base class inflates the layout named by getLayoutId and
 * provides the binding. onCreateView adds nothing, so the view only shows data once setHudData is
 * called.
 */
package com.valsaren.android.regular.fullscreen.speedometers.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudSimpleWithSpeedBinding;
import com.valsaren.android.regular.fullscreen.CameraWithSpeedlimitView;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;

public class SimpleHudWithSpeedView extends BindingBaseView<ViewFullscreenHudSimpleWithSpeedBinding> {

	public SimpleHudWithSpeedView(Context context) {
		super(context);
	}

	public SimpleHudWithSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleHudWithSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SimpleHudWithSpeedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {

	}

	/**
	 * Hands the same data object to the layout binding and to the camera child it finds by id. A
	 * missing id makes findViewById return null and the call throw. A view of another type fails
	 * the cast with ClassCastException.
	 */
	public void setHudData(FullscreenHudData hudData) {
		getBinding().setHudData(hudData);
		View cameraWithSpeedlimitView = findViewById(R.id.camera_with_speedlimit);
		((CameraWithSpeedlimitView) cameraWithSpeedlimitView).setHudData(hudData);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_fullscreen_hud_simple_with_speed;
	}
}
