/*
 * Lists the three row kinds of the search grid, each with a fixed int id used as the RecyclerView
 * view type and a factory that builds its view.
 */
package com.valsaren.android.in_car.search.all_in_search;

import android.content.Context;

public enum AllSearchElementViewType {
    ITEM(0) {
        @Override
        public AllSearchView createView(Context context) {
            return new AllSearchItemView(context);
        }
    },
    CATEGORY(1) {
        @Override
        public AllSearchView createView(Context context) {
            return new AllSearchCategoryView(context);
        }
    },
    SHOW_MORE(2) {
        @Override
        public AllSearchView createView(Context context) {
            return new AllSearchShowMoreView(context);
        }
    };

    private int id;

    AllSearchElementViewType(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }

    /**
     * Each constant returns a new view of its own class; the adapter calls this from
     * onCreateViewHolder.
     */
    public abstract AllSearchView createView(Context context);
}
