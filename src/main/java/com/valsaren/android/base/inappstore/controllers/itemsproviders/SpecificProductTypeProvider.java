/*
 * Lists the store's products of one type as ungrouped rows, with an optional product filter.
 * refresh fetches the products from the manager and caches them. reloadItems, which setFilter also
 * runs, re-applies the filter to that cached array without fetching again.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import android.content.Context;

import com.valsaren.android.base.inappstore.controllers.filters.Filter;
import com.valsaren.android.base.inappstore.controllers.filters.ProductFilter;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

public class SpecificProductTypeProvider extends FlatGroupsItemsProvider {
    private Context mContext;
    private InAppStoreManager mInAppStoreManager;
    private ProductType mProductType;
    private Product[] mProducts;

    public SpecificProductTypeProvider(Context context, InAppStoreManager inAppStoreManager, ProductType productType) {
        this(context, inAppStoreManager, productType, null);
    }

    public SpecificProductTypeProvider(Context context, InAppStoreManager inAppStoreManager, ProductType productType,
                                       ProductFilter filter) {
        super();
        mContext = context;
        mInAppStoreManager = inAppStoreManager;
        mProductType = productType;
        // Runs while mProducts is still null, so any reload it triggers returns empty; the refresh
        // that follows builds the rows.
        setFilter(filter);
        refresh();
    }

    @Override
    public void refresh() {
        mProducts = mInAppStoreManager.getProducts(mProductType);
        reloadItems();
    }

    @Override
    protected void reloadItems() {
        clear();
        if (mProducts == null) {
            return;
        } // There is no data available.

        Filter<Item> productFilter = getFilter();
        for (Product product : mProducts) {
            // Same rule as the base class: a null filter keeps every product.
            if (productFilter == null || productFilter.isMatching(product)) {
                addUngroupedItem(product);
            }
        }
    }
}
