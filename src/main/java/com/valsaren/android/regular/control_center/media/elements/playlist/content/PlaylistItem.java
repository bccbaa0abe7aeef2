/*
 * Abstract base for entries in the playlist screen. Subclasses supply the name, kind, id and album
 * art. The base holds an int type that is fixed at construction, plus three mutable UI flags
 * (selected, playing and current playing) that all start false.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.graphics.Bitmap;

public abstract class PlaylistItem
{
    /**
     * Id value that marks the default folder. FolderItem compares its id with it to choose the
     * default name.
     */
    public static final int DEFAULT_FOLDER = -1;
    public final int type;

    private boolean isSelected = false;
    private boolean isPlaying = false;
    private boolean isCurrentPlaying = false;

    public PlaylistItem(int type)
    {
        this.type = type;
    }

    public abstract String getName();
    public abstract PlaylistType getType();
    public abstract long getId();
    public abstract Bitmap getAlbumArt();

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public boolean isCurrentPlaying()
    {
        return isCurrentPlaying;
    }

    public void setCurrentPlaying(boolean currentPlaying)
    {
        isCurrentPlaying = currentPlaying;
    }

    public boolean isPlaying()
    {
        return isPlaying;
    }

    public void setPlaying(boolean playing)
    {
        isPlaying = playing;
    }

}
