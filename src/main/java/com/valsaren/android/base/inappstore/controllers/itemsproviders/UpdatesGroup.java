/*
 * Subclass of CustomGroup that adds no state or behaviour. Its type alone sets such groups apart,
 * and both constructors pass straight to the parent.
 */
package com.valsaren.android.base.inappstore.controllers.itemsproviders;

import mivono.android.navigationsystem.inappstore.Item;

import java.util.Collection;

/**
 * Just marks that this group is about updates.
 */
public class UpdatesGroup extends CustomGroup {
    public UpdatesGroup(String name, Item[] items, int flatIndex) {
        super(name, items, flatIndex);
    }

    public UpdatesGroup(String name, Collection<Item> items, int flatIndex) {
        super(name, items, flatIndex);
    }
}
