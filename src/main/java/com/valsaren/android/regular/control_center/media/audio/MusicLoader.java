package com.valsaren.android.regular.control_center.media.audio;

import android.content.Context;

import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;

import java.util.List;

public class MusicLoader {

    /**
     * The songs returned by the query are dropped here; the call only runs the query.
     */
    public static void loadPlaylistSongs(Context context, int id) {
        Playlist.getPlaylistSongs(context, id);
    }

    /**
     * The list comes back with the main "all songs" playlist at index 0 and the stored playlists
     * after it. This runs one query per playlist plus a full song scan.
     */
    public static List<Playlist> loadAllPlaylist(Context context) {
        List<Playlist> allPlaylists = Playlist.getAllPlaylists(context);
        allPlaylists.add(0, createMainPlaylist(loadAllSongs(context), context));
        return allPlaylists;
    }

    public static List<Song> loadAllSongs(Context context) {
        return Song.getAllSongs(context);
    }

    /**
     * Create the main playlist from the given songs.
     * @param songs songs to put into the playlist
     * @param context used to look up the main playlist name
     * @return Playlist marked as the main playlist.
     */
    public static Playlist createMainPlaylist(List<Song> songs, Context context) {
        Playlist playlist = createPlaylist(songs);
        playlist.setMainPlaylist(true, context);
        return playlist;
    }

    public static Playlist createPlaylist(List<Song> songs) {
        Playlist playlist = Playlist.create();
        playlist.setSongs(songs);
        return playlist;
    }


}
