/*
 * A data-bound view whose layout nests a SpeedLimitControlWarningView. setHudData sets the
 * FullscreenHudData on this view's binding and then forwards the same object to the nested view,
 * so one call updates both parts.
 */
package com.valsaren.android.regular.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.views.BindingBaseView;
import com.valsaren.android.databinding.ViewFullscreenHudCameraWithSpeedlimitBinding;

public class CameraWithSpeedlimitView extends BindingBaseView<ViewFullscreenHudCameraWithSpeedlimitBinding> {

    public CameraWithSpeedlimitView(final Context context) {
        super(context);
    }

    public CameraWithSpeedlimitView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraWithSpeedlimitView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraWithSpeedlimitView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setHudData(final FullscreenHudData data) {
        getBinding().setHudData(data);
        // The child with this id must be a SpeedLimitControlWarningView for the cast to succeed.
        // It is looked up again on every call rather than cached.
        SpeedLimitControlWarningView speedlimitControlView = (SpeedLimitControlWarningView) findViewById(R.id.fullscreen_hud_speedlimit_control_view);
        speedlimitControlView.setHudData(data);
    }

    @Override
    public void onCreateView(final View rootView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fullscreen_hud_camera_with_speedlimit;
    }

}
