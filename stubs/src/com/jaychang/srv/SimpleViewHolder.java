package com.jaychang.srv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for com.jaychang:simplerecyclerview (not served by any registry): the view holder of a
 * SimpleCell. It remembers the cell bound to it, so the cell can be told when the row is recycled.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    SimpleCell boundCell;

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
