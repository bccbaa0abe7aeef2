/*
 * Shows a plain preference row with an optional leading icon, a title, a hint and an optional
 * trailing action icon. onCreateView binds these from the layout named by getLayoutId, and the
 * setters then write into them. None of the setters checks for null, so they need onCreateView to
 * have run. reset hides both icons but does not call the base reset, so the title and hint remain.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;

public class ItemPreferenceView extends PreferenceView {
  private ImageView mIcon;
  private TextView mTitle;
  private TextView mHint;
  private ImageView mActionIcon;

  public ItemPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ItemPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ItemPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ItemPreferenceView(Context context) {
    super(context);
  }

  @Override
  public void reset() {
    setIcon(-1);
    setActionIcon(-1);
  }

  @Override
  public void setTitle(String title) {
    ViewUtils.setViewText(mTitle, title);
  }

  @Override
  public void setHint(String hint) {
    ViewUtils.setViewText(mHint, hint);
  }

  public void setIcon(int resId) {
    if(resId != -1) {
      mIcon.setImageResource(resId);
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

  /**
   * Only switches the action icon between VISIBLE and GONE; whatever background it holds stays
   * set.
   */
  public void isActionIconVisible(boolean isVisible) {
    if(isVisible) {
      mActionIcon.setVisibility(VISIBLE);
    } else {
      mActionIcon.setVisibility(GONE);
    }
  }

  public void setActionIcon(int resId) {
    // -1 hides the action icon and clears its background with resource 0. Any other id is set as
    // the background, not as the image source, and the icon is then shown.
    if(resId == -1) {
      isActionIconVisible(false);
      mActionIcon.setBackgroundResource(0);
    } else {
      mActionIcon.setBackgroundResource(resId);
      isActionIconVisible(true);
    }
  }

  public void checkedChanged() {
    if(mActionIcon.getVisibility() == GONE) {

    }
  }

  @Override
  public void onCreateView(View view) {
    mTitle = (TextView) view.findViewById(R.id.title);
    mIcon = (ImageView) view.findViewById(R.id.icon);
    mActionIcon = (ImageView) view.findViewById(R.id.action_icon);
    mHint = (TextView) view.findViewById(R.id.hint);
  }

  @Override
  public boolean hasHint() {
    // True because this layout has a hint view that setHint fills.
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_in_car_item_preference;
  }

}
