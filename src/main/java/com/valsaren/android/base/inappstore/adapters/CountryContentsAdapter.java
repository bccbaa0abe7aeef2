/*
 * RecyclerView adapter for a country's contents, with an optional header row for the main map
 * product at position 0 followed by rows from an ItemsProvider. positionToContentItemIndex shifts
 * positions by one when the header exists, and getItemViewType, onBindViewHolder and onClick all
 * go through it. Content paths of length one are section headers and longer paths are items.
 * Product rows bind with a shared cached InstallationInfoProvider refreshed at bind time. Clicks
 * go to an ItemSelectionListener held weakly.
 */
package com.valsaren.android.base.inappstore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.InstallationInfoProviderCache;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.listeners.ItemSelectionListener;
import com.valsaren.android.base.inappstore.viewholders.country.ContentItemViewHolder;
import com.valsaren.android.base.inappstore.viewholders.country.HeaderViewHolder;
import com.valsaren.android.base.inappstore.viewholders.country.SectionViewHolder;
import com.valsaren.android.base.search.BaseClickableViewHolder;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.ItemType;
import mivono.android.navigationsystem.inappstore.Product;

import java.lang.ref.WeakReference;

public class CountryContentsAdapter extends RecyclerView.Adapter<CountryContentsAdapter.ViewHolder> implements BaseClickableViewHolder.ClickListener {

    private final static int VIEW_TYPE_HEADER = 0x0;

    private final static int VIEW_TYPE_ITEM = 0x1;
    private final static int VIEW_TYPE_SECTION_HEADER = 0x2;

    private final InAppStoreManager mInAppStoreManager;
    private final ProductActionListener productActionListener;
    private Product mMainMap;
    private ItemsProvider<Item> mContentsProvider;
    /**
     * The listener is held weakly so the adapter does not keep it alive; once it is collected,
     * clicks are dropped.
     */
    private WeakReference<ItemSelectionListener> mItemSelectionListener;

    public static abstract class ViewHolder extends BaseClickableViewHolder {

        public ViewHolder(final View itemView, final ClickListener clickListener) {
            super(itemView, clickListener);
        }

        /**
         * installationInfoProvider is null for items that are not products.
         */
        public abstract void onBindView(Item item, InstallationInfoProvider installationInfoProvider);

        public void onBindView(int position) {}
    }

    public CountryContentsAdapter(final InAppStoreManager inAppStoreManager, final Product mainMap,
                                  final ItemsProvider<Item> contentsProvider,
                                  final ItemSelectionListener itemSelectionListener,
                                  final ProductActionListener productActionListener) {
        mInAppStoreManager = inAppStoreManager;
        mMainMap = mainMap;
        mContentsProvider = contentsProvider;
        mItemSelectionListener = new WeakReference<>(itemSelectionListener);
        this.productActionListener = productActionListener;
    }

    @Override
    public int getItemViewType(final int position) {
        // With a main map, position 0 is the header and position 3 maps to content index 2.
        if (position == 0 && hasMainMap()) {
            return VIEW_TYPE_HEADER;
        }

        // A path with one element is a top-level entry and is shown as a section header; for
        // example {1} is a section and {1, 0} is an item.
        final int[] contentPath = mContentsProvider.pathFromIndex(positionToContentItemIndex(position));

        if (contentPath.length == 1) {
            return VIEW_TYPE_SECTION_HEADER;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public CountryContentsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(getLayoutId(viewType), parent, false);

        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0 && hasMainMap()) {
            // The shared cache returns the provider for the product, and refresh runs before
            // binding so the row shows current installation status.
            final InstallationInfoProvider installationInfoProvider = InstallationInfoProviderCache.getInstance()
                    .getInstallationInfoProvider(mMainMap, mInAppStoreManager);
            installationInfoProvider.refresh();
            holder.onBindView(mMainMap, installationInfoProvider);
        } else {
            final Item item = mContentsProvider.getItem(positionToContentItemIndex(position));

            if (item instanceof Product) {
                final InstallationInfoProvider installationInfoProvider = InstallationInfoProviderCache.getInstance()
                        .getInstallationInfoProvider((Product) item, mInAppStoreManager);
                installationInfoProvider.refresh();
                holder.onBindView(item, installationInfoProvider);
            } else {
                // Rows that are not products, such as sections, bind with no installation info.
                holder.onBindView(item, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so 10 contents give 11 rows with a main map and 10 without.
        return hasMainMap()
                ? mContentsProvider.getItemCount() + 1
                : mContentsProvider.getItemCount();
    }

    private int positionToContentItemIndex(final int position) {
        return hasMainMap() ? (position - 1) : position;
    }

    private boolean hasMainMap() {
        return mMainMap != null;
    }

    private int getLayoutId(final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return R.layout.inappstore_country_header;
            case VIEW_TYPE_ITEM:
                return R.layout.inappstore_country_content_item;
            case VIEW_TYPE_SECTION_HEADER:
                return R.layout.inappstore_country_section;
        }

        // Any view type other than the three constants throws.
        throw new IllegalArgumentException(String.valueOf(viewType));
    }

    private CountryContentsAdapter.ViewHolder getViewHolder(final View view, final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // Header and item holders get this adapter as their click listener, while section
                // holders are built with the view only.
                return new HeaderViewHolder(view, this);
            case VIEW_TYPE_ITEM:
                return new ContentItemViewHolder(view, this, productActionListener);
            case VIEW_TYPE_SECTION_HEADER:
                return new SectionViewHolder(view);
        }

        throw new IllegalArgumentException(String.valueOf(viewType));
    }

    @Override
    public void onClick(final int position) {
        final ItemSelectionListener selectionListener = getItemSelectionListener();
        if (selectionListener == null) {
            return;
        }

        if (position == 0 && hasMainMap()) {
            // A click on the header reports the main map as a PRODUCT.
            selectionListener.onItemSelected(mMainMap.getId(), ItemType.PRODUCT);
        } else {
            // The item is looked up at click time, so it reflects the provider's current contents.
            final Item item = mContentsProvider.getItem(positionToContentItemIndex(position));
            selectionListener.onItemSelected(item.getId(), item.getType());
        }
    }

    private ItemSelectionListener getItemSelectionListener() {
        return mItemSelectionListener != null ? mItemSelectionListener.get() : null;
    }
}
