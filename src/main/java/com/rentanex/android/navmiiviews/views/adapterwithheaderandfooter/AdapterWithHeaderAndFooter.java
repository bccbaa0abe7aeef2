/*
 * Wraps an item adapter so a RecyclerView shows an optional header row at position 0 and an
 * optional footer row at the last position around the wrapped items. A header or footer exists
 * exactly when its delegate is non-null, and the delegates are final, so the layout never changes
 * after construction. Positions are translated both ways: binds and ItemViewHolder.getItemPosition
 * shift adapter positions down by one when a header exists, and the inner observer shifts the item
 * adapter's change events up by one before re-dispatching them on this adapter.
 */
package com.rentanex.android.navmiiviews.views.adapterwithheaderandfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AdapterWithHeaderAndFooter<ItemVH extends AdapterWithHeaderAndFooter.ItemViewHolder, HeaderVH extends RecyclerView.ViewHolder, FooterVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Forwards each change event of the wrapped adapter to this adapter, converting item positions
     * to adapter positions; for example, with a header, an insert at item position 2 is reported
     * at adapter position 3. Counts need no conversion.
     */
    private class ItemAdapterObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(itemPositionToAdapterPosition(positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(itemPositionToAdapterPosition(positionStart), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(itemPositionToAdapterPosition(positionStart), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(itemPositionToAdapterPosition(positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of the move are shifted by the same header offset.
            notifyItemMoved(itemPositionToAdapterPosition(fromPosition), itemPositionToAdapterPosition(toPosition));
        }

    }

    /**
     * Creates and binds the single holder of a header or footer row; no position is passed because
     * there is only one such row.
     */
    public abstract static class ViewHolderDelegate<VH extends RecyclerView.ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent);


        public abstract void onBindViewHolder(VH holder);


        /**
         * By default payloads are ignored and a full bind is done; override this to handle partial
         * updates.
         */
        public void onBindViewHolder(VH holder, List<Object> payloads) {
            onBindViewHolder(holder);
        }

    }

    /**
     * Item holders must extend this so they can report their position within the wrapped adapter
     * rather than within this one.
     */
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by the outer onCreateViewHolder; because the header delegate is final, the value
         * captured at creation stays correct for the holder's lifetime.
         */
        private boolean hasHeader;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * For example, with a header, a holder at adapter position 3 returns item position 2.
         */
        public final int getItemPosition() {
            return adapterPositionToItemPosition(hasHeader, this.getAdapterPosition());
        }
    }

    /**
     * Returned by getItemViewType; every wrapped item shares VIEW_TYPE_ITEM, which is also the
     * type passed to the item adapter's onCreateViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    private final RecyclerView.Adapter<ItemVH> itemAdapter;
    private final ViewHolderDelegate<HeaderVH> headerViewProvider;
    private final ViewHolderDelegate<FooterVH> footerViewProvider;

    public AdapterWithHeaderAndFooter(RecyclerView.Adapter<ItemVH> itemAdapter,
                                      ViewHolderDelegate<HeaderVH> headerViewProvider,
                                      ViewHolderDelegate<FooterVH> footerViewProvider) {
        this.itemAdapter = itemAdapter;
        this.headerViewProvider = headerViewProvider;
        this.footerViewProvider = footerViewProvider;
        // The RecyclerView observes only this wrapper, so without this observer, changes notified
        // on the wrapped adapter would not reach it.
        this.itemAdapter.registerAdapterDataObserver(new ItemAdapterObserver());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case VIEW_TYPE_HEADER: {
                // getItemViewType returns this type only when the delegate exists.
                return headerViewProvider != null ? headerViewProvider.onCreateViewHolder(parent) : null;
            }

            case VIEW_TYPE_ITEM: {
                final ItemViewHolder itemViewHolder = itemAdapter.onCreateViewHolder(parent, viewType);
                // Records the header flag so the holder can later subtract the offset without a
                // reference to this adapter.
                itemViewHolder.hasHeader = hasHeader();
                return itemViewHolder;
            }

            case VIEW_TYPE_FOOTER: {
                return footerViewProvider != null ? footerViewProvider.onCreateViewHolder(parent) : null;
            }

        }

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Dispatches on the holder's view type rather than the position, since holders are created
        // per type.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_HEADER: {
                if (headerViewProvider != null) headerViewProvider.onBindViewHolder((HeaderVH) holder, payloads);
                break;
            }

            case VIEW_TYPE_ITEM: {
                // Translates to the item adapter's position space; for example, with a header,
                // adapter position 1 binds item 0.
                itemAdapter.onBindViewHolder((ItemVH) holder, adapterPositionToItemPosition(position), payloads);
                break;
            }

            case VIEW_TYPE_FOOTER: {
                if (footerViewProvider != null) footerViewProvider.onBindViewHolder((FooterVH) holder, payloads);
                break;
            }

        }
    }

    /**
     * Same dispatch as the payload variant above, for full binds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_HEADER: {
                if (headerViewProvider != null) headerViewProvider.onBindViewHolder((HeaderVH) holder);
                break;
            }

            case VIEW_TYPE_ITEM: {
                itemAdapter.onBindViewHolder((ItemVH) holder, adapterPositionToItemPosition(position));
                break;
            }

            case VIEW_TYPE_FOOTER: {
                if (footerViewProvider != null) footerViewProvider.onBindViewHolder((FooterVH) holder);
                break;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // The header check comes first. With a header, a footer and 3 items the count is 5:
        // position 0 is the header, 4 is the footer, and 1 through 3 are items 0 through 2.
        if (headerViewProvider != null && position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (footerViewProvider != null && position == getItemCount() - 1) {
            viewType = VIEW_TYPE_FOOTER;
        } else {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Each present delegate adds exactly one row.
        return itemAdapter.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    private boolean hasHeader() {
        return headerViewProvider != null;
    }

    private boolean hasFooter() {
        return footerViewProvider != null;
    }

    public int getHeaderPosition() {
        // Returns RecyclerView.NO_POSITION when there is no header.
        return hasHeader() ? 0 : RecyclerView.NO_POSITION;
    }

    public int getFooterPosition() {
        // The last position, for example 4 for three items with both a header and a footer.
        return hasFooter() ? getItemCount() - 1 : RecyclerView.NO_POSITION;
    }

    /**
     * Refreshes only the header row and does nothing without a header delegate.
     */
    public void notifyHeaderChanged(Object payload) {
        if (hasHeader()) notifyItemChanged(getHeaderPosition(), payload);
    }

    public void notifyHeaderChanged() {
        if (hasHeader()) notifyItemChanged(getHeaderPosition());
    }

    /**
     * Uses this adapter's header state, for callers working in adapter positions.
     */
    public int adapterPositionToItemPosition(int position) {
        return adapterPositionToItemPosition(hasHeader(), position);
    }

    public int itemPositionToAdapterPosition(int position) {
        return itemPositionToAdapterPosition(hasHeader(), position);
    }

    /**
     * Only the header offsets positions; the footer comes after all items, so it needs no
     * adjustment.
     */
    private static int adapterPositionToItemPosition(boolean hasHeader, int position) {
        return hasHeader ? position - 1 : position;
    }

    private static int itemPositionToAdapterPosition(boolean hasHeader, int position) {
        return hasHeader ? position + 1 : position;
    }

}
