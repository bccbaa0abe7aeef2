package com.valsaren.android.base.inappstore.controllers.filters;

/**
 * Is able to filter objects of specified type.
 *
 * @param <ItemType> the type of items to be filtered.
 */
public interface Filter<ItemType> {
    /**
     * Gets a value indicating whether the specified item matches current filter conditions.
     *
     * @param item the item to be examined.
     * @return true if item is matching filter conditions, false otherwise.
     */
    boolean isMatching(ItemType item);
}
