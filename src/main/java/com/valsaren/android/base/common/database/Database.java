/*
 * Opens the app's ActiveAndroid database, a file named UserPoiItems.db inside a given directory,
 * with schema version 8, five model classes and three type serializers. initialize() works in a
 * fixed order: it disposes any earlier instance, builds the file path, takes a one-time backup,
 * corrects the stored schema version of older files, and only then initializes ActiveAndroid. The
 * version correction has to come before initialization because ActiveAndroid upgrades starting
 * from whatever version the file stores. Every failure is logged to Crashlytics when Fabric is
 * initialized and is never rethrown. A second configuration, with a bare stub file name, is built
 * for the content provider.
 */
package com.valsaren.android.base.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.crashlytics.android.Crashlytics;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.database.entity.table.FavoriteCategory;
import com.valsaren.android.base.common.database.entity.table.Recent;
import com.valsaren.android.base.common.database.entity.table.RecentCategory;
import com.valsaren.android.base.common.database.serializer.AddressSerializer;
import com.valsaren.android.base.common.database.serializer.DateSerializer;
import com.valsaren.android.base.common.database.serializer.ListGsonSerializer;
import com.valsaren.android.regular.search.v2.SearchQuery;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public final class Database {

    public static final String TAG = "Database";
    private static final String DATABASE_NAME = "UserPoiItems";
    /**
     * Files whose stored version is 7 or lower have it rewritten by hand before this version is
     * applied.
     */
    private static final int DATABASE_VERSION = 8;

    public static void initialize(Context context, String dbPath) {
        // Disposing first lets a later call with another directory replace the database opened
        // earlier.
        ActiveAndroid.dispose();
        // Empty when the directory does not exist, in which case the backup and the version fix
        // both return early.
        String fullDbPath = generateDatabasePath(dbPath);
        makeDbBackupIfNeeded(fullDbPath);
        updateSchemaVersionByHand(fullDbPath);
        Configuration configuration = buildDbConfiguration(context, fullDbPath);
        try {
            ActiveAndroid.initialize(configuration);
        } catch (SQLiteException ex) {
            if (Fabric.isInitialized()) Crashlytics.logException(ex);
        }
    }

    /**
     * The backup is taken only once: an existing _bak file is never overwritten, so it keeps the
     * first copy, for example UserPoiItems.db copied to UserPoiItems.db_bak.
     */
    private static void makeDbBackupIfNeeded(String dbPath) {
        if (TextUtils.isEmpty(dbPath)) return;
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) return;
        File backupFile = new File(dbPath + "_bak");
        if (backupFile.exists()) return;
        try {
            // A failed copy is logged and initialization still goes on without a backup.
            FileUtils.copyFile(dbFile, backupFile);
        } catch (IOException ex) {
            if (Fabric.isInitialized()) Crashlytics.logException(ex);
        }
    }


    private static void updateSchemaVersionByHand(String dbPath) {
        if (TextUtils.isEmpty(dbPath)) {
            if (Fabric.isInitialized()) Crashlytics.log("Manual schema update: empty db path");
            return;
        }
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            if (Fabric.isInitialized()) Crashlytics.log("Manual schema update: db doesn't exist");
            return;
        }
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            try {
                int version = db.getVersion();
                // Files at version 8 or higher are left untouched.
                if (version <= 7) {
                    if (Fabric.isInitialized())
                        Crashlytics.log("Manual schema update, current version: " + version);
                    // The stored number for such files is replaced by one inferred from the
                    // columns actually present in the Favorite table.
                    int actualVersion = getActualSchemaVersion(db);
                    db.setVersion(actualVersion);

                    if (Fabric.isInitialized())
                        Crashlytics.log("Manual schema update: " + version + " -> " + actualVersion);
                }
            } finally {
                // openDatabase throws instead of returning null, so db is set whenever this block
                // runs and is closed even if reading or setting the version fails.
                if (db != null) db.close();
            }
        } catch (SQLiteException ex) {
            if (Fabric.isInitialized()) Crashlytics.logException(ex);
        }
    }

    private static int getActualSchemaVersion(SQLiteDatabase db) {
        String query = String.format(Locale.US, "PRAGMA table_info(%s);", Favorite.TABLE_INFO.getTableName());
        Cursor cursor = db.rawQuery(query, null);
        Set<String> columns = new HashSet<String>();
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(1));
        }
        cursor.close();
        if (columns.contains("DISPLAYED_ADDRESS")) return 6;
        if (columns.contains("EMAIL")) return 5;
        if (columns.contains("PHONE_NUMBER")) return 4;
        if (columns.contains("IMAGE_URL")) return 3;
        return 1;
    }

    /**
     * The stub name has no directory, unlike the full path that initialize() builds.
     */
    static Configuration buildStubDbConfiguration(Context context) {
        String dbName = "StubForContentProvider.db";
        return buildDbConfiguration(context, dbName);
    }

    /**
     * Every model listed here is registered with ActiveAndroid under the same version and
     * serializers for the real file and the stub alike.
     */
    private static Configuration buildDbConfiguration(Context context, String databaseName) {
        return new Configuration.Builder(context)
                .setDatabaseName(databaseName)
                .setDatabaseVersion(DATABASE_VERSION)
                .setTypeSerializers(AddressSerializer.class, DateSerializer.class, ListGsonSerializer.class)
                .addModelClasses(Favorite.class)
                .addModelClasses(FavoriteCategory.class)
                .addModelClasses(Recent.class)
                .addModelClasses(RecentCategory.class)
                .addModelClasses(SearchQuery.class)
                .create();
    }

    private static String generateDatabasePath(String parentDir) {
        File file = new File(parentDir);
        // For an existing directory /data/app it returns /data/app/UserPoiItems.db with the
        // platform separator; a missing directory gives the empty string.
        return file.exists() ? String.format("%s%s%s.db", file.getAbsolutePath(), File.separator, DATABASE_NAME) : "";
    }
}
