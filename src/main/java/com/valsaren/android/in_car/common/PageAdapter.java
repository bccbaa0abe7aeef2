/*
 * Feeds a RecyclerView from a list of PageView objects. setPages links each page to this adapter
 * and to its position, and onCreateViewHolder gives every item an empty container.
 * onBindViewHolder fills that container with the page's view. Pages call back through
 * notifyDataChanged to rebind only their own slot.
 */
package com.valsaren.android.in_car.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaren.android.in_car.hud.poi_info.full_info.PoiInfoPageContainer;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.Iterator;
import java.util.List;

public class PageAdapter extends PagedGridAdapter<PageAdapter.ViewHolder> {
    private List<PageView> mPages;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Holders are recycled, so the previous page's view is removed first. This also clears
        // that view's parent, so its page can reuse it.
        holder.pageContainer.removeAllViews();

        Context context = holder.pageContainer.getContext();

        PageView pageView = mPages.get(position);
        View view = pageView.getView(context);
        // Data is pushed on every bind, including when getView returned the cached view.
        pageView.notifyUpdateData(view);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.pageContainer.addView(view, lp);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PoiInfoPageContainer pageContainer = new PoiInfoPageContainer(parent.getContext());
        return new ViewHolder(pageContainer);
    }

    @Override
    public int getItemCount() {
        // Until setPages is first called the list is null, and the adapter reports zero items.
        return mPages == null ? 0 : mPages.size();
    }

    public void setPages(List<PageView> pages) {
        // Old pages are unlinked and given index -1, so their notifyDataChanged no longer reaches
        // this adapter.
        if (mPages != null) {
            Iterator<PageView> it = mPages.iterator();

            while (it.hasNext()) {
                PageView page = it.next();
                page.setAdapter(null);
                page.setIndex(-1);
            }
        }

        mPages = pages;

        for (PageView page: pages) {
            page.setAdapter(this);
            // indexOf returns the first equal element, so a page listed twice gets the earlier
            // position both times. The pages list itself must not be null.
            page.setIndex(pages.indexOf(page));
        }

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup pageContainer;

        public ViewHolder(final ViewGroup pageContainer) {
            super(pageContainer);
            this.pageContainer = pageContainer;
        }
    }
}
