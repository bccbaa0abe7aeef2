/*
 * Static helpers for the music code: broadcast action and extra names for music service commands,
 * a millisecond-to-mm:ss formatter, an emptiness check for a playlist's songs, and a lookup of a
 * song's album art file. The action strings are static but not final. The constructor rewrites
 * them on API levels below 16, so they take those older values only after an instance has been
 * created.
 */
package com.valsaren.android.regular.control_center.media.misc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valsaren.android.regular.control_center.media.elements.Album;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;

import java.io.File;
import java.util.List;

public class AudioUtils {
    public final static String CMD_PAUSE = "pause";
    /**
     * Stop is sent with the same command string as pause.
     */
    public final static String CMD_STOP = CMD_PAUSE;
    public final static String CMD_PLAY = "play";
    public final static String CMD_NAME = "command";
    public static String SERVICE_CMD = "com.sec.android.app.music.musicservicecommand";
    public static String PAUSE_SERVICE_CMD = "com.sec.android.app.music.musicservicecommand.pause";
    public static String PLAY_SERVICE_CMD = "com.sec.android.app.music.musicservicecommand.play";

    public AudioUtils() {
        if (Build.VERSION.SDK_INT < 16) {
            SERVICE_CMD = "com.android.music.musicservicecommand";
            PAUSE_SERVICE_CMD = "com.android.music.musicservicecommand.pause";
            PLAY_SERVICE_CMD = "com.android.music.musicservicecommand.play";
        }
    }

    /**
     * Minutes wrap at 60, so hours are dropped. For example, 3725000 ms gives 3725000/60000 = 62,
     * 62 % 60 = 2 minutes, and 3725 % 60 = 5 seconds, which formats as "02:05".
     */
    public static String converTime(int duration) {
        return String.format("%02d:%02d", (duration / 60000) % 60, (duration / 1000) % 60);
    }

    /**
     * Returns true for a null playlist, for a null song list and for an empty song list.
     */
    public static boolean isEmpty(Playlist playlist)
    {
        boolean isEmptyList = true;

        if (playlist == null)
        {
            return isEmptyList;
        }

        List<Song> songs = playlist.getOriginalPlaylist();
        isEmptyList = songs == null || songs.isEmpty();

        return isEmptyList;
    }

    public static File getAlbumArtFile(Context context, Song song)
    {
        if (song == null)
        {
            return null;
        }

        if (context == null)
        {
            return null;
        }

        // Returns null for a null song or context, and when the lookup yields a null or empty
        // path.
        String path = Album.getAlbumArt(context, song.albumId);

        if(TextUtils.isEmpty(path))
        {
            return null;
        }

        return new File(path);
    }
}
