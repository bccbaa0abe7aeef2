/*
 * Shows a toggleable preference row with an optional icon, a title, a hint and a SwitchView.
 * onCreateView binds the four child views from the layout given by getLayoutId, and the setters
 * then push text, icons and the checked state into them. Check-state calls are forwarded to
 * SwitchView, with or without its animation, and are dropped while no switch view is bound. The
 * icon setters have no such guard, so they need onCreateView to have run.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;

public class CheckBoxPreferenceView extends PreferenceView {

  private ImageView mIcon;
  private TextView mTitle;
  private TextView mHint;
  private SwitchView mSwitchView;

  public CheckBoxPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public CheckBoxPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CheckBoxPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckBoxPreferenceView(Context context) {
    super(context);
  }

  @Override
  public void reset() {
    // This replaces the base reset without calling it, so the title and hint keep their text. Only
    // the icon is hidden, and the switch is snapped to off without animating.
    setIcon(-1);
    setCheckStateWithoutAnimation(false);
  }

  @Override
  public void setTitle(String title) {
    ViewUtils.setViewText(mTitle, title);
  }

  public void setCheckState(boolean isCheched) {
    if(mSwitchView != null) {
      mSwitchView.setCheckState(isCheched);
    }
  }

  public void setCheckStateWithoutAnimation(boolean isCheched) {
    if(mSwitchView != null) {
      mSwitchView.setCheckStateWithoutAnimation(isCheched);
    }
  }

  @Override
  public void setHint(String hint) {
    ViewUtils.setViewText(mHint, hint);
  }

  public void setIcon(int resId) {
    // -1 is the marker for no icon: it hides the image view instead of loading a resource. Any
    // other id is loaded and shown.
    if(resId != -1) {
      mIcon.setImageResource(resId);
      mIcon.setVisibility(VISIBLE);
    } else {
      mIcon.setVisibility(GONE);
    }
  }

  public void setIcon(Drawable drawable) {
    if(drawable != null) {
      mIcon.setImageDrawable(drawable);
      mIcon.setVisibility(VISIBLE);
    } else {
      mIcon.setVisibility(GONE);
    }
  }

  public void setIcon(Bitmap icon) {
    if(icon != null) {
      mIcon.setImageBitmap(icon);
      mIcon.setVisibility(VISIBLE);
    } else {
      mIcon.setVisibility(GONE);
    }
  }

  @Override
  public void onCreateView(View view) {
    mTitle = (TextView) view.findViewById(R.id.title);
    mIcon = (ImageView) view.findViewById(R.id.icon);
    mSwitchView = (SwitchView) view.findViewById(R.id.switch_view);
    mHint = (TextView) view.findViewById(R.id.hint);
  }

  @Override
  public boolean hasHint() {
    // Returns true because this layout binds a hint view, unlike the PreferenceView default of
    // false.
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_in_car_check_box_preference;
  }

}
