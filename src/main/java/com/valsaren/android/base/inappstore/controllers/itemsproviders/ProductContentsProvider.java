/*
 * Lists the contents of one product as DependencyItem rows: the product itself first unless it is
 * a bundle, then each non-hidden dependency. The rows are built once; later refresh calls refresh
 * the product but keep the existing rows. refresh(String) finds a row by product id, reloads that
 * product, rebuilds its description and notifies listeners for that one row. There are no
 * sections, so a flat index and a one-element path are the same.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import android.content.Context;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.DependencyItem;
import com.valsaren.android.base.inappstore.controllers.Util;
import com.valsaren.android.base.inappstore.controllers.filters.Filter;

import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductDependency;
import mivono.android.navigationsystem.inappstore.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides listable list of dependencies inside the specified products bundle.
 */
public class ProductContentsProvider implements ItemsProvider<DependencyItem> {
    private final Context mContext;
    private final Product mProduct;
    private final ArrayList<DependencyItem> mDependencyItems = new ArrayList<>();
    /**
     * Product id to row. A later dependency with the same id overwrites the entry and points to
     * the later row.
     */
    private final Map<String, Integer> mDependencyIdIndexMap = new HashMap<>();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public ProductContentsProvider(Context context, Product product) {
        mContext = context;
        mProduct = product;
        refresh();
    }

    @Override
    public DependencyItem getItem(int flatIndex) {
        return getItem(pathFromIndex(flatIndex));
    }

    @Override
    public DependencyItem getItem(int[] pathIndexes) {
        if (pathIndexes.length != 1) {
            throw new IllegalArgumentException("The path must contain exactly one index");
        }
        return mDependencyItems.get(pathIndexes[0]);
    }

    @Override
    public boolean isSection(int index) {
        return false;
    }

    @Override
    public int[] pathFromIndex(int index) {
        // No range check; an out-of-range index fails in getItem's list access with
        // IndexOutOfBoundsException.
        return new int[] {index};
    }

    @Override
    public int getItemCount() {
        return mDependencyItems.size();
    }

    @Override
    public void refresh() {
        mProduct.refresh();
        // Rows are built only on the first call, while the list is still empty.
        if (mDependencyItems.isEmpty()) {
            // A non-bundle product is its own required first row. A map with two visible
            // dependencies yields three rows.
            if (mProduct.getProductType() != ProductType.BUNDLE) {
                DependencyItem root = new DependencyItem(mProduct)
                        .setDescription(getDependencyDescription(mProduct))
                        .setImageUrl(getDependencyImageUrl(mProduct))
                        .setIsRequired(true);
                // The index is recorded before the add, so it equals the position the row takes.
                mDependencyIdIndexMap.put(mProduct.getId(), mDependencyItems.size());
                mDependencyItems.add(root);
            }

            for (ProductDependency dependency : mProduct.getDependencies()) {
                if (!dependency.isHidden()) {
                    Product product = dependency.getProduct();
                    DependencyItem item = new DependencyItem(product)
                            .setDescription(getDependencyDescription(product))
                            .setImageUrl(getDependencyImageUrl(product))
                            .setIsRequired(dependency.isRequired());
                    mDependencyIdIndexMap.put(product.getId(), mDependencyItems.size());
                    mDependencyItems.add(item);
                }
            }
        }
    }

    @Override
    public void refresh(String itemId) {
        Integer index = mDependencyIdIndexMap.get(itemId);
        if (index == null) {
            return; // Such product does not exist here.
        }
        DependencyItem item = mDependencyItems.get(index);
        Product product = item.getProduct();
        product.refresh();
        // Only the description is rebuilt; the image URL stays as first computed.
        item.setDescription(getDependencyDescription(product));
        notifyItemsChanged(index, 1);
    }

    private String getDependencyImageUrl(Product product) {
        String imageUrl = product.getProductContentImageUrl();
        // Falls back to the main image when no content image is provided.
        return imageUrl.isEmpty() ? product.getMainImageUrl() : imageUrl;
    }

    private String getDependencyDescription(Product product) {
        double sizeMb = product.getSize();
        // A size above zero gives the version with a formatted size; zero or below gives the
        // version alone.
        return (sizeMb > 0) ? mContext.getString(R.string.InAppStore_ProductDialog_VersionWithSize,
                product.getVersion(), Util.getProductSize(mContext, sizeMb))
                : mContext.getString(R.string.InAppStore_ProductDialog_AvailableVersion, product.getVersion());
    }

    @Override
    public void setFilter(Filter<DependencyItem> queryFilter) {
        // Filtering is not supported; any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected void notifyItemsChanged(int index, int count) {
        for (Listener listener : listeners) {
            listener.onItemsChanged(index, count);
        }
    }
}
