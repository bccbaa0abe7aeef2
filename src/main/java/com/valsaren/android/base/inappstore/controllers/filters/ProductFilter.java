/*
 * Adds product rules to the ItemFilter exclusion check. An item must first pass the
 * excluded-identifier test. It is then rejected if installed or obsolete products are switched off
 * and it is one. Finally its name must contain the pattern, compared in lower case.
 */
package com.valsaren.android.base.inappstore.controllers.filters;

import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;

public class ProductFilter extends ItemFilter {
    private String mNamePattern;
    private boolean mIncludeInstalled = true;
    private boolean mIncludeObsolete = true;

    public ProductFilter setNamePattern(String pattern) {
        mNamePattern = pattern;
        return this;
    }

    public ProductFilter setIncludeInstalled(boolean includeInstalled) {
        mIncludeInstalled = includeInstalled;
        return this;
    }

    public ProductFilter setIncludeObsolete(boolean includeObsolete) {
        mIncludeObsolete = includeObsolete;
        return this;
    }

    @Override
    public boolean isMatching(Item item) {
        if (!super.isMatching(item)) {
            return false;
        }
        // Every item passed in must be a Product. Any other Item type fails this cast with
        // ClassCastException.
        Product product = (Product)item;
        if (!mIncludeInstalled && product.isInstalled()) {
            return false;
        }
        if (!mIncludeObsolete && product.isObsolete()) {
            return false;
        }
        // Substring match ignoring case: pattern "ber" matches "Berlin". A null pattern accepts
        // every name.
        return mNamePattern == null || product.getName().toLowerCase().contains(mNamePattern.toLowerCase());
    }
}
