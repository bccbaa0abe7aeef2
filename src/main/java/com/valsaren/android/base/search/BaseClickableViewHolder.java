/*
 * A base RecyclerView view holder that forwards taps on the whole item view to a ClickListener as
 * the adapter position. Subclasses fill in their views in onBindView.
 */
package com.valsaren.android.base.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ClickListener mClickListener;

    public BaseClickableViewHolder(View itemView, ClickListener clickListener) {
        super(itemView);

        this.mClickListener = clickListener;

        // With a null listener the holder installs no click handler, so taps on the item view
        // reach nothing here.
        if (mClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    public abstract void onBindView(int position);

    @Override
    public void onClick(View v) {
        // Taps are ignored while the holder has no adapter position, for example during removal or
        // before layout.
        if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            mClickListener.onClick(getAdapterPosition());
        }
    }

    public interface ClickListener {
        void onClick(int position);
    }

}
