package com.gallevo.sdk.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.data.gis.GisGrid;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.IoUtils;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.SQLiteUtility;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Provides a convenience layer to insert/update data into GisGrid table.
 */
public final class GisGridDataStore {

  public final SQLiteDatabase database;
  private final Context context;

  /**
   * Retention window for GIS grid data, in milliseconds.
   */
  public static final long retentionMillis = TimeUnit.DAYS.toMillis(60);
  /**
   * Rows hold only keys and timestamps; grid payloads live in app files named from the key.
   */
  final static String tableName = "grids";

  private static final String createTableSql = String.format(Locale.US,
      "CREATE TABLE %s (%s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, PRIMARY KEY (%s, %s))",
      tableName, "gridLat", "gridLong", "fetchTimestamp", "lastVisitTimestamp", "gridLat",
      "gridLong");

  public static final byte[] emptyPayload = "{}".getBytes();
  private static final int storeLimit = 6;

  /**
   * Create a Store from the given database.
   */
  GisGridDataStore(SQLiteDatabase db, Context context) {
    this.database = db;
    this.context = context;
  }

  static void createTable(SQLiteDatabase db) {
    db.execSQL(createTableSql);
  }

  /**
   * Insert or replace {@link GisGrid} data
   *
   * @param gisGrid GisGrid to insert or replace in database
   * @return True if insert succeeded, false otherwise
   */
  public final boolean insert(GisGrid gisGrid) {
    // Cleanup runs before every insert, keeping at most about storeLimit grids plus the new one.
    int count = 0;

    // First, remove the grids fetched before the retention window
    count += deleteWhere("fetchTimestamp < ?",
        String.valueOf(Clock.getTimestamp() - retentionMillis));
    // Second, keep only the most recently visited grids
    final Cursor cursor = database
        .query(tableName, new String[] { "lastVisitTimestamp" }, "", null, null, null,
            "lastVisitTimestamp DESC", String.valueOf(storeLimit));
    if (cursor != null) {
      final int entries = cursor.getCount();
      // Only when six rows exist is the sixth-most-recent visit used as the cutoff; ties with it
      // are kept.
      if (entries == storeLimit && cursor.moveToLast()) {
        final long lastVisitTimestamp = cursor.getLong(0);
        count += deleteWhere("lastVisitTimestamp < ?", String.valueOf(lastVisitTimestamp));
      }
      cursor.close();
    }

    Logger.logDebug("GisGridDataStore", "insert", "Removed %d GisGrid points", count);

    Logger.logDebug("GisGridDataStore", "insert",
        "Saving GisGrid point: (%d, %d) lastVisitTimestamp:%d", gisGrid.gridLat, gisGrid.gridLong,
        gisGrid.updateTimestamp);

    // The file is written before the row, so a write failure leaves no row pointing at missing
    // data.
    final String fileName = fileName(gisGrid);
    try {
      IoUtils.writeFile(this.context, fileName, gisGrid.data);
    } catch (IOException e) {
      return false;
    }

    ContentValues cv = new ContentValues();
    cv.put("gridLat", gisGrid.gridLat);
    cv.put("gridLong", gisGrid.gridLong);
    cv.put("fetchTimestamp", gisGrid.fetchTimestamp);
    cv.put("lastVisitTimestamp", gisGrid.updateTimestamp);
    // Same grid coordinates replace the existing row, which is the primary key.
    database.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

    return true;
  }

  /**
   * Clear all GIS grid data.
   *
   * @param database Database to query from
   * @param context Context to fetch files from
   */
  static void clearAll(SQLiteDatabase database, Context context) {
    database.delete(tableName, null, null);
    // Files are removed by prefix, so files of grids without rows are removed too.
    if (context != null) {
      final String[] fileNames = context.fileList();
      final String prefix = "gallevo_transit_";
      if (fileNames != null) {
        for (String fileName : fileNames) {
          if (fileName.startsWith(prefix)) {
            context.deleteFile(fileName);
          }
        }
      }
    }
  }

  /**
   * Drop GIS grid table and recreate table.
   *
   * @param database Database to query from
   */
  static void recreateTable(SQLiteDatabase database) {
    SQLiteUtility.dropTable(database, tableName);
    database.execSQL(createTableSql);
  }

  /**
   * Load GisGrid data from database
   *
   * @param key Key for gisGrid to load
   * @return {@link GisGrid} loaded from db, null if not present
   */
  public final GisGrid load(GisGrid key) {
    String selection = "gridLat = ? AND gridLong = ?";
    String[] selection_args = keyArgs(key);
    final Cursor cursor = database.query(tableName, null, selection, selection_args, null, null, null);
    GisGrid gisGrid = null;
    try {
      if (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
        gisGrid = new GisGrid(cursor.getLong(cursor.getColumnIndex("gridLat")),
            cursor.getLong(cursor.getColumnIndex("gridLong")),
            cursor.getLong(cursor.getColumnIndex("fetchTimestamp")), null);
        // A row whose file cannot be read yields null, same as an absent grid.
        gisGrid.data = IoUtils.readAllBytes(context.openFileInput(fileName(gisGrid)));
      }
    } catch (IOException ex) {
      gisGrid = null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return gisGrid;
  }

  /**
   * Delete Gis grid points from database where selection args are true.
   * Also delete corresponding file on disk for data points.
   *
   * @param selection SQL statement for selection entries for deletion
   * @param selectionArgs Selection arguments to fill in
   * @return Number of Gis grid points deleted
   */
  private int deleteWhere(String selection, String... selectionArgs) {
    final String[] fields = { "gridLat", "gridLong" };
    final Cursor cursor =
        database.query(tableName, fields, selection, selectionArgs, null, null, null);
    try {
      if (cursor == null || cursor.getCount() == 0) {
        return 0;
      }

      // Files are deleted before rows so no row is left whose file is already gone.
      while (cursor.moveToNext()) {
        GisGrid gisGrid = new GisGrid(cursor.getLong(0), cursor.getLong(1), 0L, null);
        context.deleteFile(fileName(gisGrid));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // The same selection is re-run for the row delete; rows added in between are removed without
    // their files.
    return database.delete(tableName, selection, selectionArgs);
  }

  public static String[] keyArgs(GisGrid key) {
    return new String[] {
        String.valueOf(key.gridLat), String.valueOf(key.gridLong)
    };
  }

  private static String fileName(GisGrid gisGrid) {
    return "gallevo_transit_" + gisGrid.gridLat + "_" + gisGrid.gridLong + ".json";
  }
}
