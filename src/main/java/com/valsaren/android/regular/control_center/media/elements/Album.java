/*
 * Reads album rows from the external media store. getAlbumArt(Context) loads every album's id and
 * album-art path into Album objects, and getAlbumArt(Context, long) looks up the art path for a
 * single album id. The constructor reads the cursor's current row, so that cursor must already be
 * positioned on a row and must include the _ID and ALBUM_ART columns.
 */
package com.valsaren.android.regular.control_center.media.elements;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Album {
    /**
     * These are the columns requested for every album, and they are exactly the two that the
     * constructor reads by name.
     */
    protected static final String[] projection =
            new String[] {
                    BaseColumns._ID,
                    MediaStore.Audio.Albums.ALBUM_ART
            };

    public final long id;
    public final String albumArt;
    public final Uri path;

    public Album(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
        this.albumArt =  cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
        // Appends the album id to the albums URI.
        this.path = ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, id);
    }

    public static List<Album> getAlbumArt(Context context) {
        List<Album> albumList = new ArrayList<Album>();
        Cursor cursor;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        cursor = contentResolver.query(uri, projection, null, null, null);

        // A null cursor returns the immutable empty list.
        if (cursor == null) {
            return Collections.emptyList();
        }

        // On a fresh cursor, moveToNext lands on the first row. With no rows the cursor is closed
        // and an empty list is returned; otherwise the do-while reads that first row before
        // advancing.
        if (!cursor.moveToNext()) {
            cursor.close();
            return Collections.emptyList();
        }

        do {
            albumList.add(new Album(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return albumList;
    }

    public static String getAlbumArt(Context context, long albumId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // The empty string is returned when there is no resolver, no cursor, or no matching row.
        String albumArt = "";
        String IMG = MediaStore.Audio.Albums.ALBUM_ART;
        String _ID = MediaStore.Audio.Albums._ID;
        if (null == contentResolver) {
            return albumArt;
        }
        // The id is passed as a bound argument, so album id 42 queries "_ID=?" with "42".
        Cursor cursor = contentResolver.query(uri,
                new String[]{_ID, IMG},
                _ID + "=?",
                new String[]{String.valueOf(albumId)},
                null);

        if (null == cursor) {
            return albumArt;
        } else {
            if (cursor.moveToFirst()) {
                albumArt = cursor.getString(cursor.getColumnIndex(IMG));
            }
            cursor.close();
        }
        return albumArt;
    }

}
