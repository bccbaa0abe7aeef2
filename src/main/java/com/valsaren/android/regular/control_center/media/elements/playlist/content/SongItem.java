package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.graphics.Bitmap;

/**
 * A song shown as a row of the playlist screen.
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

    public void setId(long id)
    {
        this.id = id;
    }

    @Override
    public long getId()
    {
        return id;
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

    /**
     * The album art is loaded by the list from the album id.
     */
    @Override
    public Bitmap getAlbumArt()
    {
        return null;
    }
}
