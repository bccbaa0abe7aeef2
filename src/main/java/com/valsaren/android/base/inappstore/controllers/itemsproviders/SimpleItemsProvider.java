/*
 * Exposes a caller-supplied list as flat rows without sections, where each flat index is also the
 * single-element path. The field keeps the caller's list reference, so changes the caller makes to
 * that list show through getItemCount and getItem. refresh(String) reloads and notifies every item
 * whose id matches.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import com.valsaren.android.base.inappstore.controllers.filters.Filter;

import mivono.android.navigationsystem.inappstore.Item;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides very simple access to an externally specified list of items. This class is appropriate when you
 * do not filter anything and do not need to browse by pages.
 */
public class SimpleItemsProvider implements ItemsProvider<Item> {
    private final List<Item> mItems;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public SimpleItemsProvider(List<Item> items) {
        mItems = items;
        refresh();
    }

    @Override
    public Item getItem(int flatIndex) {
        return getItem(pathFromIndex(flatIndex));
    }

    @Override
    public Item getItem(int[] pathIndexes) {
        if (pathIndexes.length != 1) {
            throw new IllegalArgumentException("The path must contain exactly one index");
        }
        return mItems.get(pathIndexes[0]);
    }

    @Override
    public boolean isSection(int index) {
        return false;
    }

    @Override
    public int[] pathFromIndex(int index) {
        // No range check; an out-of-range index fails in the list access.
        return new int[] {index};
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void refresh() {
        // Nothing to do: this provider is about already fetched data.
    }

    @Override
    public void refresh(String itemId) {
        // Every match is refreshed, not only the first: duplicates at rows 1 and 4 give two
        // notifications.
        for (int i = 0; i < mItems.size(); ++i) {
            Item item = mItems.get(i);
            if (item.getId().equals(itemId)) {
                item.refresh();
                notifyItemsChanged(i, 1);
            }
        }
    }

    @Override
    public void setFilter(Filter<Item> queryFilter) {
        // Filtering is not supported; any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected void notifyItemsChanged(int index, int count) {
        for (Listener listener : listeners) {
            listener.onItemsChanged(index, count);
        }
    }
}
