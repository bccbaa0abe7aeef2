package com.gallevo.sdk.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.DataPointSupplier;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.ReflectionUtility;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.thrift.TEnum;

/**
 * The per-driver SQLite store of the SDK's data points. Each data point class has a table named
 * after it, with one column per data point field (see ReflectionUtility) and rows ordered by
 * timestamp. New points can also be published on the SDK's local broadcast bus.
 */
public final class DataStore {
  private static final String DATABASE_PREFIX = "com.gallevo.sdk.db.";
  private static DataStore instance;

  /**
   * Row order of a query, by timestamp.
   */
  public enum Order {
    ASCENDING,
    DESCENDING
  }

  public final SQLiteDatabase database;
  public final GisGridDataStore gisGridDataStore;
  public final DebugDataStore debugDataStore;
  final String driverId;
  private final Context context;
  private final Set<String> tables = new HashSet<>();
  private final List<DataPoint> pendingPoints = new ArrayList<>();
  private boolean buffering;
  private boolean dirty;

  public DataStore(Context context, String driverId) {
    this.context = context.getApplicationContext();
    this.driverId = driverId;
    database = new OpenHelper(this.context, getDatabaseName(driverId)).getWritableDatabase();
    gisGridDataStore = new GisGridDataStore(database, this.context);
    debugDataStore = new DebugDataStore(database);
  }

  /**
   * @return the store of the current driver, or null before setup
   */
  public static synchronized DataStore getInstance() {
    return instance;
  }

  public static synchronized DataStore getInstance(Context context, String driverId) {
    if (instance == null || !instance.driverId.equals(driverId)) {
      instance = new DataStore(context, driverId);
    }
    return instance;
  }

  /**
   * Forgets the current store; the next getInstance(Context, String) opens it again.
   */
  public static synchronized void clear() {
    instance = null;
  }

  public static String getDatabaseName(String driverId) {
    return DATABASE_PREFIX + driverId;
  }

  public static File getDatabaseFile(Context context, String driverId) {
    return context.getDatabasePath(getDatabaseName(driverId));
  }

  /**
   * @return the driver id of an SDK database file name, or "" for any other file
   */
  public static String driverIdFromDatabaseName(String databaseName) {
    if (!databaseName.startsWith(DATABASE_PREFIX) || databaseName.endsWith("-journal")
        || databaseName.endsWith("-wal") || databaseName.endsWith("-shm")) {
      return "";
    }
    return databaseName.substring(DATABASE_PREFIX.length());
  }

  /**
   * Stores a data point, replacing a stored point of the same type and timestamp (events
   * excepted). While buffering, the point is kept until the next flush.
   */
  public synchronized void save(DataPoint point) {
    if (buffering) {
      pendingPoints.add(point);
    } else {
      insert(point);
    }
  }

  /**
   * Stores a fix; with publish set it is also broadcast to the SDK's GPS receivers.
   */
  public synchronized void addGps(GPS gps, boolean publish) {
    save(gps);
    if (publish) {
      publish(gps, "com.gallevo.sdk.GPS");
    }
  }

  /**
   * Broadcasts a data point on the SDK's local bus under the given action.
   */
  public void publish(DataPoint point, String action) {
    Intent intent = new Intent(action);
    intent.putExtra("DATA_POINT_EXTRA_KEY", point);
    AppContextHolder.getInstance(context).sendBroadcast(intent);
  }

  /**
   * While buffering, saves are held in memory and written together at the next flush or query;
   * turning buffering off writes them.
   */
  public synchronized void setBuffering(boolean buffering) {
    this.buffering = buffering;
    if (!buffering) {
      flush(true);
    }
  }

  /**
   * Writes the held points; unless force is set, nothing is written while buffering.
   */
  public synchronized void flush(boolean force) {
    if (buffering && !force) {
      return;
    }
    if (pendingPoints.isEmpty()) {
      return;
    }
    database.beginTransaction();
    try {
      for (DataPoint point : pendingPoints) {
        insert(point);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    pendingPoints.clear();
  }

  /**
   * Marks that new data waits for upload.
   */
  public synchronized void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public synchronized void close() {
    flush(true);
    database.close();
  }

  public <T extends DataPoint> ArrayList<T> getDataPoints(Class<T> type, long fromTimestamp,
      long toTimestamp, int limit) {
    return getDataPoints(type, fromTimestamp, toTimestamp, limit, Order.ASCENDING);
  }

  /**
   * Points of a type with fromTimestamp <= timestamp <= toTimestamp; a limit of -1 returns all.
   */
  public synchronized <T extends DataPoint> ArrayList<T> getDataPoints(Class<T> type,
      long fromTimestamp, long toTimestamp, int limit, Order order) {
    // Points held back while buffering are written first, so a query sees every saved point.
    flush(true);
    ArrayList<T> points = new ArrayList<>();
    String table = ensureTable(type);
    Cursor cursor = database.query(table, null, "timestamp >= ? AND timestamp <= ?",
        new String[] {String.valueOf(fromTimestamp), String.valueOf(toTimestamp)}, null, null,
        order == Order.ASCENDING ? "timestamp ASC" : "timestamp DESC",
        limit < 0 ? null : String.valueOf(limit));
    try {
      while (cursor.moveToNext()) {
        T point = read(type, cursor);
        if (point != null) {
          points.add(point);
        }
      }
    } finally {
      cursor.close();
    }
    return points;
  }

  public ArrayList<GPS> getGpsPoints(long fromTimestamp, long toTimestamp) {
    return getDataPoints(GPS.class, fromTimestamp, toTimestamp, -1);
  }

  /**
   * @param prodOnly when set, only events of production detectors are returned
   */
  public List<Event> getEvents(long fromTimestamp, long toTimestamp, boolean prodOnly) {
    List<Event> events = getDataPoints(Event.class, fromTimestamp, toTimestamp, -1);
    if (prodOnly) {
      List<Event> prodEvents = new ArrayList<>(events.size());
      for (Event event : events) {
        if (event.prod) {
          prodEvents.add(event);
        }
      }
      return prodEvents;
    }
    return events;
  }

  /**
   * @return the latest trip that started in the range, or null
   */
  public Trip getLastTrip(long fromTimestamp, long toTimestamp) {
    List<Trip> trips = getDataPoints(Trip.class, fromTimestamp, toTimestamp, 1, Order.DESCENDING);
    return trips.isEmpty() ? null : trips.get(0);
  }

  /**
   * @return the latest snapshot of upload watermarks, or an empty one if none was saved
   */
  public ClientSnapshot getClientSnapshot() {
    List<ClientSnapshot> snapshots =
        getDataPoints(ClientSnapshot.class, 0L, Long.MAX_VALUE, 1, Order.DESCENDING);
    return snapshots.isEmpty() ? new ClientSnapshot() : snapshots.get(0);
  }

  /**
   * Deletes up to limit points (all for -1) of a type in the range, oldest first.
   *
   * @return the number of points deleted
   */
  public synchronized int deleteDataPoints(Class<? extends DataPoint> type, long fromTimestamp,
      long toTimestamp, int limit) {
    String table = ensureTable(type);
    return database.delete(table, "rowid IN (SELECT rowid FROM " + table
            + " WHERE timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC LIMIT ?)",
        new String[] {String.valueOf(fromTimestamp), String.valueOf(toTimestamp),
            String.valueOf(limit)});
  }

  private void insert(DataPoint point) {
    String table = ensureTable(point.getClass());
    ContentValues values = new ContentValues();
    try {
      for (Field field : ReflectionUtility.getDataPointFields(point.getClass())) {
        field.setAccessible(true);
        Object value = field.get(point);
        String name = field.getName();
        if (value == null) {
          values.putNull(name);
        } else if (value instanceof String) {
          values.put(name, (String) value);
        } else if (value instanceof Boolean) {
          values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
          values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
          values.put(name, ((Number) value).longValue());
        } else if (value instanceof TEnum) {
          values.put(name, ((TEnum) value).getValue());
        } else if (value instanceof Enum) {
          values.put(name, ((Enum<?>) value).name());
        }
      }
    } catch (IllegalAccessException e) {
      Logger.logDebug("DataStore", "insert", e.toString());
      return;
    }
    // A point with the timestamp of a stored one replaces it, so a trip saved again is updated;
    // events of different detectors may share a timestamp and are all kept.
    if (!(point instanceof Event)) {
      database.delete(table, "timestamp = ?", new String[] {String.valueOf(point.timestamp)});
    }
    database.insert(table, null, values);
    dirty = true;
  }

  /**
   * Rebuilds a point from a row; classes with final fields are built through their builder
   * (getBuilderClass()).
   */
  @SuppressWarnings("unchecked")
  private static <T extends DataPoint> T read(Class<T> type, Cursor cursor) {
    try {
      Object target;
      DataPointSupplier builder = null;
      try {
        Method getBuilderClass = type.getMethod("getBuilderClass");
        builder = (DataPointSupplier) ((Class<?>) getBuilderClass.invoke(null)).newInstance();
        target = builder;
      } catch (NoSuchMethodException e) {
        target = type.newInstance();
      }
      for (int i = 0; i < cursor.getColumnCount(); i++) {
        Field field = findField(target.getClass(), cursor.getColumnName(i));
        if (field == null || cursor.isNull(i) || Modifier.isFinal(field.getModifiers())) {
          continue;
        }
        field.setAccessible(true);
        Class<?> fieldType = field.getType();
        if (fieldType == String.class) {
          field.set(target, cursor.getString(i));
        } else if (fieldType == long.class || fieldType == Long.class) {
          field.set(target, cursor.getLong(i));
        } else if (fieldType == int.class || fieldType == Integer.class) {
          field.set(target, cursor.getInt(i));
        } else if (fieldType == short.class) {
          field.set(target, cursor.getShort(i));
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
          field.set(target, cursor.getInt(i) != 0);
        } else if (fieldType == double.class || fieldType == Double.class) {
          field.set(target, cursor.getDouble(i));
        } else if (fieldType == float.class) {
          field.set(target, cursor.getFloat(i));
        } else if (TEnum.class.isAssignableFrom(fieldType)) {
          field.set(target, fieldType.getMethod("findByValue", int.class)
              .invoke(null, cursor.getInt(i)));
        } else if (fieldType.isEnum()) {
          field.set(target, Enum.valueOf((Class) fieldType, cursor.getString(i)));
        }
      }
      return (T) (builder != null ? builder.create() : target);
    } catch (ReflectiveOperationException | ClassCastException e) {
      Logger.logDebug("DataStore", "read", "Cannot read " + type.getName() + ": " + e);
      return null;
    }
  }

  private static Field findField(Class<?> type, String name) {
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    return null;
  }

  /**
   * Creates the table of a data point class on first use.
   */
  private synchronized String ensureTable(Class<?> type) {
    String table = type.getSimpleName();
    if (tables.add(table)) {
      StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
          .append(" (timestamp INTEGER");
      for (Field field : ReflectionUtility.getDataPointFields(type)) {
        if (!field.getName().equals("timestamp")) {
          sql.append(", ").append(field.getName());
        }
      }
      database.execSQL(sql.append(")").toString());
      database.execSQL("CREATE INDEX IF NOT EXISTS " + table + "_timestamp ON " + table
          + " (timestamp)");
    }
    return table;
  }

  /**
   * Creates the SDK's fixed tables; data point tables are created on first use.
   */
  private static final class OpenHelper extends SQLiteOpenHelper {
    OpenHelper(Context context, String name) {
      super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      GisGridDataStore.createTable(db);
      DebugDataStore.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      GisGridDataStore.recreateTable(db);
    }
  }
}
