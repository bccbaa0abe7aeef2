/*
 * Playlist row view for folder entries; it keeps all of PlaylistItemView's behaviour and differs
 * only by returning the folder row layout from getLayoutId, and PlaylistAdapter creates it for the
 * FOLDER view type.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaren.android.R;

public class FolderItemView extends PlaylistItemView {

    public FolderItemView(Context context) {
        super(context);
    }

    public FolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FolderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_media_playlist_folder_item;
    }
}
