package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import com.valsaren.android.base.inappstore.controllers.filters.Filter;

/**
 * Represents a collection of items addressable by flat index or by path, used for selections
 * and/or displaying.
 */
public interface ItemsProvider<ItemType> {
    /**
     * Retrieves an item existing at the specified flat address.
     */
    ItemType getItem(int flatIndex);

    /**
     * Retrieves an item laying at the specified path addressed by it.
     */
    ItemType getItem(int[] pathIndexes);

    /**
     * Gets a value indicating whether specific flat index is a section separator or not.
     */
    boolean isSection(int index);

    /**
     * Converts the specified flat index to the path plus local index.
     */
    int[] pathFromIndex(int flatIndex);

    /**
     * Gets count of all items inside.
     */
    int getItemCount();

    /**
     * Refreshes the underlying data set.
     */
    void refresh();

    /**
     * Refreshes the specified item in the underlying data set.
     */
    void refresh(String itemId);

    /**
     * Specifies items filter to be used during the providing data.
     */
    void setFilter(Filter<ItemType> filter);

    /**
     * Registers item changes listener.
     */
    void addListener(Listener listener);

    /**
     * Unregisters the specified item changes listener from notification process.
     */
    void removeListener(Listener listener);

    /**
     * Callers receive index ranges in the provider's flat indexing, including section rows.
     */
    interface Listener {
        /**
         * Notifies the client about a range of changes done in the underlying collection.
         */
        void onItemsChanged(int flatStartIndex, int changeCount);
    }
}
