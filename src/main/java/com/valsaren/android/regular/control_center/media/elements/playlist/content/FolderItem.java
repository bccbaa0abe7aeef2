/*
 * A folder-type playlist entry that holds its own int id, name and date. The type value passed to
 * the base class is always 0, getAlbumArt returns null, and getName falls back to a fixed
 * placeholder when no name is set.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class FolderItem extends PlaylistItem
{
    public static final String NAME_DEFAULT_FOLDER = "Playlists";
    public static final String NONAME_PLAYLIST = "New Playlist";
    private long date;
    private String name;
    private int id;

    /**
     * An id equal to PlaylistItem.DEFAULT_FOLDER gets the default folder name at once. Any other
     * id leaves name null, so getName returns the placeholder until setName is called.
     */
    public FolderItem(int id)
    {
        super(0);
        this.id = id;

        if (id == PlaylistItem.DEFAULT_FOLDER)
        {
            name = NAME_DEFAULT_FOLDER;
        }
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        // Covers both null and empty names: after setName(""), getName still returns "New
        // Playlist".
        if (TextUtils.isEmpty(this.name))
        {
            return NONAME_PLAYLIST;
        }

        return name;
    }

    @Override
    public long getId()
    {
        return id;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    @Override
    public PlaylistType getType()
    {
        return PlaylistType.Folder;
    }

    @Override
    public Bitmap getAlbumArt()
    {
        return null;
    }
}
