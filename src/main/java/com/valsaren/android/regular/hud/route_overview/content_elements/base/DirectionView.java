/*
 * Base view for route-overview direction items that keeps a back-reference to a DirectionLayout
 * and reports each visibility transition to it. setParentLayout and setVisibility both pass an
 * (old, new) visibility pair through onViewVisibilityChanged, using NULL_VISIBILITY on the side
 * where the view is not attached, so the layout sees each join, leave and change as a single
 * transition. removeSelfFromLayout detaches the view from both the layout and the Android view
 * hierarchy.
 */
package com.valsaren.android.regular.hud.route_overview.content_elements.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public abstract class DirectionView extends BaseView {

  /**
   * Sentinel passed as the old or new visibility when the view joins or leaves a layout; -1
   * matches none of View.VISIBLE, INVISIBLE or GONE.
   */
  public static final int NULL_VISIBILITY = -1;

  protected DirectionLayout mLayout;

  private int mDefaultHeight;

  public DirectionView(Context context) {
    super(context);
    initAttrs(null);
  }

  public DirectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(attrs);
  }

  public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DirectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttrs(attrs);
  }

  @Override
  protected void initAttrs(AttributeSet attributeSet) {
    mDefaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.default_item_poi_height);
  }

  /**
   * Deregisters from the DirectionLayout first, then detaches from the Android parent; the parent
   * is cast to ViewGroup, and a null parent is skipped.
   */
  public void removeSelfFromLayout() {
    if (mLayout != null) {
      mLayout.removeDirectionView(this);
    }

    ViewGroup group = (ViewGroup)getParent();
    if (group != null) {
      group.removeView(this);
    }
  }

  /**
   * Null or empty text hides the TextView with GONE instead of showing a blank line; a null
   * TextView is ignored.
   */
  protected void setText(String text, TextView textView) {
    if (textView == null) {
      return;
    }

    if (text == null || text.isEmpty()) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(text);
      textView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Assigning the same layout again returns early, so that layout does not receive a leave and a
   * join for the same view.
   */
  public void setParentLayout(DirectionLayout layout) {
    if (mLayout == layout) {
      return;
    }

    // current layout
    if (mLayout != null) {
      // Tells the old layout that the view left, going from its current visibility to
      // NULL_VISIBILITY; the new layout then sees the reverse.
      mLayout.onViewVisibilityChanged(this, getVisibility(), NULL_VISIBILITY);
    }

    // new layout
    mLayout = layout;
    if (mLayout != null) {
      mLayout.onViewVisibilityChanged(this, NULL_VISIBILITY, getVisibility());
    }
  }

  public DirectionLayout getParentLayout() {
    return mLayout;
  }

  @Override
  public void setVisibility(int visibility) {
    // Compares before calling super, so an unchanged visibility sends no notification; the layout
    // receives the previous value read here.
    int cur_visibility = getVisibility();
    if (cur_visibility == visibility) {
      return; // visibility is not changed
    }
    super.setVisibility(visibility);

    if (mLayout != null) {
      mLayout.onViewVisibilityChanged(this, cur_visibility, visibility);
    }
  }
}
