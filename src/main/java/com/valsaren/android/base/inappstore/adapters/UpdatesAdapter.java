/*
 * Extends the item list adapter with two extra row kinds for an updates list. Products of type
 * APPLICATION get an update row whose action opens the product in the Play Store, and UpdatesGroup
 * items get a section title whose action starts updateAll. Every other item falls through to the
 * base class for its type, layout and holder. updateAll gathers the ids and total size of all
 * non-application products in the provider and passes them to the ProductActionListener in one
 * call.
 */
package com.valsaren.android.base.inappstore.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.ItemsProvider;
import com.valsaren.android.base.inappstore.controllers.itemsproviders.UpdatesGroup;
import com.valsaren.android.base.inappstore.listeners.ItemSelectionListener;
import com.valsaren.android.base.inappstore.viewholders.selection.ApplicationUpdateViewHolder;
import com.valsaren.android.base.inappstore.viewholders.selection.UpdatesSectionViewHolder;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

import java.util.ArrayList;

public class UpdatesAdapter extends ItemListAdapter {
    /**
     * Checked before the superclass is consulted, so an item matching either case never receives a
     * base view type.
     */
    private static final int VIEW_TYPE_APPLICATION_UPDATE = 2;
    private static final int VIEW_TYPE_OTHER_UPDATES_TITLE = 3;

    public UpdatesAdapter(InAppStoreManager inAppStoreManager,
                          ItemsProvider<Item> itemsProvider,
                          ItemSelectionListener selectionListener,
                          ProductActionListener productActionListener,
                          boolean showCountryForInternalProduct) {
        super(inAppStoreManager, itemsProvider, selectionListener, productActionListener, showCountryForInternalProduct);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final int layoutId = getLayoutId(viewType);
        final View itemView = layoutInflater.inflate(layoutId, parent, false);
        return getViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        Product product = null;
        // The item may be a Product, an UpdatesGroup or another Item kind handled by the base
        // class.
        Item item = getItemsProvider().getItem(position);
        if (item instanceof Product) {
            product = (Product) item;
        }

        // The application check runs first, so an APPLICATION product always gets the update row.
        if ((product != null) && (product.getProductType() == ProductType.APPLICATION)) {
            return VIEW_TYPE_APPLICATION_UPDATE;
        }

        if (item instanceof UpdatesGroup) {
            return VIEW_TYPE_OTHER_UPDATES_TITLE;
        }

        return super.getItemViewType(position);
    }

    @Override
    @LayoutRes
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_APPLICATION_UPDATE:  return R.layout.inappstore_application_update;
            case VIEW_TYPE_OTHER_UPDATES_TITLE: return R.layout.inappstore_updates_section;
            default:                            return super.getLayoutId(viewType);
        }
    }

    @Override
    protected ViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_APPLICATION_UPDATE:
                // The listener is fetched when the row is clicked, not when the holder is built;
                // if it is null the click does nothing.
                return new ApplicationUpdateViewHolder(view, productId -> {
                    final ProductActionListener productActionListener = getProductActionListener();
                    if (productActionListener != null) {
                        productActionListener.openInPlayStore(productId);
                    }
                });
            // The section title's action updates every non-application product in the list.
            case VIEW_TYPE_OTHER_UPDATES_TITLE: return new UpdatesSectionViewHolder(view, this::updateAll);
            default:                            return super.getViewHolder(view, viewType);
        }
    }

    /**
     * Example: items [UpdatesGroup, application product, product A of size 100, product B of size
     * 250] give ids [A, B] and size 350; with no such products it still calls updateAll with an
     * empty list and 0.
     */
    private void updateAll() {
        final ProductActionListener productActionListener = getProductActionListener();
        if (productActionListener == null) {
            return;
        }

        final ArrayList<String> productIds = new ArrayList<>();
        // Sizes are summed into a long across all matching products.
        long downloadSize = 0;
        final ItemsProvider<Item> itemsProvider = getItemsProvider();
        final int itemsCount = itemsProvider.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            final Item item = itemsProvider.getItem(i);
            if (!(item instanceof Product)) {
                continue;
            }

            final Product product = (Product) item;
            // Applications are skipped because their rows open the Play Store instead of being
            // updated here.
            if (product.getProductType() == ProductType.APPLICATION) {
                continue;
            }

            productIds.add(product.getId());
            downloadSize += product.getSize();
        }
        productActionListener.updateAll(productIds, downloadSize);
    }
}
