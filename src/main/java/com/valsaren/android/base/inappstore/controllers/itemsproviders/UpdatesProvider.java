/*
 * Builds the updates list from the store manager's non-obsolete products that have an update. It
 * sorts them with applications first and then by name, ignoring case. The first application goes
 * at the top as an ungrouped item, and the rest go into one group. The constructor fills the list,
 * and refresh() clears it and builds it again.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import android.content.Context;

import com.valsaren.android.R;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdatesProvider extends FlatGroupsItemsProvider {

    private final Context context;
    private final InAppStoreManager inAppStoreManager;

    /**
     * Both fields are assigned before refresh() runs, because refresh() reads them.
     */
    public UpdatesProvider(Context context, InAppStoreManager inAppStoreManager) {
        this.context = context;
        this.inAppStoreManager = inAppStoreManager;
        refresh();
        }

    @Override
    public void refresh() {
        clear();
        Product[] productsWithUpdate = inAppStoreManager.getProductsWithUpdate();

        final List<Product> productsToUpdate = new ArrayList<>();
        for (Product candidate : productsWithUpdate) {
            if (!candidate.isObsolete()) {
                productsToUpdate.add(candidate);
            }
        }
        // An empty list returns early, which also keeps get(0) below from failing.
        if (productsToUpdate.isEmpty()) {
            return;
        }

        Collections.sort(productsToUpdate, (p1, p2) -> {
            if (p1.getProductType() == ProductType.APPLICATION && p2.getProductType() != ProductType.APPLICATION) {
                return -1;
            } else if (p1.getProductType() != ProductType.APPLICATION && p2.getProductType() == ProductType.APPLICATION) {
                return 1;
            } else {
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
        });

        Product firstOrderedProduct = productsToUpdate.get(0);

        final boolean mainAppAvailableForUpdate = firstOrderedProduct.getProductType() == ProductType.APPLICATION;

        if (mainAppAvailableForUpdate) {
            addUngroupedItem(firstOrderedProduct);
        }

        // Example: an application plus two maps gives 3 - 1 = 2 other updates, grouped under the
        // other-updates string. Two maps and no application give 2, grouped under the updates-tab
        // string.
        int numberOfOtherUpdates = productsToUpdate.size() - (mainAppAvailableForUpdate ? 1 : 0);

        if (numberOfOtherUpdates > 0) {
                // A single non-application update gets no group; with no application at index 0,
                // get(0) is that one product.
                if (!mainAppAvailableForUpdate && numberOfOtherUpdates <= 1) {
                    addUngroupedItem(productsToUpdate.get(0));
                } else {
                    List<Item> otherUpdates = new ArrayList<>();
                    // The loop starts at 1 when index 0 is already shown as the application. Any
                    // further applications sort next and land in the group.
                    for (int i = (mainAppAvailableForUpdate ? 1 : 0); i < productsToUpdate.size(); i++) {
                        otherUpdates.add(productsToUpdate.get(i));
                    }
                addGroup(
                            new UpdatesGroup(context.getString(mainAppAvailableForUpdate ? R.string.InAppStore_UpdatesDialog_OtherUpdates : R.string.InAppStore_Tabs_Updates), otherUpdates, getItemCount())
                        );
                }
            }
        }
}
