/*
 * Plain holder for one safety camera alert handled through ContentManager. It carries the camera
 * type, a speed value, and two flags recording whether the alert was closed and whether it was
 * spoken.
 */
package com.valsaren.android.regular.hud.safety_cam;

import com.valsaren.android.base.hud.contents_v2.ContentManager;

import evtavo.ValsarenControl;

public class SafetyCameraContent implements ContentManager.Content {

  /**
   * Returned by getTag and reused as SafetyCameraSlideUpAdapter.TAG, so the content and its
   * adapter share one tag.
   */
  public static final String TAG = SafetyCameraContent.class.getSimpleName();

  private float speed;
  private ValsarenControl.SafetyCameraType speedCameraType;

  /**
   * Both flags start false and change only through their setters; nothing in this class acts on
   * them.
   */
  private boolean isClosed = false;
  private boolean isSpoken = false;

  public SafetyCameraContent() {
  }

  @Override
  public String getTag() {
    return TAG;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public float getSpeed() {
    return speed;
  }

  public void setSpeedCameraType(ValsarenControl.SafetyCameraType speedCameraType) {
    this.speedCameraType = speedCameraType;
  }

  public ValsarenControl.SafetyCameraType getSpeedCameraType() {
    return speedCameraType;
  }

  public boolean isClosed(){
    return isClosed;
  }

  public void setClosed(boolean closed){
    isClosed = closed;
  }

  public boolean isSpoken() {
    return isSpoken;
  }

  public void setSpoken(boolean spoken) {
    isSpoken = spoken;
  }
}
