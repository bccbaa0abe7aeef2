/*
 * Base for the in-car preference rows. It gives title and hint setters that do nothing, a reset
 * that clears both by passing null, and a hasHint that returns false. Subclasses override these
 * where their layout has matching views.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.rentanex.android.navmiiviews.views.base.BaseView;

public abstract class PreferenceView extends BaseView {

  /**
   * Only the constructors taking an AttributeSet call initAttrs; this Context-only one skips it.
   */
  public PreferenceView(Context context) {
    super(context);
  }

  public PreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(attrs);
  }

  public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
  }

  public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttrs(attrs);
  }

  @SuppressWarnings("EmptyMethod")
  public void setTitle(String title) {

  }

  public void reset() {
    setTitle(null);
    setHint(null);
  }

  public void setHint(String hint) {

  }

  public boolean hasHint() {
    return false;
  }

  @Override
  protected void initAttrs(AttributeSet attrs) {

  }
}
