/*
 * Flattens a root group into one list of rows. Top-level items that are not groups come first,
 * then each nested group as a header row followed by its filtered children. reloadItems rebuilds
 * the ungrouped list, the group list, the running count, the header rows and an id-to-row map.
 * Every lookup reads this state, so it must be rebuilt together through clear and the add methods.
 * A flat index turns into a path of one index (an ungrouped item or a group header) or two (group,
 * child). Listeners are notified by refresh(String) only, not by reloads.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import com.valsaren.android.base.inappstore.controllers.filters.Filter;
import com.valsaren.android.base.inappstore.controllers.filters.ItemFilter;

import mivono.android.navigationsystem.inappstore.Country;
import mivono.android.navigationsystem.inappstore.Group;
import mivono.android.navigationsystem.inappstore.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides a convenient access to flat (single-level) group of store items. All groups are considered as nested
 * sections and their items are used as items in this collection. Groups can not be included to other groups,
 * but single items can go anywhere.
 */
public class FlatGroupsItemsProvider implements ItemsProvider<Item> {
    private List<Item> mUngroupedItems = new ArrayList<>();
    private List<CustomGroup> mGroups = new ArrayList<>();
    /**
     * Running total of flat rows: ungrouped items, plus one header and its children per group.
     */
    private int mItemCount = 0;
    /**
     * Flat rows of group headers, read by isSection.
     */
    private Set<Integer> mSectionIndexes = new HashSet<>();

    /**
     * Copy-on-write list: notification iterates a snapshot, so a listener may add or remove
     * listeners while being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps item id to its flat row for refresh(String). A duplicate id keeps the row added last.
     */
    private final Map<String, Integer> indexesByItemIds = new HashMap<>();

    private Group mRootGroup;
    private Filter<Item> mItemFilter;

    /**
     * Constructs an empty instance for subclasses.
     */
    protected FlatGroupsItemsProvider() {}

    public FlatGroupsItemsProvider(Group rootGroup, ItemFilter itemFilter) {
        mRootGroup = rootGroup;
        mItemFilter = itemFilter;
        // Builds the rows at once, so counts and lookups are valid as soon as construction ends.
        refresh();
    }

    public FlatGroupsItemsProvider(Group rootGroup) {
        this(rootGroup, null);
    }

    @Override
    public Item getItem(int index) {
        return getItem(pathFromIndex(index));
    }

    @Override
    public Item getItem(int[] path) {
        if (path.length == 1) {
            // The first path index counts ungrouped items first, then groups. With 3 ungrouped
            // items, path {4} is group 4 - 3 = 1, and the group object itself is returned as the
            // header.
            return (path[0] < mUngroupedItems.size()) ? mUngroupedItems.get(path[0]) : mGroups.get(path[0] - mUngroupedItems.size());
        }
        if (path.length == 2) {
            // Two-element path: the group position (offset by the ungrouped count), then the child
            // index within the filtered group.
            return mGroups.get(path[0] - mUngroupedItems.size()).getItem(path[1]);
        }
        throw new IllegalArgumentException("Invalid path: " + Arrays.toString(path));
    }

    @Override
    public int[] pathFromIndex(int index) {
        int ungroupedItemCount = mUngroupedItems.size();
        if (index < ungroupedItemCount) {
            return new int[] { index };
        }
        // With 2 ungrouped items and one group at flat row 2 holding 3 children, index 2 gives {2}
        // and index 4 gives {2, 4 - 2 - 1} = {2, 1}.
        for (int g = 0; g < mGroups.size(); g++) {
            CustomGroup group = mGroups.get(g);
            int groupOffset = group.getFlatIndex();
            if (index == groupOffset) {
                return new int[] { g + ungroupedItemCount };
            }
            if (index > groupOffset && index <= groupOffset + group.getItemCount()) {
                return new int[] { g + ungroupedItemCount, index - groupOffset - 1 };
            }
        }
        // Reached when the index lies after every group's range, for example index 6 in the
        // example above.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public boolean isSection(int flatIndex) {
        return mSectionIndexes.contains(flatIndex);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public void refresh() {
        if (mRootGroup != null) {
            // The root group reloads its own data before the rows are rebuilt from it.
            mRootGroup.refresh();
        }
        reloadItems();
    }

    @Override
    public void refresh(String itemId) {
        // Only notifies; no item data is reloaded here. Unknown ids, including items the filter
        // removed, are ignored.
        Integer index = indexesByItemIds.get(itemId);
        if (index != null) {
            notifyItemsChanged(index, 1);
        }
    }

    @Override
    public void setFilter(Filter<Item> filter) {
        // Reference comparison: passing the same filter instance again skips the rebuild.
        if (filter != mItemFilter) {
            mItemFilter = filter;
            reloadItems();
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected Filter<Item> getFilter() {
        return mItemFilter;
    }

    /**
     * Resets all derived state. Subclasses call it before adding rows again.
     */
    protected void clear() {
        mGroups.clear();
        mUngroupedItems.clear();
        mItemCount = 0;
        mSectionIndexes.clear();
        indexesByItemIds.clear();
    }

    /**
     * All ungrouped items must be added before any group, since pathFromIndex assumes they occupy
     * rows 0 to size-1.
     */
    protected void addUngroupedItem(Item item) {
        mUngroupedItems.add(item);
        // The row is recorded before the increment, so the first ungrouped item is row 0.
        indexesByItemIds.put(item.getId(), mItemCount);
        ++mItemCount;
    }

    /**
     * The group's flat index must equal mItemCount at call time. The header and its children then
     * take consecutive rows that match pathFromIndex.
     */
    protected void addGroup(CustomGroup group) {
        mGroups.add(group);
        // The group itself goes as a header of its child items.
        ++mItemCount;
        for (Item sub : group.getItems()) {
            indexesByItemIds.put(sub.getId(), mItemCount);
            ++mItemCount;
        }
        mSectionIndexes.add(group.getFlatIndex());
    }

    protected void reloadItems() {
        clear();

        // Items and groups are filtered one by one. Groups that pass the filter are shown
        // even if they do not contain matching items.
        if (mRootGroup != null && mRootGroup.getItems() != null) {
            // Add ungrouped items first.
            for (Item item : mRootGroup.getItems()) {
                // Two passes over the root's items put every ungrouped item before any group,
                // whatever the source order.
                if (!isGroup(item) && !isItemExcluded(item)) {
                    addUngroupedItem(item);
                }
            }

            // Then add groups with their children.
            for (Item item : mRootGroup.getItems()) {
                if (isGroup(item) && !isItemExcluded(item)) {
                    // Children are filtered but not descended into. A group nested inside a group
                    // is kept as a plain child row.
                    Item[] originalChildren = ((Group)item).getItems();
                    List<Item> filteredChildren = new ArrayList<>(originalChildren.length);
                    for (Item child : originalChildren) {
                        if (!isItemExcluded(child)) {
                            filteredChildren.add(child);
                        }
                    }
                    // Passing mItemCount places this header right after the rows added so far.
                    addGroup(new CustomGroup(item.getName(), filteredChildren, mItemCount));
                }
            }
        }
    }

    protected void notifyItemsChanged(int flatStartIndex, int changeCount) {
        for (Listener listener : listeners) {
            listener.onItemsChanged(flatStartIndex, changeCount);
        }
    }

    private boolean isGroup(Item item) {
        // Country items are treated as plain rows even though they are groups.
        return item instanceof Group && !(item instanceof Country);
    }

    private boolean isItemExcluded(Item item) {
        // Without a filter nothing is excluded.
        return mItemFilter != null && !mItemFilter.isMatching(item);
    }
}
