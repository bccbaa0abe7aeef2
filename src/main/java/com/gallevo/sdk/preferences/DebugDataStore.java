package com.gallevo.sdk.preferences;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to store debug data in the db.
 */
public final class DebugDataStore {

  /**
   * Entries carry no primary key; order and trimming rely only on timestamp.
   */
  private static final String createTableSql = String
      .format(Locale.US, "CREATE TABLE %s (%s TEXT, %s INTEGER, %s TEXT, %s TEXT)", "debugData",
          "type", "timestamp", "key", "value");

  private static final String selectAllSql = String
      .format(Locale.US, "SELECT %s, %s, %s, %s FROM %s ORDER BY %s ASC", "type", "key", "value",
          "timestamp", "debugData", "timestamp");

  static void createTable(SQLiteDatabase db) {
    db.execSQL(createTableSql);
  }

  public final SQLiteDatabase database;

  /**
   * Number of entries in the table, kept up to date on deletion.
   */
  public int entryCount;

  /**
   * Create a Store from the given database and trim it to the limit.
   */
  DebugDataStore(SQLiteDatabase db) {
    this.database = db;
    Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM debugData", null);
    int entries = 0;
    if (cursor != null) {
      cursor.moveToFirst();
      entries = cursor.getInt(0);
      cursor.close();
    }
    entryCount = entries;
    trimToLimit();
  }

  private static final int limit = 400;

  /**
   * Once the entry count reaches the limit, delete the oldest half of the entries.
   */
  public final void trimToLimit() {
    // Trimming starts at 400 entries and deletes the oldest 200, up to the 200th entry's
    // timestamp.
    if (entryCount >= limit) {
      final List<DebugEntry> debugEntries = readEntries();
      if (debugEntries.size() >= limit / 2) {
        // Entries sharing that timestamp are deleted as well, so more than half can go.
        final DebugEntry lastDeletedEntry = debugEntries.get(limit / 2 - 1);
        this.deleteOlderThan(lastDeletedEntry.timestamp);
      }
    }
  }

  /**
   * Delete all the entries up to and including the given timestamp.
   */
  public final void deleteOlderThan(long timestamp) {
    // Subtracting the delete count keeps entryCount in step without a new COUNT query.
    entryCount -= database.delete("debugData", "timestamp <= " + timestamp, null);
  }

  /**
   * Read all the entries in the database
   * Ordered by oldest first.
   * Never returns a null List
   *
   * @return A list of {@link DebugEntry}
   */
  public final List<DebugEntry> readEntries() {
    List<DebugEntry> debugEntries = new ArrayList<DebugEntry>(0);
    final Cursor cursor = database.rawQuery(selectAllSql, null);
    if (cursor != null) {
      debugEntries = new ArrayList<DebugEntry>(cursor.getCount());
      boolean hasNext = cursor.moveToFirst();
      while (hasNext) {
        final String key = cursor.getString(cursor.getColumnIndex("key"));
        final String value = cursor.getString(cursor.getColumnIndex("value"));
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final long timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        DebugEntry debugEntry;
        // Rows whose key or value is not valid JSON are skipped and reported, so the list can be
        // shorter than the table.
        try {
          debugEntry = new DebugEntry(type, new JSONObject(key), new JSONObject(value), timeStamp);
          debugEntries.add(debugEntry);
        } catch (JSONException e) {
          Logger
              .logDebug("DebugDataStore", "getData", "Unable to read entry from bluetooth debug " +
                  "database: %s", e.getMessage());
          Diagnostics.reportError();
        }
        hasNext = cursor.moveToNext();
      }
      cursor.close();
    }

    return debugEntries;
  }

  /**
   * Object for storing DebugEntries.
   */
  public static final class DebugEntry {

    public JSONObject keyJson;
    public JSONObject valueJson;
    public String type;
    public long timestamp;

    /**
     * A timestamp of -1 marks an entry not read from the database.
     */
    public DebugEntry(String typeString, JSONObject keyJson, JSONObject valueJson) {
      this(typeString, keyJson, valueJson, -1);
    }

    private DebugEntry(String typeString, JSONObject keyJson, JSONObject valueJson,
        long timestamp) {
      this.type = typeString;
      this.keyJson = keyJson;
      this.valueJson = valueJson;
      this.timestamp = timestamp;
    }
  }
}
