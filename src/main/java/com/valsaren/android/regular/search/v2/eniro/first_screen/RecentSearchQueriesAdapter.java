/*
 * Renders the first-screen list of past search queries, favourite places and recent places held by
 * RecentSearchQueriesController, each as one TextView with an icon on its left that depends on the
 * type. The adapter keeps no list of its own: the count and each item are read from the controller
 * on demand. The constructor registers a ControllerListener, so controller reloads and removals
 * become RecyclerView notifications. A tap reads the holder's current position, looks the item up
 * in the controller and passes either the query text or the PoiItem to the
 * OnRecentSearchQuerySelectedListener.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.adapterwithheaderandfooter.AdapterWithHeaderAndFooter;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;

final class RecentSearchQueriesAdapter extends RecyclerView.Adapter<RecentSearchQueriesAdapter.ViewHolder>
{
    private final RecentSearchQueriesController controller;
    private final OnRecentSearchQuerySelectedListener listener;

    RecentSearchQueriesAdapter(RecentSearchQueriesController controller, OnRecentSearchQuerySelectedListener listener)
    {
        this.controller = controller;
        this.listener = listener;

        // Without this registration, reloads and deletions in the controller would never refresh
        // the RecyclerView.
        this.controller.addListener(new ControllerListener());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The inflated root must itself be a TextView, because ViewHolder casts itemView to
        // TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_eniro_first_screen_recent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Name starts empty, so a favourite or recent item whose poiItem is null, or an item of
        // any other type, shows blank text.
        FirstScreenItem firstScreenItem = controller.getItemAt(position);

        // Item types: 0 - search query, 1 - recent item, 2 - favourite item
        String name = "";
        if (firstScreenItem.type == FirstScreenItem.TYPE_SEARCH_QUERY)
        {
            name = firstScreenItem.query;
        }

        // The search icon is the default, and the favourite and recent branches overwrite it.
        int drawable_id = R.drawable.ic_eniro_search_grey;

        if (firstScreenItem.type == FirstScreenItem.TYPE_FAVOURITE)
        {
            PoiItem allItemData = firstScreenItem.poiItem;
            if (allItemData != null)
            {
                // A non-empty user-given name wins over the place's own name.
                name = TextUtils.isEmpty(allItemData.userGivenName) ? allItemData.name : allItemData.userGivenName;
            }
            drawable_id = R.drawable.ic_favourite_grey;
        }

        if (firstScreenItem.type == FirstScreenItem.TYPE_RECENT)
        {
            PoiItem allItemData = firstScreenItem.poiItem;
            if (allItemData != null)
            {
                // Recent items fall back in order: user-given name, place name, displayed address,
                // then admin hierarchy. For example, with both names empty and displayedAddress
                // "Main St 1", the row shows "Main St 1".
                name = TextUtils.isEmpty(allItemData.userGivenName) ? allItemData.name : allItemData.userGivenName;

                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(allItemData.displayedAddress))
                    name = firstScreenItem.poiItem.displayedAddress;

                // Only reached when every earlier step left the name empty; the null check guards
                // the adminHierarchy read.
                if (TextUtils.isEmpty(name) && allItemData.address != null)
                    name = firstScreenItem.poiItem.address.adminHierarchy;
            }

            drawable_id = R.drawable.ic_recent_grey;
        }

        holder.textView.setText(name);
        // Sets only the start drawable; zero clears the other three sides.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(drawable_id, 0, 0, 0);
    }

    @Override
    public int getItemCount()
    {
        // Delegating keeps the count in step with the list that getItemAt indexes.
        return controller.getItemCount();
    }

    private void onItemSelected(int position)
    {
        FirstScreenItem firstScreenItem = controller.getItemAt(position);
        // Favourites and recents both hand over the PoiItem; an item of any other type does
        // nothing.
        switch (firstScreenItem.type)
        {
            case FirstScreenItem.TYPE_SEARCH_QUERY:
            {
                listener.onRecentSearchQuerySelected(firstScreenItem.query);
                break;
            }

            case FirstScreenItem.TYPE_RECENT:
            case FirstScreenItem.TYPE_FAVOURITE:
            {
                listener.onPoiItemSelected(firstScreenItem.poiItem);
                break;
            }
        }
    }

    interface OnRecentSearchQuerySelectedListener
    {
        void onRecentSearchQuerySelected(String query);
        void onPoiItemSelected(PoiItem poiItem);
    }

    final class ViewHolder extends AdapterWithHeaderAndFooter.ItemViewHolder
    {
        private final TextView textView;

        ViewHolder(View itemView)
        {
            super(itemView);

            this.textView = (TextView) itemView;
            // The position is read at click time, not bind time, so a row that shifted after a
            // removal reports its current index.
            itemView.setOnClickListener(view -> onItemSelected(getItemPosition()));
        }
    }

    private class ControllerListener implements RecentSearchQueriesController.Listener
    {
        @Override
        public void onDatasetChanged()
        {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRemoved(int position)
        {
            // The controller has already removed the entry, so this index refers to the list as it
            // was before the removal.
            notifyItemRemoved(position);
        }
    }
}
