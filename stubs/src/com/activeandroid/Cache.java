/*
 * Stand-in for com.activeandroid.Cache (ActiveAndroid ORM, not served by any registry): holds
 * what ActiveAndroid.initialize set up: the open database, the tables of the Model classes and
 * the type serializers.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.activeandroid.serializer.TypeSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The state of an initialised ActiveAndroid. */
public final class Cache {

    private static final String TAG = "ActiveAndroid";
    private static final String MIGRATION_PATH = "migrations";

    private static Context sContext;
    private static DatabaseHelper sDatabaseHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();
    private static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        if (sDatabaseHelper != null) {
            Log.v(TAG, "ActiveAndroid already initialized.");
            return;
        }
        sContext = configuration.getContext();
        for (Class<? extends TypeSerializer> type : configuration.getTypeSerializers()) {
            try {
                TypeSerializer serializer = type.getDeclaredConstructor().newInstance();
                sSerializers.put(serializer.getDeserializedType(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create type serializer " + type.getName(), e);
            }
        }
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            sTables.put(type, new TableInfo(type));
        }
        sDatabaseHelper = new DatabaseHelper(configuration);
        // Opened now, as ActiveAndroid does, so a bad file fails here and not at the first query.
        openDatabase();
    }

    static synchronized void dispose() {
        if (sDatabaseHelper != null) {
            sDatabaseHelper.close();
        }
        sDatabaseHelper = null;
        sTables.clear();
        sSerializers.clear();
        sContext = null;
    }

    public static synchronized boolean isInitialized() {
        return sDatabaseHelper != null;
    }

    /** @return the open database; ActiveAndroid must be initialised */
    public static synchronized SQLiteDatabase openDatabase() {
        if (sDatabaseHelper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return sDatabaseHelper.getWritableDatabase();
    }

    /** @return the table of a Model class named in the configuration */
    public static synchronized TableInfo getTableInfo(Class<?> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            throw new IllegalArgumentException(type.getName() + " is not a model class of the configuration");
        }
        return info;
    }

    public static String getTableName(Class<?> type) {
        return getTableInfo(type).getTableName();
    }

    /** @return whether a table of the configuration has this name */
    public static synchronized boolean isTableName(String name) {
        for (TableInfo info : sTables.values()) {
            if (info.getTableName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** @return the serializer for a field type (or, failing that, for a supertype of it), or null */
    public static synchronized TypeSerializer getParserForType(Class<?> type) {
        TypeSerializer serializer = sSerializers.get(type);
        if (serializer == null) {
            for (TypeSerializer candidate : sSerializers.values()) {
                if (candidate.getDeserializedType().isAssignableFrom(type)) {
                    return candidate;
                }
            }
        }
        return serializer;
    }

    /**
     * Creates the tables on a new file and, on a file of an older version, creates missing tables
     * and runs the scripts assets/migrations/&lt;version&gt;.sql of the versions in between.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {

        private final List<String> createStatements = new ArrayList<>();

        DatabaseHelper(Configuration configuration) {
            super(configuration.getContext(), configuration.getDatabaseName(), null,
                    configuration.getDatabaseVersion());
            for (Class<? extends Model> type : configuration.getModelClasses()) {
                createStatements.add(sTables.get(type).createTableSql());
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
            migrate(db, oldVersion, newVersion);
        }

        private void createTables(SQLiteDatabase db) {
            db.beginTransaction();
            try {
                for (String sql : createStatements) {
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            String[] files;
            try {
                files = sContext.getAssets().list(MIGRATION_PATH);
            } catch (IOException e) {
                return;
            }
            if (files == null) {
                return;
            }
            List<Integer> versions = new ArrayList<>();
            for (String file : files) {
                try {
                    int version = Integer.parseInt(file.replace(".sql", ""));
                    if (version > oldVersion && version <= newVersion) {
                        versions.add(version);
                    }
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Skipping invalidly named migration file " + file);
                }
            }
            Collections.sort(versions);
            db.beginTransaction();
            try {
                for (int version : versions) {
                    for (String statement : readScript(MIGRATION_PATH + "/" + version + ".sql").split(";")) {
                        if (!statement.trim().isEmpty()) {
                            db.execSQL(statement);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private String readScript(String path) {
            try (InputStream in = sContext.getAssets().open(path)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read migration " + path, e);
            }
        }
    }
}
