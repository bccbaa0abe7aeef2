/*
 * Header view for the safety camera slide-up panel, hosting a SafetyCameraAlertViewInCar inside a
 * container from its own layout. onCreateView builds and inserts the alert view and routes its
 * close button to this view, which passes the click on to whatever listener the owning adapter
 * registered. The three-argument constructor hands HUD data and mode info to the alert view.
 */
package com.valsaren.android.regular.hud.safety_cam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertViewInCar;

public class SafetyCameraHeaderSlideUp extends BaseView implements View.OnClickListener {

  private View.OnClickListener closeCameraListener;

  private SafetyCameraAlertViewInCar safetyCamera;

  public SafetyCameraHeaderSlideUp(Context context, HudData cameraHudData, HudModeInfo cameraHudModeInfo) {
    super(context);
    safetyCamera.setHudData(cameraHudData);
    safetyCamera.setHudModeInfo(cameraHudModeInfo);
  }

  public SafetyCameraHeaderSlideUp(Context context) {
    super(context);
  }

  public SafetyCameraHeaderSlideUp(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SafetyCameraHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Creates the alert view in code, adds it at full width with wrapped height, and wires its
   * close_camera button. The container id must exist in view_safety_camera_container and the
   * button in the alert view, or the cast calls fail with a null reference.
   */
  @Override
  public void onCreateView(View view) {
    safetyCamera = new SafetyCameraAlertViewInCar(getContext());

    ViewGroup container = (ViewGroup)findViewById(R.id.safety_camera_container_slide_up);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    container.addView(safetyCamera, params);

    ImageButton closeButton = (ImageButton) safetyCamera.findViewById(R.id.close_camera);
    closeButton.setOnClickListener(this);
  }

  /**
   * Passes the close button click on; with no listener set, the click does nothing.
   */
  @Override
  public void onClick(View v) {
    if (closeCameraListener != null) {
      closeCameraListener.onClick(v);
    }
  }

  public void setCloseCameraListener(View.OnClickListener listener) {
    closeCameraListener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_safety_camera_container;
  }
}
