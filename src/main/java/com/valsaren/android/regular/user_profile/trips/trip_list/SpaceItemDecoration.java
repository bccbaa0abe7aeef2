/*
 * Adds uniform gaps around RecyclerView items. Every item gets right and bottom space, only the
 * first row gets top space and only the first column gets left space, so the gap between
 * neighbours is never doubled.
 */
package com.valsaren.android.regular.user_profile.trips.trip_list;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceSize;

    public SpaceItemDecoration(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout other than a grid counts as one column, so in a vertical list every item gets
        // a left gap and only position 0 gets a top gap.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < spanCount) {
            outRect.top = spaceSize;
        }
        if (position % spanCount ==  0) {
            outRect.left = spaceSize;
        }
        outRect.right = spaceSize;
        outRect.bottom = spaceSize;
    }
}
