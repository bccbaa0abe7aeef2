/*
 * Hosts the rename dialog fragment found in the content container and passes it the playlist
 * indices given under SELECTED_ELEMENTS. The window title reports how many indices were passed.
 */
package com.valsaren.android.regular.control_center.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaren.android.R;
import com.valsaren.android.base.SimpleActivity;
import com.valsaren.android.regular.control_center.media.new_impl.IMusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.IPlaylistManager;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;

public class PlaylistEditActivity extends SimpleActivity {

    protected static final String SELECTED_ELEMENTS = "SelectedElements";
    private int[] data;
    private PlaylistEditFragment editFragment;

    public PlaylistEditActivity() {
        this.data = new int[]{};
    }

    public static void start(final Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, PlaylistEditActivity.class);
    }

    public IMusicPlayer getAudioManager() {
        return MusicPlayer.getInstance(getApplicationContext());
    }

    public IPlaylistManager getPlaylistManager() {
        return PlaylistManager.getInstance(getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment in the content container is a PlaylistEditFragment.
        this.editFragment = (PlaylistEditFragment) this.getFragmentManager().findFragmentById(this.getContentId());
        final int[] selectedElements = getIntent().getIntArrayExtra(SELECTED_ELEMENTS);
        // Without the extra, data stays empty and the fragment keeps its own empty default.
        if (selectedElements != null) {
            this.data = selectedElements;
            editFragment.setData(this.data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setTitle(getStringTitle());
    }

    protected String getStringTitle() {
        // Any count above one gives text such as "3 items selected", while a count of zero or one
        // shows "1 item selected".
        return this.data.length > 1 ? this.data.length + " items selected" : "1 item selected";
    }
}
