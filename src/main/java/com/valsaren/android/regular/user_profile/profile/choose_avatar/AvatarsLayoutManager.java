/*
 * Lays avatars out in a grid whose column count follows the RecyclerView's current width, while
 * category headers take a whole row. Each layout change recomputes the span count from the width
 * and a fixed item width read from a dimension resource. The span lookup asks the attached
 * AvatarsAdapter for each position's type.
 */
package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AvatarsLayoutManager extends GridLayoutManager {

    private final RecyclerView recyclerView;
    private final int itemWidth;

    public AvatarsLayoutManager(final RecyclerView recyclerView, int itemWidthRes) {
        // Starts with one column, and the real count is set once the view has been laid out.
        super(recyclerView.getContext(), 1);
        this.recyclerView = recyclerView;
        Resources resources = recyclerView.getContext().getResources();
        // Pixel width of one avatar cell, used as the divisor for the column count.
        itemWidth = resources.getDimensionPixelOffset(itemWidthRes);
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int width = right - left;
                // Runs on every layout change of the RecyclerView, so rotation or resizing changes
                // the column count.
                setSpanCount(calculateSpanCount(width));
            }
        });
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is looked up on each call rather than stored, so it may be attached
                // after this manager is created.
                RecyclerView.Adapter adapter = AvatarsLayoutManager.this.recyclerView.getAdapter();
                if (adapter != null && adapter instanceof AvatarsAdapter) {
                    AvatarsAdapter avatarsAdapter = (AvatarsAdapter) adapter;
                    // Any non-avatar row, here a category header, takes all spans so it fills its
                    // own row.
                    if (avatarsAdapter.getItemViewType(position) != AvatarsAdapter.AVATAR) {
                        return getSpanCount();
                    }
                }
                // Avatars take one cell, and so does every position when another adapter or none
                // is attached.
                return 1;
            }
        });
    }

    private int calculateSpanCount(int width) {
        // E.g. a 1080 px wide list with 200 px items gives 5 columns, and widths under one item,
        // including 0, still give 1.
        return Math.max(1, width / itemWidth);
    }
}
