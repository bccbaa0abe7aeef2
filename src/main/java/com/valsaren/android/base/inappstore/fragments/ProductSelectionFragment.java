package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.valsaren.android.base.inappstore.FragmentOptions;
import com.valsaren.android.base.inappstore.SelectionFragmentWithSearch;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;
import com.valsaren.android.base.inappstore.controllers.SelectionPageType;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.InstalledProductsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.SimpleItemsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.SpecificProductTypeProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.UpdatesProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.ProductType;

/**
 * A store page listing products of one kind (installed ones, voices, safety cameras or updates),
 * chosen by the "selection_page_type" argument. Its search filters the listed products by name.
 */
public class ProductSelectionFragment extends SelectionFragmentWithSearch<Item> {

    private static final String KEY_SELECTION_PAGE_TYPE = "selection_page_type";

    private ItemsProvider<Item> mPageItemsProvider;

    public static ProductSelectionFragment newInstance(SelectionPageType pageType, @Nullable FragmentOptions options) {
        ProductSelectionFragment fragment = new ProductSelectionFragment();
        if (options == null) {
            options = FragmentOptions.builder().build();
        }
        Bundle args = options.toBundle();
        args.putSerializable(KEY_SELECTION_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPageItemsProvider = createPageItemsProvider();
        setItemsProvider(mPageItemsProvider);
    }

    private ItemsProvider<Item> createPageItemsProvider() {
        SelectionPageType pageType = (SelectionPageType) getArguments().getSerializable(KEY_SELECTION_PAGE_TYPE);
        if (pageType == null) {
            pageType = SelectionPageType.INSTALLED;
        }
        switch (pageType) {
            case VOICES:
                return new SpecificProductTypeProvider(getActivity(), mInAppStoreManager, ProductType.VOICE_PACK);
            case SAFETY_CAMERAS:
                return new SpecificProductTypeProvider(getActivity(), mInAppStoreManager, ProductType.SPEED_CAMERAS);
            case UPDATES:
                return new UpdatesProvider(getActivity(), mInAppStoreManager);
            case INSTALLED:
            default:
                return new InstalledProductsProvider(getActivity(), mInAppStoreManager, true);
        }
    }

    @Override
    protected RecyclerView.Adapter createItemListAdapter() {
        return new ItemListAdapter(
                mInAppStoreManager,
                getItemsProvider(),
                getItemSelectionListener(),
                getProductActionListener(),
                false);
    }

    @Override
    protected void performSearch(String pattern) {
        if (mPageItemsProvider == null) {
            return;
        }
        onSearchStarted();
        String lowerCasePattern = pattern.toLowerCase(Locale.getDefault());
        List<Item> matches = new ArrayList<>();
        for (int i = 0; i < mPageItemsProvider.getItemCount(); i++) {
            if (mPageItemsProvider.isSection(i)) {
                continue;
            }
            Item item = mPageItemsProvider.getItem(i);
            String name = item.getName();
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(lowerCasePattern)) {
                matches.add(item);
            }
        }
        onSearchFinished(new SimpleItemsProvider(matches));
    }

    @Override
    protected void cancelSearch() {
        onSearchFinished((ItemsProvider<Item>) null);
    }

    @Override
    public void onSearchFinished(Item[] items) {
        List<Item> results = new ArrayList<>();
        if (items != null) {
            for (Item item : items) {
                results.add(item);
            }
        }
        onSearchFinished(new SimpleItemsProvider(results));
    }
}
