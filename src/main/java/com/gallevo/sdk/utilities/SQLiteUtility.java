package com.gallevo.sdk.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteUtility {

  public static void addColumnIfNotExists(
      SQLiteDatabase database, String tableName, String colName, String dataType) {
    // On a closed database it reports through Diagnostics, logs, and returns without touching the
    // schema.
    if (!database.isOpen()) {
      String msg =
          "DB is not open. Cannot execute addColumnIfNotExists for " + tableName + "," + colName;

      new IllegalStateException(msg);
      Diagnostics.reportError();
      Logger.logDebug("SQLiteUtility", "addColumnIfNotExists", msg);
      return;
    }
    if (columnExists(database, tableName, colName)) {
      return;
    }

    database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s;", tableName, colName, dataType));
  }

  public static void addColumnWithDefault(
      SQLiteDatabase database,
      String tableName,
      String colName,
      String dataType,
      String defaultValue
  ) {
    // Wraps the value in single quotes so it is written as an SQL string literal, e.g. abc becomes
    // 'abc'.
    String quotedDefaultValue = "'" + defaultValue + "'";
    addColumnAndSetValue(database, tableName, colName, dataType, quotedDefaultValue);
  }
  
  public static void addColumnAndSetValue(
      SQLiteDatabase database,
      String tableName,
      String colName,
      String dataType,
      String value
  ) {
    addColumnIfNotExists(database, tableName, colName, dataType);
    // The UPDATE has no WHERE clause and runs even when the column already existed, so every row's
    // value is overwritten.
    database.execSQL("UPDATE " + tableName + " SET " + colName +" = " + value);
  }

  public static void dropTable(SQLiteDatabase database, String tableName) {
    database.execSQL("DROP TABLE IF EXISTS " + tableName);
  }

  public static boolean columnExists(SQLiteDatabase database, String tableName, String desiredColumn) {
    Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
    boolean foundColumn = false;
    try {
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        // Index 1 of each table_info row is the column name; the match uses Java equals and so is
        // case-sensitive.
        String col = cursor.getString(1);
        if (desiredColumn.equals(col)) {
          foundColumn = true;
          break;
        }
      }
    } finally {
      cursor.close();
    }
    return foundColumn;
  }
}
