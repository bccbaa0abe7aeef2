/*
 * Binds an app-update row in the selection list, showing its description, a version-and-date line,
 * and a button that reports the item's id to the Listener. Only Product items are accepted.
 */
package com.valsaren.android.base.inappstore.viewholders.selection;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;

import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;

public class ApplicationUpdateViewHolder extends ItemListAdapter.ViewHolder {

    private final TextView descriptionText;
    private final TextView updateVersion;
    private final Button openInPlayStoreButton;
    private final Listener listener;

    /**
     * Implemented by the owner of this holder; receives the id of the bound item when the button
     * is tapped.
     */
    public interface Listener {
        void onOpenInPlayStoreButtonClicked(String storeProductId);
    }

    public ApplicationUpdateViewHolder(View view, Listener listener) {
        super(view, null);

        descriptionText = view.findViewById(R.id.description);
        updateVersion = view.findViewById(R.id.update_version);
        openInPlayStoreButton = view.findViewById(R.id.open_in_play_store);
        this.listener = listener;
    }

    @Override
    public void onBindView(Item item, boolean isLastItem, InstallationInfoProvider infoProvider) {
        // A non-Product item is rejected with IllegalArgumentException; null is rejected too,
        // because instanceof is false for null.
        if (!(item instanceof Product)) {
            throw new IllegalArgumentException("Expected an instance of Product, got " + item);
        }

        Product product = (Product) item;

        String description = product.getDescription();
        // Without a description the text view is removed from the layout instead of staying blank.
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // This uses the same version-with-date format as the product description screen.
        updateVersion.setText(updateVersion.getContext().getString(R.string.InAppStore_ProductDialog_VersionWithDate, product.getVersion(), product.getPostDate()));

        // The listener is replaced on each bind so it reports this bind's item id.
        openInPlayStoreButton.setOnClickListener(view -> listener.onOpenInPlayStoreButtonClicked(item.getId()));

    }

}
