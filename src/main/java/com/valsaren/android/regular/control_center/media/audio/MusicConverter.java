/*
 * Turns model lists into adapter rows: playlists become FolderItems and songs become SongItems.
 * Each element goes through the matching PlaylistHelper.convertToPlaylistItem overload, and the
 * output keeps the input order.
 */
package com.valsaren.android.regular.control_center.media.audio;

import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistHelper;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicConverter {

    /**
     * Gives one FolderItem per playlist; an empty input yields an empty but modifiable ArrayList.
     */
    public static List<FolderItem> getConvertedFolderItems(List<Playlist> playlists) {
        List<FolderItem> folderItems = new ArrayList<>();

        for (Playlist playlist : playlists) {
            FolderItem playlistfolder = PlaylistHelper.convertToPlaylistItem(playlist);
            folderItems.add(playlistfolder);
        }

        return folderItems;
    }

    public static List<SongItem> getPlaylistSongItems(List<Song> playlistSongs) {
        List<SongItem> songItems = new ArrayList<>();
        // An empty input returns the shared immutable empty list, so callers cannot add to the
        // result in that case. A non-empty input returns a new ArrayList.
        if (playlistSongs.isEmpty()) {
            return Collections.emptyList();
        }
        for (Song playlistSong : playlistSongs) {
            SongItem playlistSongItem = PlaylistHelper.convertToPlaylistItem(playlistSong);
            songItems.add(playlistSongItem);
        }

        return songItems;
    }

}
