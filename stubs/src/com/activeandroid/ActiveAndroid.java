/*
 * Stand-in for com.activeandroid.ActiveAndroid (ActiveAndroid ORM, not served by any registry):
 * opens the SQLite database of a Configuration, creating the tables of its Model classes, and
 * runs transactions on it.
 */
package com.activeandroid;

/** Entry point: initialise once with a {@link Configuration}, dispose to open another. */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** Opens the configured database; does nothing when already initialised. */
    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }

    /** Closes the database and forgets the configuration. */
    public static void dispose() {
        Cache.dispose();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static boolean inTransaction() {
        return Cache.openDatabase().inTransaction();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
