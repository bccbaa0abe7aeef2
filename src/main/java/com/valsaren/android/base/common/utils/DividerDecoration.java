/*
 * Draws a horizontal divider under each visible RecyclerView child, spanning the list width inside
 * its horizontal padding. The drawable comes from a resource, from the theme's listDivider
 * attribute, or from the caller, and its height is fixed at construction. onDrawOver runs after
 * the items are drawn, so it positions, fades and paints the divider on top of them.
 */
package com.valsaren.android.base.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsaren.android.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so index 0 of the TypedArray below refers to listDivider.
     */
    private static final int[] ATTRS = {R.attr.listDivider};
    private final int mHeight;
    private final Drawable mDivider;

    public DividerDecoration(@NonNull Context context, @DrawableRes int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        // The drawable's intrinsic height with a minimum of 1 pixel, so a missing drawable or one
        // reporting -1 (no intrinsic size) still gets a positive height.
        mHeight = Math.max(1, mDivider != null ? mDivider.getIntrinsicHeight() : 0);
    }

    public DividerDecoration(@NonNull Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        mHeight = Math.max(1, mDivider != null ? mDivider.getIntrinsicHeight() : 0);
        // The TypedArray is recycled once the drawable has been read from it.
        styledAttributes.recycle();
    }

    public DividerDecoration(Drawable divider) {
        mDivider = divider;
        mHeight = Math.max(1, mDivider != null ? mDivider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        if (mDivider == null) return;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bottom margin places the divider below the child's margin, and adding
            // translationY keeps it attached to a child that is animating.
            final int dividerTop = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int dividerBottom = dividerTop + mHeight;

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            // The child's alpha from 0 to 1 is scaled to 0 to 255, so 0.5 gives 128 and dividers
            // fade along with their items.
            mDivider.setAlpha(Math.round(ViewCompat.getAlpha(child) * 255));
            mDivider.draw(canvas);
        }
    }
}
