/*
 * An immutable snapshot of one audio row from the media store, plus a settable album-art path. The
 * constructor reads every column in projection from the cursor's current row and builds the
 * content URI from the id. getAllSongs walks the whole external audio table and keeps only songs
 * at least MIN_SONG_DURATION long.
 */
package com.valsaren.android.regular.control_center.media.elements;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Song {


    /**
     * Entry 0 must stay the id column: Playlist.getPlaylistSongs replaces it with an aliased
     * member audio id.
     */
    protected static final String[] projection = new String[] { BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA,
            AudioColumns.TITLE, AudioColumns.ALBUM, AudioColumns.ARTIST, AudioColumns.ALBUM_ID,
            AudioColumns.ARTIST_ID, AudioColumns.DURATION, AudioColumns.TRACK };

    /**
     * Songs shorter than this duration (in milliseconds) are ignored
     */
    protected static final int MIN_SONG_DURATION = 11 * 1000;

    public final long id;

    public final String title;

    public final String artist;

    public final String album;

    public final long artistId;

    public final long albumId;

    public final Uri uri;

    public final int trackNo;

    public final String path;

    public final long duration;

    /**
     * The constructor does not set this, so it stays null until setAlbumArtPath is called.
     */
    public String albumArtPath;

    public Song(Cursor cursor) {

        id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
        title = cursor.getString(cursor.getColumnIndex(AudioColumns.TITLE));
        album = cursor.getString(cursor.getColumnIndex(AudioColumns.ALBUM));
        artist = cursor.getString(cursor.getColumnIndex(AudioColumns.ARTIST));
        albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
        artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
        duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
        trackNo = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TRACK));

        // The id is appended to the external media URI, so id 57 gives that URI followed by /57.
        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    public String getAlbumArtPath() {
        return albumArtPath;
    }

    public void setAlbumArtPath(String albumArtPath) {
        this.albumArtPath = albumArtPath;
    }

    public static List<Song> getAllSongs(Context context) {
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return Collections.emptyList();
        }

        // On a new cursor, moveToNext goes to the first row. With no rows the cursor is closed and
        // the immutable empty list is returned.
        if (!cursor.moveToNext()) {
            cursor.close();
            return Collections.emptyList();
        }

        // If every row is shorter than the limit, the result is an empty but modifiable list.
        List<Song> fileList = new ArrayList<Song>();
        do {
            // Duration is read before a Song is built, so short rows are skipped without
            // constructing one. Inside a do-while, continue still evaluates the moveToNext
            // condition, so the loop moves on. For example, 10,500 ms is below 11,000 and skipped,
            // while exactly 11,000 ms is kept.
            long duration =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            //ignoring songs shorter than 11 secs
            if (duration < MIN_SONG_DURATION) {
                continue;
            }

            Song file = new Song(cursor);
            fileList.add(file);
        } while (cursor.moveToNext());
        cursor.close();

        return fileList;
    }

}
