/*
 * Pairs a POI table with its category table, whose poi_item_id column refers to the parent's id;
 * DBPoiItem's join queries take both tables from here.
 */
package com.valsaren.android.base.common.database.entity;

/**
 * Class describing a database foreign relation.
 */
public class TableForeign {
    private TableInfo parent;
    private TableInfo children;

    public TableInfo getParent() {
        return parent;
    }

    public TableInfo getChildren() {
        return children;
    }

    public TableForeign(TableInfo parent, TableInfo children) {
        this.parent = parent;
        this.children = children;
    }
}
