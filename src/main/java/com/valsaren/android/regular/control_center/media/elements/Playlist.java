/*
 * Holds one playlist's songs in memory and mirrors changes to the external media store's playlist
 * tables. Objects come from three places. create() leaves id 0 and an empty name. getAllPlaylists
 * fills id, name and date from each cursor row and loads its members. create(context, name)
 * inserts a new row and reloads the object from it. The in-memory list and the store are updated
 * separately: addSong asks the store to add and then appends in memory, removeSong(int) touches
 * only memory, and removeSong(Context, ...) touches only the store. A shuffled copy is cached
 * until getOriginalPlaylist or resetShuffled clears it.
 */
package com.valsaren.android.regular.control_center.media.elements;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Playlists;
import android.text.TextUtils;

import com.valsaren.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Playlist {

    /**
     * setSongs stores the given list itself rather than a copy, so later appends and clears act on
     * the caller's list too.
     */
    private List<Song> playlist = new ArrayList<>();
    /**
     * The cached shuffled order; an empty list means it has not been built yet.
     */
    private List<Song> shuffled = new ArrayList<>();
    public static final String[] PROJECTION_PLAYLIST =
            new String[] { Playlists._ID, Playlists.NAME, Playlists.DATA, Playlists.DATE_ADDED };
    private static final String NEW_PLAYLIST = "New playlist";
    /**
     * The name written when addPlaylist inserts a row; rename changes only the name field.
     */
    private String newName = NEW_PLAYLIST;

    private long date;
    private String name;
    /**
     * The media-store playlist id: 0 until loaded from a row, and -1 once marked as the main
     * playlist.
     */
    private int id;


    private Playlist() {
        id = 0;
        name = "";
    }

    public long getDate() {
        return date;
    }
    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setSongs(List<Song> songs) {
        this.playlist = songs;
    }

    /**
     * Copies only id, name and date, leaving the songs untouched; PROJECTION_PLAYLIST supplies all
     * three columns.
     */
    public void loadFrom(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(Playlists._ID));
        this.name = cursor.getString(cursor.getColumnIndex(Playlists.NAME));
        this.date = cursor.getLong(cursor.getColumnIndex(Playlists.DATE_ADDED));
    }

    public void resetShuffled() {
        shuffled = new ArrayList<>();
    }

    /**
     * As a side effect this clears the shuffle cache, so the next getShuffledPlaylist call builds
     * a new order. The returned list is the live internal list.
     */
    public List<Song> getOriginalPlaylist() {
        resetShuffled();

        return playlist;
    }

    /**
     * A cached order is returned as-is and the fresh copy is discarded; otherwise the copy is
     * shuffled and cached. For example, [a,b,c] may become [c,a,b] and stay that way until reset,
     * even if songs are added meanwhile.
     */
    public List<Song> getShuffledPlaylist() {
        List<Song> songList = new ArrayList<>();

        songList.addAll(playlist);

        if (!shuffled.isEmpty()) {
            return shuffled;
        }
        shuffle(songList);
        this.shuffled = songList;

        return songList;
    }

    /**
     * Only true has an effect: id becomes -1 and both names take the localized all-songs string.
     * false leaves the object unchanged.
     */
    public void setMainPlaylist(boolean mainPlaylist, Context context) {
        if (mainPlaylist) {
            this.id = -1;
            this.name = context.getString(R.string.Player_AllSongs);
            this.newName = context.getString(R.string.Player_AllSongs);
        }
    }

    public void addSong(Context context, Song song) {
        // The in-memory check runs first. The store call then runs its own id-based duplicate
        // check, but the song is appended in memory either way.
        if (isDuplicate(this, song)) {
            return;
        }

        addSongToPlaylist(context, this, song);
        playlist.add(song);
    }

    public boolean isEmpty() {
        return playlist.isEmpty();
    }

    /**
     * Removes by index from memory only, and the store is not updated.
     */
    public void removeSong(int position) {
        playlist.remove(position);
    }

    public void remove() {

    }

    public void removeSong(Context context, Song song) {
        removeSong(context, song.id);
    }

    /**
     * Deletes membership rows in the store only. The in-memory list keeps the song until
     * updateSongsInPlaylist reloads it.
     */
    public void removeSong(Context context, long songId) {
        removeSongFromPlaylist(context, this, songId);
    }

    public void rename(Context context, String name) {
        // The store row is updated by id first, then the in-memory name.
        renamePlaylist(context, this, name);

        this.name = name;
    }

    public void toNewPlaylist(Context context) {
        // Inserts this object as a new store row under newName and reloads its id, name and date
        // from that row.
        addPlaylist(context, this);
    }

    /**
     * Reloads the songs of this playlist from the media store.
     * @param context used to query the media store
     */
    public void updateSongsInPlaylist(Context context) {
        // The existing list object is refilled rather than replaced, so anyone holding it from
        // getOriginalPlaylist sees the reloaded songs.
        playlist.clear();
        playlist.addAll(Playlist.getPlaylistSongs(context, id));
    }

    private String getNewName() {
        // A null or empty newName falls back to the default name, and that fallback is stored.
        if(TextUtils.isEmpty(newName)) {
            newName = NEW_PLAYLIST;
        }
        return newName;
    }


    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        List<Song> playlistSongs = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor;
        if (uri != null) {
            // A member row's own _ID is not the song's; the song's id is its AUDIO_ID.
            String[] projection = Song.projection.clone();
            // Cloning leaves Song.projection unchanged for other queries. Aliasing AUDIO_ID as _ID
            // lets the Song constructor read the song id through its usual _ID lookup.
            projection[0] = Playlists.Members.AUDIO_ID + " AS " + Playlists.Members._ID;
            cursor = contentResolver.query(uri, projection, null, null, null);
            // A null cursor leaves the result empty; the method never returns null.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    playlistSongs.add(new Song(cursor));
                }

                cursor.close();
            }
        }

        return playlistSongs;
    }


    public static void renamePlaylist(Context context, Playlist playlist,
                                      String newName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(1);
        values.put(Playlists.NAME, newName);
        // The row is matched by the id concatenated into the where clause, and the number of
        // updated rows is not checked.
        resolver.update(Playlists.EXTERNAL_CONTENT_URI, values, Playlists._ID + "=" +
                playlist.id, null);
    }

    public static List<Playlist> getAllPlaylists(Context context) {
        final List<Playlist> playlists = new ArrayList<Playlist>();
        Uri uri = Playlists.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION_PLAYLIST, null, null,
                null);

        // For each row, the fields are loaded and then the members are fetched by a separate
        // query, so N playlists cost N+1 queries. A null or empty cursor yields an empty
        // modifiable list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Playlist p = new Playlist();
                p.loadFrom(cursor);
                p.setSongs(getPlaylistSongs(context, p.id));
                playlists.add(p);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return playlists;
    }

    public static void addPlaylist(Context context, Playlist playlist) {
        Uri uri;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        // The name and both dates, set to the current time in milliseconds, go into the new row.
        contentValues.put(Playlists.NAME, playlist.getNewName());
        contentValues.put(Playlists.DATE_ADDED, System.currentTimeMillis());
        contentValues.put(Playlists.DATE_MODIFIED, System.currentTimeMillis());

        uri = contentResolver.insert(Playlists.EXTERNAL_CONTENT_URI, contentValues);
        // The object is reloaded from the returned row URI so its id matches the store. If the
        // insert returns null, the object keeps its previous id and name.
        if (uri != null) {
            Cursor cursor = contentResolver.query(uri,
                    Playlist.PROJECTION_PLAYLIST, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                playlist.loadFrom(cursor);
                cursor.close();
            }
        }
    }

    public static void addSongToPlaylist(Context context, Playlist playlist, long songId) {
        // Songs already in the store's member list are skipped.
        if (isDuplicate(context, playlist, songId)) {
            return;
        }

        String[] cols = new String[] { "count(*)" };
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Playlists.Members.getContentUri("external", playlist.id);
        Cursor cursor = contentResolver.query(uri, cols, null, null, null);
        // The count query only gates the insert on getting a non-null cursor. The play order is
        // the in-memory size plus one, so 3 songs give order 4. That size comes from
        // getOriginalPlaylist, which also clears the shuffle cache.
        if (cursor == null) {
            return;
        } else {
            // use the current playlist size to set the default
            // play order
            int base = playlist.getOriginalPlaylist().size() + 1;
            ContentValues values = new ContentValues();
            values.put(Playlists.Members.PLAY_ORDER, base);
            values.put(Playlists.Members.AUDIO_ID, songId);
            contentResolver.insert(uri, values);
            cursor.close();
        }
    }

    public static void addSongToPlaylist(Context context, Playlist playlist, Song song) {
        addSongToPlaylist(context, playlist, song.id);
    }

    public static void removeSongFromPlaylist(Context context,
                                              Playlist playlist, long songId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Playlists.Members.getContentUri("external", playlist.id);
        // Deletes every member row with this audio id from this playlist.
        resolver.delete(uri, Playlists.Members.AUDIO_ID + " = " + songId, null);
    }


    public static void deletePlaylist(Context context, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        String[] whereArgs = new String[] { Long.toString(playlistId) };
        // Removes the store row by a bound id argument; Playlist objects in memory are not
        // changed.
        resolver.delete(Playlists.EXTERNAL_CONTENT_URI, Playlists._ID + "=?", whereArgs);
    }

    public static boolean isDuplicate(Playlist currentPlaylist, Song song) {
        // Song declares no equals, so contains matches only the same Song object, not another Song
        // with the same id.
        return currentPlaylist.playlist.contains(song);
    }

    public static boolean isDuplicate(Context context, Playlist currentPlaylist, long songId) {
        // Reloads the members from the store and compares ids, so it reflects the store rather
        // than the in-memory list.
        List<Song> playlistSongs = getPlaylistSongs(context, currentPlaylist.id);
        for (Song song : playlistSongs) {
            if (song.id == songId) {
                return true;
            }
        }

        return false;
    }

    public static Playlist create() {
        return new Playlist();
    }

    public static Playlist create(Context context) {
        return create(context, NEW_PLAYLIST);
    }

    public static Playlist create(Context context, String playlistName) {
        Playlist newPlaylist = Playlist.create();

        // A null or empty name falls back to "New playlist", and the row is inserted before the
        // object is returned.
        if (TextUtils.isEmpty(playlistName)) {
            newPlaylist.newName = NEW_PLAYLIST;
        } else {
            newPlaylist.newName = playlistName;
        }

        Playlist.addPlaylist(context, newPlaylist);

        return newPlaylist;
    }

    public static void shuffle(List<Song> arr) {
        // The random source is seeded from nanoTime, so successive calls give independent orders.
        Collections.shuffle(arr, new Random(System.nanoTime()));
    }
}
