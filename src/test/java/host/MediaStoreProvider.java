package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The device's media store for audio, as far as the app's music screens use it: songs, playlists
 * and their members, albums. A device keeps playlists apart from songs and each playlist's members
 * in their own table; the host's FakeMediaProvider lists every file as a playlist and as a member
 * of each playlist, and drops added members. Register it for the test that needs it with
 * {@code Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY)}.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, PLAYLISTS = 3, PLAYLIST_ID = 4, MEMBERS = 5, ALBUMS = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/playlists/#/members", MEMBERS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", ALBUMS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, album TEXT, "
                + "artist TEXT, album_id INTEGER, artist_id INTEGER, duration INTEGER, track INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, "
                + "date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, album_art TEXT)");
        return true;
    }

    /** The table a URI names; for a single row or a playlist's members, the row condition too. */
    private SQLiteQueryBuilder table(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case AUDIO_ID:
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case AUDIO:
                builder.setTables("audio");
                return builder;
            case PLAYLIST_ID:
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                // fall through
            case PLAYLISTS:
                builder.setTables("playlists");
                return builder;
            case MEMBERS:
                // as on a device, a member's _id is its own row's; audio_id names the song
                builder.setTables("members JOIN (SELECT _data, title, album, artist, album_id, artist_id, duration, track, "
                        + "_id AS song FROM audio) ON audio_id = song");
                builder.appendWhere("playlist_id = " + playlistId(uri));
                return builder;
            case ALBUMS:
                builder.setTables("albums");
                return builder;
            default:
                throw new IllegalArgumentException("Unknown media URI " + uri);
        }
    }

    private static long playlistId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(3));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return table(uri).query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        ContentValues row = new ContentValues(values);
        if (match == MEMBERS) {
            row.put("playlist_id", playlistId(uri));
            return ContentUris.withAppendedId(uri, db.insert("members", null, row));
        }
        String name = match == AUDIO ? "audio" : match == PLAYLISTS ? "playlists" : null;
        if (name == null) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(uri, db.insert(name, null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(tableName(uri), where(uri, selection), selectionArgs);
    }

    private static String tableName(Uri uri) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case PLAYLISTS:
            case PLAYLIST_ID:
                return "playlists";
            case MEMBERS:
                return "members";
            default:
                throw new IllegalArgumentException("Cannot change " + uri);
        }
    }

    /** The caller's condition, limited to the row or the playlist the URI names. */
    private static String where(Uri uri, String selection) {
        String limit;
        switch (MATCHER.match(uri)) {
            case AUDIO_ID:
            case PLAYLIST_ID:
                limit = "_id = " + ContentUris.parseId(uri);
                break;
            case MEMBERS:
                limit = "playlist_id = " + playlistId(uri);
                break;
            default:
                return selection;
        }
        return selection == null ? limit : limit + " AND (" + selection + ")";
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
