/*
 * Playlist row view for songs, which PlaylistAdapter creates for the SONG view type; its
 * getLayoutId returns the same shared item layout as PlaylistItemView, so only its class differs
 * from the base view.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;

public class SongItemView extends PlaylistItemView {

    public SongItemView(Context context) {
        super(context);
    }

    public SongItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SongItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_media_playlist_item;
    }
}
