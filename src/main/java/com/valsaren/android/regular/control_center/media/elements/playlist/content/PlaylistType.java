/*
 * The kinds of playlist entry that PlaylistItem.getType reports.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist.content;

public enum PlaylistType
{
    Folder,
    Song
}
