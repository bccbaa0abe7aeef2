/*
 * Lays out a product detail screen as RecyclerView rows: header, description and action panel at
 * fixed positions, then an optional contents title and one row per DependencyItem from the
 * ItemsProvider. getItemViewType, getItemCount and the two index-conversion helpers share one
 * position layout, so a change to any of them must be matched in the others. The contents rows
 * exist only while shouldShowContents holds. Changes reported by the provider are turned into row
 * range changes, and refreshActionPanel rebinds just the action panel row.
 */
package com.valsaren.android.base.inappstore.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.InstallationInfoProviderCache;
import com.valsaren.android.base.inappstore.InstallationInfoProviderImpl;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.controllers.DependencyItem;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.listeners.ItemSelectionListener;
import com.valsaren.android.base.inappstore.viewholders.product.ActionPanelViewHolder;
import com.valsaren.android.base.inappstore.viewholders.product.ContentItemViewHolder;
import com.valsaren.android.base.inappstore.viewholders.product.DescriptionViewHolder;
import com.valsaren.android.base.inappstore.viewholders.product.HeaderViewHolder;
import com.valsaren.android.base.search.BaseClickableViewHolder;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Fixed row positions; content item i sits at POSITION_FIRST_CONTENT_ITEM + i, so with three
     * items the rows are 0 to 6.
     */
    private static final int POSITION_HEADER             = 0;
    private static final int POSITION_DESCRIPTION        = 1;
    private static final int POSITION_ACTION_PANEL       = 2;
    private static final int POSITION_CONTENTS_TITLE     = 3;
    private static final int POSITION_FIRST_CONTENT_ITEM = 4;

    /**
     * View type ids; layout and holder selection switch on these, not on positions, even though
     * the fixed ones share the same numbers.
     */
    private static final int VIEW_TYPE_HEADER        = 0;
    private static final int VIEW_TYPE_DESCRIPTION   = 1;
    private static final int VIEW_TYPE_ACTION_PANEL  = 2;
    private static final int VIEW_TYPE_CONTENTS_TITLE = 3;
    private static final int VIEW_TYPE_CONTENT_ITEM   = 4;

    private final Product                               mProduct;
    private final ItemsProvider<DependencyItem>         mContentsProvider;
    private final InAppStoreManager                     mInAppStoreManager;
    private final FragmentManager                       mFragmentManager;
    /**
     * Installation state of the product itself, created once in the constructor and refreshed on
     * every bind of the action panel.
     */
    private final InstallationInfoProvider              overallInstallationInfoProvider;
    /**
     * Given to every content item holder; its onClick has an empty body, so clicks on content rows
     * trigger nothing here.
     */
    private final ItemClickListener                     itemClickListener = new ItemClickListener();
    private final ProductActionListener                 productActionListener;

    public ProductAdapter(InAppStoreManager inAppStoreManager,
                          FragmentManager fragmentManager,
                          Product product,
                          ItemsProvider<DependencyItem> contentsProvider,
                          ItemSelectionListener selectionListener,
                          ProductActionListener productActionListener) {
        mInAppStoreManager  = inAppStoreManager;
        mFragmentManager    = fragmentManager;
        mProduct            = product;
        this.productActionListener = productActionListener;
        mContentsProvider   = contentsProvider;

        overallInstallationInfoProvider = new InstallationInfoProviderImpl(inAppStoreManager, product, false);

        // Registered once here, so every later change in the provider is forwarded to the
        // RecyclerView as a changed row range.
        contentsProvider.addListener(new ItemsProviderListener());
    }

    /**
     * True only when contents are shown and the position maps to an index in [0, item count); with
     * 2 items, positions 4 and 5 pass, 6 gives index 2 and fails.
     */
    private boolean isProductContentItem(int position) {
        if (!shouldShowContents()) {
            return false;
        }

        final int itemIndex = positionToContentItemIndex(position);

        return (itemIndex >= 0) && (itemIndex < mContentsProvider.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 always map to a type; beyond them the position must fall inside the
        // contents block, otherwise an IllegalArgumentException is thrown (for example position 3
        // while contents are hidden).
        switch (position) {
            case POSITION_HEADER:
                return VIEW_TYPE_HEADER;
            case POSITION_DESCRIPTION:
                return VIEW_TYPE_DESCRIPTION;
            case POSITION_ACTION_PANEL:
                return VIEW_TYPE_ACTION_PANEL;
            default:
                if (shouldShowContents()) {
                    if (position == POSITION_CONTENTS_TITLE) {
                        return VIEW_TYPE_CONTENTS_TITLE;
                    } else if (isProductContentItem(position)) {
                        return VIEW_TYPE_CONTENT_ITEM;
                    }
                }
                throw new IllegalArgumentException(String.valueOf(position));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        final View itemView = layoutInflater.inflate(getLayoutId(viewType), parent, false);
        return getViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatches on the holder's view type, which was fixed at creation, so the casts below
        // always match the holder built in getViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                ((HeaderViewHolder) holder).onBindView();
                break;
            case VIEW_TYPE_DESCRIPTION:
                DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
                descriptionViewHolder.onBindView();
                break;
            case VIEW_TYPE_ACTION_PANEL:
                // Refreshed right before binding so the panel reflects the current install state
                // each time the row is rebound.
                overallInstallationInfoProvider.refresh();
                ((ActionPanelViewHolder) holder).onBindView(overallInstallationInfoProvider);
                break;
            case VIEW_TYPE_CONTENTS_TITLE:
                // The contents title holder has an empty onBindView; its content comes entirely
                // from its layout.
                holder.onBindView(position);
                break;
            case VIEW_TYPE_CONTENT_ITEM:
                ContentItemViewHolder contentItemViewHolder = (ContentItemViewHolder) holder;
                // Position 5 gives index 1, the second dependency item.
                final int index = positionToContentItemIndex(position);
                DependencyItem dependencyItem = mContentsProvider.getItem(index);
                Product contentProduct = dependencyItem.getProduct();
                // Providers for content products come from a shared cache keyed by product and
                // manager, and are refreshed on each bind rather than held by this adapter.
                InstallationInfoProvider contentInstallationInfoProvider = InstallationInfoProviderCache.getInstance()
                        .getInstallationInfoProvider(contentProduct, mInAppStoreManager);
                contentInstallationInfoProvider.refresh();
                contentItemViewHolder.onBindView(dependencyItem, contentInstallationInfoProvider);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Hidden contents leave only header, description and action panel, so the count is 3.
        if (!shouldShowContents()) {
            return POSITION_CONTENTS_TITLE;
        }

        // Four fixed rows plus one per item; 2 items give 6 rows.
        return POSITION_FIRST_CONTENT_ITEM + mContentsProvider.getItemCount();
    }

    /**
     * True only for an installed product that is neither a bundle nor a feature unlock.
     */
    private boolean shouldShowDeleteButton() {
        final ProductType productType = mProduct.getProductType();

        return mProduct.isInstalled()
                && (productType != ProductType.BUNDLE)
                && (productType != ProductType.FEATURE_UNLOCK);
    }

    /**
     * The product must be free or purchased and the provider must hold more than one item; with
     * exactly one item the contents block is hidden.
     */
    private boolean shouldShowContents() {
        return (mProduct.isFree() || mProduct.isPurchased())
                && (mContentsProvider.getItemCount() > 1);
    }

    @LayoutRes
    private int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:          return R.layout.inappstore_product_title;
            case VIEW_TYPE_DESCRIPTION:     return R.layout.inappstore_product_description;
            case VIEW_TYPE_ACTION_PANEL:    return R.layout.inappstore_product_action_panel;
            case VIEW_TYPE_CONTENTS_TITLE:  return R.layout.inappstore_product_contents_title;
            case VIEW_TYPE_CONTENT_ITEM:    return R.layout.inappstore_product_content_item;
            default:
                throw new IllegalArgumentException(String.valueOf(viewType));
        }
    }

    private ViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:          return new HeaderViewHolder        (view, mProduct);
            case VIEW_TYPE_DESCRIPTION:     return new DescriptionViewHolder   (view, mFragmentManager, mProduct, productActionListener);
            // The title row is not clickable, so it gets no click listener.
            case VIEW_TYPE_CONTENTS_TITLE:  return new ViewHolder              (view, null);
            case VIEW_TYPE_CONTENT_ITEM:    return new ContentItemViewHolder   (view, itemClickListener, productActionListener);
            case VIEW_TYPE_ACTION_PANEL:    return new ActionPanelViewHolder   (view, productActionListener);
            default:
                throw new IllegalArgumentException(String.valueOf(viewType));
        }
    }

    private class ItemClickListener implements ViewHolder.ClickListener {

        @Override
        public void onClick(int position) {

        }
    }

    private class ItemsProviderListener implements ItemsProvider.Listener {

        @Override
        public void onItemsChanged(int startPosition, int count) {
            // Provider indices are shifted past the fixed rows; a change at index 0 with count 2
            // becomes positions 4 and 5.
            notifyItemRangeChanged(contentItemIndexToPosition(startPosition), count);
        }
    }

    /**
     * Inverse of positionToContentItemIndex; both rely on POSITION_FIRST_CONTENT_ITEM.
     */
    private static int contentItemIndexToPosition(int itemIndex) {
        return POSITION_FIRST_CONTENT_ITEM + itemIndex;
    }

    private static int positionToContentItemIndex(int position) {
        return position - POSITION_FIRST_CONTENT_ITEM;
    }

    /**
     * Base holder for every row type; used as is for the contents title and cast to its subclasses
     * in onBindViewHolder for the others.
     */
    public static class ViewHolder extends BaseClickableViewHolder {

        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public void onBindView(int position) {
            // Empty implementation
        }
    }

    /**
     * Position 2 always holds the action panel, so this rebinds it and, through onBindViewHolder,
     * refreshes its installation info.
     */
    public void refreshActionPanel() {
        notifyItemChanged(POSITION_ACTION_PANEL);
    }
}
