package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.graphics.Bitmap;

/**
 * A single song shown as a row; the album id is used to look up its cover.
 */
public class SongItem extends PlaylistItem
{
    private long id;
    private long albumId;
    private String songName;
    private String artist;

    public SongItem()
    {
        super(PlaylistType.Song.ordinal());
    }

    @Override
    public String getName()
    {
        return songName;
    }

    @Override
    public PlaylistType getType()
    {
        return PlaylistType.Song;
    }

    @Override
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * The cover is loaded from the album art path, not kept in the item.
     */
    @Override
    public Bitmap getAlbumArt()
    {
        return null;
    }

    public long getAlbumId()
    {
        return albumId;
    }

    public void setAlbumId(long albumId)
    {
        this.albumId = albumId;
    }

    public String getSongName()
    {
        return songName;
    }

    public void setSongName(String songName)
    {
        this.songName = songName;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }
}
