/*
 * Lists purchased products and products being installed, grouped under headers by product type,
 * with disabled products in a final section. refresh rebuilds everything itself through clear and
 * addGroup instead of the base reloadItems. It also records, for each dependent product id, the
 * ids of installed products that depend on it, so refresh(String) can also notify the rows of
 * those parents. Optionally, maps contained in a shown bundle are left out. Filters are ignored.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import android.content.Context;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.Util;
import com.valsaren.android.base.inappstore.controllers.filters.Filter;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductDependency;
import mivono.android.navigationsystem.inappstore.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class InstalledProductsProvider extends FlatGroupsItemsProvider {

    /**
     * Orders by name ignoring case, then by id when both items are products, so two products
     * sharing a name stay as separate entries in a TreeSet. Two non-product items with equal names
     * compare as 0, and a TreeSet keeps only one.
     */
    private static final Comparator<Item> NAME_COMPARATOR = (i1, i2) -> {
        final int byName = i1.getName().compareToIgnoreCase(i2.getName());
        if (byName != 0 || !(i1 instanceof Product) || !(i2 instanceof Product)) {
            return byName;
        }
        return ((Product) i1).getId().compareTo(((Product) i2).getId());
    };

    private final Context context;
    private final InAppStoreManager inAppStoreManager;
    private final boolean hideMapsIncludedInBundles;
    /**
     * Maps a dependent product id to the ids of installed products that list it. Filled during
     * refresh; the base clear does not reset it, so entries persist across refreshes.
     */
    private final Map<String, Set<String>> parentProductIdsByDependentProductIds = new HashMap<>();

    public InstalledProductsProvider(final Context context, final InAppStoreManager inAppStoreManager,
                                     final boolean hideMapsIncludedInBundles) {
        // Leaves the base root group null; this class builds its rows in its own refresh.
        super();

        this.context = context;
        this.inAppStoreManager = inAppStoreManager;
        this.hideMapsIncludedInBundles = hideMapsIncludedInBundles;

        refresh();
    }

    @Override
    public void refresh() {
        // Drops the previous rows before rebuilding.
        clear();

        final List<Product> fullyInstalledProducts = new ArrayList<>();
        fullyInstalledProducts.addAll(Arrays.asList(inAppStoreManager.getPurchasedProducts()));
        // A product returned by both calls appears twice here. Its TreeSet then keeps it once,
        // since name and id compare as 0.
        fullyInstalledProducts.addAll(Arrays.asList(inAppStoreManager.getProductsBeingInstalled()));

        if (fullyInstalledProducts.isEmpty()) {
            // With nothing installed, the provider stays empty after clear.
            return;
        }

        final Set<String> mapIdsIncludedInBundles = new HashSet<>();
        for (final Product productInstallationStatus : fullyInstalledProducts) {
            final Set<String> dependentProductsIds = getDependentProductsIds(productInstallationStatus);
            for (String dependentProductId : dependentProductsIds) {
                Set<String> parentProductIds = parentProductIdsByDependentProductIds.get(dependentProductId);
                if (parentProductIds == null) {
                    parentProductIds = new HashSet<>();
                    parentProductIdsByDependentProductIds.put(dependentProductId, parentProductIds);
                }

                parentProductIds.add(productInstallationStatus.getId());
            }

            if (hideMapsIncludedInBundles) {
                // Only a bundle that would itself be shown marks its dependencies. A bundle
                // listing A and B marks both, but only MAP-type products are skipped later.
                if (productInstallationStatus.getProductType() == ProductType.BUNDLE &&
                        shouldShowProductInInstalled(productInstallationStatus)) {
                    mapIdsIncludedInBundles.addAll(dependentProductsIds);
                }
            }
        }

        // Groups come out in the natural order of ProductType.
        final Map<ProductType, Set<Item>> productsInGroups = new TreeMap<>();
        // These sets are ordered by name ignoring case, then by product identifier.
        final Set<Item> disabledProducts = new TreeSet<>(NAME_COMPARATOR);

        for (final Product productInstallationStatus : fullyInstalledProducts) {
            final ProductType productType = productInstallationStatus.getProductType();
            // The order of checks matters. A hidden type or a bundled map is dropped before the
            // disabled check, so such a product never reaches the disabled section.
            if (!shouldShowProductInInstalled(productInstallationStatus)) {
                continue;
            } else if (hideMapsIncludedInBundles && productType == ProductType.MAP &&
                    mapIdsIncludedInBundles.contains(productInstallationStatus.getId())) {
                continue;
            } else if (inAppStoreManager.isProductDisabled(productInstallationStatus.getId())) {
                disabledProducts.add(productInstallationStatus);
                continue;
            }

            Set<Item> productsList = productsInGroups.get(productType);
            if (productsList == null) {
                productsList = new TreeSet<>(NAME_COMPARATOR);
                productsInGroups.put(productType, productsList);
            }

            productsList.add(productInstallationStatus);
        }

        for (Map.Entry<ProductType, Set<Item>> productsInGroup : productsInGroups.entrySet()) {
            final ProductType productType = productsInGroup.getKey();
            final Set<Item> products = productsInGroup.getValue();
            if (!products.isEmpty()) {
                final String name = context.getString(Util.getProductTypeName(productType));
                // getItemCount is the next free row, so each header follows the previous group's
                // last child.
                addGroup(new CustomGroup(name, products, getItemCount()));
            }
        }

        // The disabled section is added after all type groups, so it is always last.
        if (!disabledProducts.isEmpty()) {
            final String name = context.getString(R.string.InAppStore_MyPurchases_DisabledProductsSection_Title);
            addGroup(new CustomGroup(name, disabledProducts, getItemCount()));
        }
    }

    @Override
    public void refresh(String productId) {
        // Notifies this product's own row, then the rows of installed products recorded as
        // depending on it.
        super.refresh(productId);

        Set<String> parentProductIds = parentProductIdsByDependentProductIds.get(productId);
        if (parentProductIds != null) {
            for (String parentId : parentProductIds) {
                super.refresh(parentId);
            }
        }
    }

    /**
     * The empty override makes any filter passed in have no effect.
     */
    @Override
    public void setFilter(Filter<Item> filter) {
        // No filtering is allowed in this particular provider.
    }

    private static Set<String> getDependentProductsIds(final Product productInstallationStatus) {
        final ProductDependency[] dependencies = productInstallationStatus.getDependencies();
        if (dependencies == null) {
            return Collections.emptySet();
        }

        final Set<String> productIds = new HashSet<>();
        for (ProductDependency dependency : dependencies) {
            // Each dependency is expected to carry a product; its id is read without a null check.
            final Product dependentProduct = dependency.getProduct();
            productIds.add(dependentProduct.getId());
        }
        return productIds;
    }

    private static boolean shouldShowProductInInstalled(final Product product) {
        // Products with a null or empty name are never listed.
        if (TextUtils.isEmpty(product.getName())) {
            return false;
        }
        final ProductType productType = product.getProductType();
        return productType == ProductType.MAP ||
                productType == ProductType.POI ||
                productType == ProductType.POSTCODES ||
                productType == ProductType.SPEED_CAMERAS ||
                productType == ProductType.VOICE_PACK ||
                productType == ProductType.ADDRESS_LOOKUP ||
                productType == ProductType.BUNDLE;
    }
}
