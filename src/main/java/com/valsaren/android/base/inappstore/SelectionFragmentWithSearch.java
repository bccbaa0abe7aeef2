/*
 * Adds an optional search box to SelectionFragment. Query text goes through ItemSearchListener,
 * whose delay comes from the "search_delay" argument, to the subclass's performSearch. The
 * subclass reports back through onSearchStarted and onSearchFinished. onSearchFinished swaps the
 * shown provider between the results and the full list kept in mAllItemsProvider. setItemsProvider
 * cancels any search and records the new full list, and clearing the query also cancels the
 * search.
 */
package com.valsaren.android.base.inappstore;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.fragments.SelectionFragment;
import com.valsaren.android.base.search.SearchQueryListener;

import mivono.android.navigationsystem.inappstore.SearchListener;

public abstract class SelectionFragmentWithSearch<ItemType>
        extends SelectionFragment<ItemType> implements SearchListener {

    protected final static int DEFAULT_ITEM_LOADING_DELAY_MS = 300;

    private final static int DEFAULT_SEARCH_DELAY_MS = 500;

    /**
     * This is built with the default delay at field initialisation, so onCreate can change the
     * delay before any view exists.
     */
    private ItemSearchListener mSearchListener = new ItemSearchListener(DEFAULT_SEARCH_DELAY_MS);

    private SearchView mSearchInput;
    private ProgressBar mSearchProgressBar;
    private ItemsProvider<ItemType> mAllItemsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
            // The delay is overridden only when arguments exist; a missing key keeps 500 ms.
            final int searchDelay = args.getInt("search_delay", DEFAULT_SEARCH_DELAY_MS);
            mSearchListener.setSearchDelay(searchDelay);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Arguments are read here without a null check, so the fragment must be created with
        // arguments. A missing "enable_search" key reads as false and hides the box.
        boolean enableSearch = getArguments().getBoolean("enable_search");

        mSearchInput = rootView.findViewById(R.id.search_input);
        mSearchInput.setVisibility(enableSearch ? View.VISIBLE : View.GONE);

        if (enableSearch) mSearchInput.setOnQueryTextListener(mSearchListener);

        mSearchProgressBar = rootView.findViewById(R.id.search_progress_bar);
        // INVISIBLE keeps the bar's layout space at first, while onSearchFinished later uses GONE.
        mSearchProgressBar.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This detaches the query listener so the destroyed view no longer forwards text to this
        // fragment.
        mSearchInput.setOnQueryTextListener(null);
    }

    protected void onSearchStarted() {
        if (mSearchProgressBar != null) {
            mSearchProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result restores the full list. Calling super directly avoids the override, which
     * would cancel the search and overwrite mAllItemsProvider with search results.
     */
    protected void onSearchFinished(final ItemsProvider<ItemType> resultsItemsProvider) {
        if (mSearchProgressBar != null) {
            mSearchProgressBar.setVisibility(View.GONE);
        }
        if (resultsItemsProvider != null) {
            super.setItemsProvider(resultsItemsProvider);
        } else {
            super.setItemsProvider(mAllItemsProvider);
        }
    }

    @Override
    public void setItemsProvider(ItemsProvider<ItemType> itemsProvider) {
        // Any search in flight is cancelled before the new provider becomes the full list that
        // null results fall back to.
        cancelSearch();
        mAllItemsProvider = itemsProvider;
        super.setItemsProvider(itemsProvider);
    }

    @Override
    public void onClearFocus() {
        mSearchInput.clearFocus();
    }

    protected abstract void performSearch(final String searchTerm);

    protected abstract void cancelSearch();

    private class ItemSearchListener extends SearchQueryListener implements SearchView.OnQueryTextListener {

        public ItemSearchListener(int searchDelay) {
            super(searchDelay);
        }

        @Override
        public void startSearch(String query) {
            // Empty queries never reach performSearch.
            if (!query.isEmpty()) {
                SelectionFragmentWithSearch.this.performSearch(query);
            }
        }

        @Override
        public boolean onQueryTextSubmit(String s) {

            onQuerySubmit(s);

            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {

            onQueryChange(s);
            // An emptied box cancels the search instead of searching. Both callbacks return true
            // to mark the event handled.
            if (s.isEmpty()) {
                SelectionFragmentWithSearch.this.cancelSearch();
            }

            return true;
        }
    }
}
