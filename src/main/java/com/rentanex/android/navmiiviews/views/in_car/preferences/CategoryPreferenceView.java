/*
 * Renders a preference category header: the view supplies its layout through getLayoutId,
 * onCreateView receives the inflated view and picks out the title, and setTitle writes text into
 * it through ViewUtils. Hints are not shown, because setHint keeps the base no-op.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.components.views.AutoResizeTextView;

public class CategoryPreferenceView extends PreferenceView {
  private AutoResizeTextView mCategoryTitle;

  public CategoryPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public CategoryPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CategoryPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CategoryPreferenceView(Context context) {
    super(context);
  }

  @Override
  public void setTitle(String title) {
    ViewUtils.setViewText(mCategoryTitle, title);
  }

  @Override
  public void onCreateView(View view) {
    // mCategoryTitle stays null until this runs, so setTitle depends on onCreateView having bound
    // the view first. That includes the call PreferenceView.reset makes with null.
    mCategoryTitle = (AutoResizeTextView) view.findViewById(R.id.title);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_in_car_category_preference;
  }
}
