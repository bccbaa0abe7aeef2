package com.valsaren.android.regular.control_center.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An {@link RecyclerView.ItemDecoration} that allows the client
 * to specify {@link Drawable}s to appear below a list item, with a separate
 * one for the first item among all.
 */
public class FirstSpecificItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider that is used for all rows except for the first.
     */
    private final Drawable defaultDivider;

    /**
     * Divider that is only used for the first row.
     */
    private final Drawable firstDivider;

    /**
     * Height for defaultDivider.
     */
    private final int defaultHeight;

    /**
     * Height for firstDivider.
     */
    private final int firstHeight;

    /**
     * Creates a FirstSpecificItemDecoration specifying the resources to use.
     * This object can be used to decorate any {@link RecyclerView}.
     * @param context Context
     * @param defaultDivider The resource id of the Drawable to use as a divider on rows other than
     * the first.
     * @param firstDivider The resource id of the Drawable to use on the first row.
     */
    public FirstSpecificItemDecoration(final Context context, final int defaultDivider, final int firstDivider) {
        this(
            ContextCompat.getDrawable(context, defaultDivider),
            ContextCompat.getDrawable(context, firstDivider)
        );
    }

    /**
     * Creates a FirstSpecificItemDecoration specifying Drawables to use.
     * This object can be used to decorate any {@link RecyclerView}.
     * @param defaultDivider The Drawable to use as a divider on rows other than the first.
     * @param firstDivider The Drawable to use on the first row.
     */
    public FirstSpecificItemDecoration(
            final Drawable defaultDivider,
            final Drawable firstDivider
    ) {
        super();
        this.defaultDivider = defaultDivider;
        this.firstDivider = firstDivider;

        // A null Drawable yields height 0 here, then the floor of 1 below; such a divider is still
        // dereferenced when drawn, so both Drawables must be non-null in practice.
        final int defaultIntrinsicHeight = null != this.defaultDivider
            ? this.defaultDivider.getIntrinsicHeight()
            : 0;
        // Height is never below 1 pixel, so a Drawable with no intrinsic height (-1) or zero
        // height still gets visible bounds, e.g. intrinsic -1 becomes 1.
        this.defaultHeight = Math.max(1, defaultIntrinsicHeight);

        final int firstIntrinsicHeight = null != this.firstDivider
            ? this.firstDivider.getIntrinsicHeight()
            : 0;
        this.firstHeight = Math.max(1, firstIntrinsicHeight);
    }

    /**
     * No space is reserved for dividers; they are painted over the rows, so a divider overlaps
     * whatever lies beneath the row it follows.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    /**
     * Drawing over children means dividers stay on top of item content and follow it while it
     * animates.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int itemPosition = parent.getChildAdapterPosition(child);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // Includes the bottom margin and the current translation so the divider sits under the
            // row's on-screen position during item animations; e.g. bottom 200, margin 4,
            // translationY 2.6 gives top 207.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // Adapter position 0 is the first item of the data set, not the first visible child,
            // so the first divider only appears while that row is attached. A child being removed
            // reports NO_POSITION and gets the default divider.
            if(0 == itemPosition) {
                final int bottom = top + this.firstHeight;
                this.firstDivider.setBounds(left, top, right, bottom);
                this.firstDivider.draw(c);
            } else {
                final int bottom = top + this.defaultHeight;
                this.defaultDivider.setBounds(left, top, right, bottom);
                this.defaultDivider.draw(c);
            }
        }
    }
}
