/*
 * Static converters that copy fields from the Song and Playlist model objects into the list item
 * types SongItem and FolderItem. Each call builds a new item and keeps no state.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;

public class PlaylistHelper
{
    public static SongItem convertToPlaylistItem(Song song)
    {
        SongItem result = new SongItem();
        result.setAlbumId(song.albumId);
        result.setSongName(song.title);
        result.setArtist(song.artist);
        result.setId(song.id);

        return result;
    }

    public static FolderItem convertToPlaylistItem(Playlist playlist)
    {
        // The id goes to the constructor so a DEFAULT_FOLDER playlist first gets the default name.
        // setName then replaces that name with the playlist's own name, and getName falls back to
        // the placeholder if it is empty.
        FolderItem result = new FolderItem(playlist.getId());

        result.setDate(playlist.getDate());
        result.setName(playlist.getName());
        result.setId(playlist.getId());

        return result;
    }
}
