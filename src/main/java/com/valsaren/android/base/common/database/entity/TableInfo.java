/*
 * Pairs a table name with its model class. DBPoiItem's queries use the name inside raw join and
 * group-by SQL, and use the class for ActiveAndroid selects.
 */
package com.valsaren.android.base.common.database.entity;

/**
 * Class describing a database table.
 */
public class TableInfo {
    private String tableName;
    private Class<? extends DatabaseModel> classInfo;

    public String getTableName() {
        return tableName;
    }

    public Class<? extends DatabaseModel> getClassInfo() {
        return classInfo;
    }

    public TableInfo(String tableName, Class<? extends DatabaseModel> classInfo) {
        this.tableName = tableName;
        this.classInfo = classInfo;
    }
}
