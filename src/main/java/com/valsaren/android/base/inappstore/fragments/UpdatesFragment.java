/*
 * Sets up a product selection page for updates. The factory puts the title, disabled search and
 * the UPDATES page type into the arguments. onCreateView swaps the default placeholder for the
 * no-updates layout, and the adapter is an UpdatesAdapter over the current provider.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.FragmentOptions;
import com.valsaren.android.base.inappstore.adapters.UpdatesAdapter;
import com.valsaren.android.base.inappstore.controllers.SelectionPageType;

public class UpdatesFragment extends ProductSelectionFragment
{
    public static UpdatesFragment newInstance(final String title)
    {
        UpdatesFragment itemSelectionFragment = new UpdatesFragment();
        Bundle args = FragmentOptions
                .builder()
                .setTitle(title)
                .setSearchEnabled(false)
                .build()
                .toBundle();
        // Added to the bundle built from the options, so the page type and the options travel in
        // one arguments bundle.
        args.putSerializable("selection_page_type", SelectionPageType.UPDATES);
        itemSelectionFragment.setArguments(args);
        return itemSelectionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.inappstore_no_updates, container, false);
        // Must happen before super.onCreateView: the container does not exist yet, so nothing is
        // added now, and super keeps this view instead of inflating its default and then places
        // it.
        setPlaceholderView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createItemListAdapter()
    {
        // Called by the base class from setItemsProvider while attached or from refresh(), so it
        // wraps the provider current at that moment.
        return new UpdatesAdapter(
                mInAppStoreManager,
                getItemsProvider(),
                getItemSelectionListener(),
                getProductActionListener(),
                false);
    }
}
