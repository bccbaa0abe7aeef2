package com.valsaren.android.base.map.route;

/*
    Saves, loads and clears a stored Backupable
 */
public interface Backup<T extends Backupable> {

    boolean save(T routeData);

    T load();

    void clear();

}
