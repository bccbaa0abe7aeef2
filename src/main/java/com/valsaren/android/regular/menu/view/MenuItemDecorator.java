/*
 * Draws a divider under every visible row of a RecyclerView in onDrawOver, so each divider is
 * painted on top of the rows. Each divider is inset by dp amounts on the left and right and
 * follows the row's translation and alpha. A divider can be skipped under the row at adapter
 * position 0.
 */
package com.valsaren.android.regular.menu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.valsaren.android.R;

public class MenuItemDecorator extends RecyclerView.ItemDecoration {
  private static final float DIVIDER_ALPHA = 0.5f;

  private final Drawable divider;
  /**
   * The height is at least 1 px, even when the drawable is missing or has no intrinsic height.
   */
  private final int height;
  private final boolean hideFirstDivider;
  private final int leftPaddingDp;
  private final int rightPaddingDp;

  public MenuItemDecorator(Context context, boolean hideFirstDivider, int leftPaddingDp, int rightPaddingDp) {
    this.hideFirstDivider = hideFirstDivider;
    this.leftPaddingDp = leftPaddingDp;
    this.rightPaddingDp = rightPaddingDp;
    divider = ContextCompat.getDrawable(context, R.drawable.menu_divider);
    height = Math.max(1, divider != null ? divider.getIntrinsicHeight() : 0);
  }

  /**
   * Converts dp to pixels with the display density and truncates the result; at density 2.0, 30 dp
   * becomes 60 px.
   */
  public int convertDp(Context context, int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    final int left = parent.getPaddingLeft() + convertDp(parent.getContext(), leftPaddingDp);
    final int right = parent.getWidth() - parent.getPaddingRight() - convertDp(parent.getContext(), rightPaddingDp);

    for (int i = 0, count = parent.getChildCount(); i < count; i++) {
      final View child = parent.getChildAt(i);
      final int position = parent.getChildAdapterPosition(child);
      final RecyclerView.LayoutParams params =
          (RecyclerView.LayoutParams) child.getLayoutParams();
      // The divider starts just below the row's bottom margin and adds translationY, so it moves
      // with rows during item animations.
      final int top = child.getBottom() + params.bottomMargin +
          Math.round(child.getTranslationY());
      final int bottom = top + height;

      if (position == 0 && hideFirstDivider) { //skip first divider
        continue;
      }
      divider.setBounds(left, top, right, bottom);
      // Half of the row's alpha, scaled to 0–255: an opaque row gives round(127.5) = 128, and a
      // row at 0.5 alpha gives 64.
      divider.setAlpha(Math.round(child.getAlpha() * 255 * DIVIDER_ALPHA));
      divider.draw(c);
    }
  }

}
