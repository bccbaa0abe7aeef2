/*
 * Holds a name, a fixed array of items and the flat row where the group's header sits in a flat
 * list. The providers use that row to map flat positions to group members. Only the name, items
 * and count carry data. The other Group accessors return empty strings, zero or null, and refresh
 * does nothing.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import mivono.android.navigationsystem.inappstore.Group;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.ItemBadge;
import mivono.android.navigationsystem.inappstore.ItemType;

import java.util.Collection;

public class CustomGroup implements Group {
    /**
     * Flat row of this group's header. Its items follow at flatIndex+1 through
     * flatIndex+itemCount, which is how pathFromIndex locates them.
     */
    int mFlatIndex;
    String mName;
    private Item[] mItems;

    public CustomGroup(String name, Item[] items, int flatIndex) {
        mName = name;
        mItems = items;
        mFlatIndex = flatIndex;
    }

    public CustomGroup(String name, Collection<Item> items, int flatIndex) {
        mName = name;
        // Copies the collection into an array in its iteration order, so a sorted set passed in
        // yields sorted items.
        mItems = items.toArray(new Item[items.size()]);
        mFlatIndex = flatIndex;
    }

    public Item getItem(int index) {
        return mItems[index];
    }

    public int getFlatIndex() {
        return mFlatIndex;
    }

    @Override
    public Item[] getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ItemBadge getBadge() {
        return null;
    }

    @Override
    public String getCountryContentImageUrl() {
        return "";
    }

    @Override
    public String getExtraInfo1() {
        return "";
    }

    @Override
    public String getExtraInfo2() {
        return "";
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getMainImageUrl() {
        return "";
    }

    @Override
    public int getNewItemCount() {
        return 0;
    }

    @Override
    public String getProductContentImageUrl() {
        return "";
    }

    @Override
    public float getRating() {
        return 0;
    }

    @Override
    public String getSelectionImageUrl() {
        return "";
    }

    @Override
    public String getTeaser() {
        return "";
    }

    @Override
    public ItemType getType() {
        return null;
    }

    @Override
    public int getUpdateCount() {
        return 0;
    }

    @Override
    public void refresh() {

    }
}
