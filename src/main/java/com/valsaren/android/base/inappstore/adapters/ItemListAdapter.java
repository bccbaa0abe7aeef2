/*
 * RecyclerView adapter for a flat list of store items and section rows taken from an
 * ItemsProvider. The constructor registers a listener so that provider changes become range-change
 * notifications. Each row binds with a separator flag that is true when the next position is a
 * section. Product rows also get a refreshed InstallationInfoProvider from the shared cache.
 * Clicks go to a weakly held ItemSelectionListener, and layout and holder choice sit in
 * overridable or package-visible methods.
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
import com.valsaren.android.base.inappstore.viewholders.selection.ListItemViewHolder;
import com.valsaren.android.base.inappstore.viewholders.selection.ListSectionViewHolder;
import com.valsaren.android.base.search.BaseClickableViewHolder;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ItemListAdapter
        extends RecyclerView.Adapter<ItemListAdapter.ViewHolder>
        implements BaseClickableViewHolder.ClickListener {

    private static final int VIEW_TYPE_ITEM = 0x0;
    private static final int VIEW_TYPE_SECTION = 0x1;

    private final ItemsProvider<Item> mItemsProvider;
    private final WeakReference<ItemSelectionListener> mItemSelectionListener;
    private final InAppStoreManager inAppStoreManager;
    private final ProductActionListener productActionListener;
    /**
     * This is passed to every item holder; it is not used elsewhere in the adapter.
     */
    private final boolean shouldShowLoaded;

    public ItemListAdapter(final InAppStoreManager inAppStoreManager, final ItemsProvider<Item> itemsProvider,
                           final ItemSelectionListener itemSelectionListener,
                           final ProductActionListener productActionListener,
                           final boolean shouldShowLoaded) {
        this.inAppStoreManager = inAppStoreManager;
        this.shouldShowLoaded = shouldShowLoaded;
        mItemsProvider = itemsProvider;
        mItemSelectionListener = new WeakReference<>(itemSelectionListener);
        this.productActionListener = productActionListener;
        // The provider is told about this adapter here, so later provider changes rebind rows
        // without any call from the owner.
        mItemsProvider.addListener(new ItemsProviderListener());
    }

    private class ItemsProviderListener implements ItemsProvider.Listener {
        @Override
        public void onItemsChanged(int startPosition, int itemCount) {
            // Changed ranges are forwarded as in-place changes; for example, start 4 and count 3
            // rebinds rows 4 to 6.
            ItemListAdapter.this.notifyItemRangeChanged(startPosition, itemCount);
        }
    }

    public static abstract class ViewHolder extends BaseClickableViewHolder {

        public ViewHolder(View itemView, ClickListener clickListener) {
            super(itemView, clickListener);
        }

        public abstract void onBindView(Item item, boolean showSeparator, InstallationInfoProvider installationInfoProvider);

        public void onBindView(int position) {
        }
    }

    /**
     * Whether a row is a section comes from the provider at the same position.
     */
    public int getItemViewType(int position) {
        return mItemsProvider.isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inAppStoreItemView = inflater.inflate(getLayoutId(viewType), parent, false);

        return getViewHolder(inAppStoreItemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions past the provider's count throw with both numbers in the message.
        if (position >= mItemsProvider.getItemCount()) {
            throw new IllegalArgumentException(String.format(Locale.US, "Invalid position: %d, there are only %d items", position, mItemsProvider.getItemCount()));
        }

        final Item item = mItemsProvider.getItem(position);
        InstallationInfoProvider installationInfoProvider = null;
        if (item instanceof Product) {
            installationInfoProvider = InstallationInfoProviderCache.getInstance().getInstallationInfoProvider((Product) item, inAppStoreManager);
            installationInfoProvider.refresh();
        }
        // The separator flag is true when the following row is a section. For the rows item,
        // section, item, row 0 gets true and row 2 asks the provider about position 3.
        holder.onBindView(item, mItemsProvider.isSection(position + 1), installationInfoProvider);
    }

    @Override
    public int getItemCount() {
        return mItemsProvider.getItemCount();
    }

    @Override
    public void onClick(int position) {
        final ItemSelectionListener selectionListener = getItemSelectionListener();
        if (selectionListener != null) {
            // The item is resolved at click time, so it matches the provider's current contents.
            final Item item = mItemsProvider.getItem(position);
            selectionListener.onItemSelected(item.getId(), item.getType());
        }
    }

    /**
     * This gives package code the same action listener the item holders receive.
     */
    ProductActionListener getProductActionListener() {
        return productActionListener;
    }

    protected ItemsProvider<Item> getItemsProvider() {
        return mItemsProvider;
    }

    /**
     * This is protected so subclasses can substitute layouts; unknown view types throw.
     */
    protected int getLayoutId(int viewType) {

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return R.layout.inappstore_list_item;
            case VIEW_TYPE_SECTION:
                return R.layout.inappstore_list_section;
        }

        throw new IllegalArgumentException(String.valueOf(viewType));
    }

    /**
     * Item holders get this adapter for clicks, the action listener and shouldShowLoaded; section
     * holders get only the view. Unknown types throw.
     */
    ViewHolder getViewHolder(View inAppStoreItemView, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new ListItemViewHolder(inAppStoreItemView, this, productActionListener, shouldShowLoaded);
            case VIEW_TYPE_SECTION:
                return new ListSectionViewHolder(inAppStoreItemView);
        }
        throw new IllegalArgumentException(String.valueOf(viewType));
    }

    private ItemSelectionListener getItemSelectionListener() {
        return mItemSelectionListener != null ? mItemSelectionListener.get() : null;
    }
}
