/*
 * Accepts an item unless its identifier is in the excluded set. With no set given, every item
 * matches. The setter returns this, so calls can be chained.
 */
package com.valsaren.android.base.inappstore.controllers.filters;

import mivono.android.navigationsystem.inappstore.Item;

import java.util.Set;

public class ItemFilter implements Filter<Item> {
    private Set<String> mExcludedItemIdentifiers;

    public ItemFilter setExcludedItemIdentifiers(Set<String> excludedItemIdentifiers) {
        mExcludedItemIdentifiers = excludedItemIdentifiers;
        return this;
    }

    @Override
    public boolean isMatching(Item item) {
        return mExcludedItemIdentifiers == null || !mExcludedItemIdentifiers.contains(item.getId());
    }
}
