/*
 * A single callback that reports a selected item by its string id and ItemType.
 */
package com.valsaren.android.base.inappstore.listeners;

import mivono.android.navigationsystem.inappstore.ItemType;

public interface ItemSelectionListener {
    void onItemSelected(String id, ItemType itemType);
}
