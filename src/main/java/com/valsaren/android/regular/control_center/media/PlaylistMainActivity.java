/*
 * Shows every playlist as a folder, the main playlist first, and lets the user add, rename or edit
 * and delete playlists. It plugs this list data and the enabled options into the hooks of
 * SimpleMediaActivity. It reloads the list on each resume and marks the selected playlist as the
 * current one. Adds and deletes go both to stored Playlist records and to the playlist manager,
 * and then the adapter is updated.
 */
package com.valsaren.android.regular.control_center.media;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistAdapter;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.AddFloatingActionButton;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistHelper;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;
import com.valsaren.android.regular.control_center.media.misc.DialogUtils;
import com.valsaren.android.regular.control_center.media.playlist_dialog.AddPlaylistDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides activity for media playlist module
 */
public class PlaylistMainActivity extends SimpleMediaActivity {
    /**
     * Start playlist activity
     *
     * @param context - current context
     */
    public static void start(Context context) {
        // Opens the screen with no SELECTED_POSITION extra, so position stays IDLE_POSITION.
        context.startActivity(createIntent(context));
    }

    /**
     * Create playlist intent
     *
     * @param context -- current context
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PlaylistMainActivity.class);
    }

    @Override
    public PlaylistAdapter getAdapter() {
        // Wraps the data field, which onCreate fills before asking for the adapter, and sends item
        // clicks back to this activity.
        PlaylistAdapter adapter = new PlaylistAdapter(data, true);
        adapter.setOnPlaylistItemClickListener(this);
        return adapter;
    }

    @Override
    public List<PlaylistItem> getData() {
        List<PlaylistItem> itemList = new ArrayList<>();
        itemList.addAll(getFolders());
        for (PlaylistItem playlistItem : itemList) {
            // Marks the folder whose index equals the manager's selected playlist position. Index
            // 0 is the main playlist, because getFolders puts it first.
            if (itemList.indexOf(playlistItem) == getPlaylistManager().getSelectedPlaylistPosition()) {
                // The playing flag follows the player's state, while current-playing is always set
                // for that one folder.
                playlistItem.setPlaying(getAudioManager().isAudioPlaying());
                playlistItem.setCurrentPlaying(true);
            }
        }

        return itemList;
    }

    @Override
    public String getToolBarStringTitle() {
        return getString(R.string.QuickMenu_Playlist);
    }

    @Override
    public boolean isDeleteOptionActive() {
        return true;
    }

    @Override
    public boolean isEditOptionActive() {
        return true;
    }

    @Override
    public boolean isActionModeEnabled() {
        // All three flags are true, so the fragment offers both edit and delete in its action
        // mode.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the folders on each resume, so playlists changed on other screens and the
        // current-playing mark show up.
        getCurrentAdapter().callForUpdate(getData());
    }

    @Override
    public void onDeleteContentData() {
        // super resets the adapter to default mode before the selected items are removed.
        super.onDeleteContentData();
        for (PlaylistItem item : getCurrentAdapter().getSelectedItems()) {
            // The default folder is skipped, so it can never be deleted this way.
            if (item.getId() == PlaylistItem.DEFAULT_FOLDER) {
                continue;
            }
            Playlist.deletePlaylist(this, item.getId());
            // The manager's index is read from the adapter before removeItem, while the item still
            // has its position.
            getPlaylistManager().removePlaylist(getCurrentAdapter().getItemPosition(item));
            getCurrentAdapter().removeItem(item);
        }
    }

    @Override
    public void onEditContentData() {
        super.onEditContentData();

        // Nothing is selected, so no dialog opens.
        if (getCurrentAdapter().getSelectedItems().isEmpty()) {
            return;
        }

        dialog = PlaylistEditFragment.newInstance();
        dialog.setData(selectedElements());
        // After an edit the selection is cleared and the list reloaded. onUpdateEditMode then sees
        // a count of 0 and closes the action mode.
        dialog.setOnEditClickListener(() -> {
            getCurrentAdapter().clearSelections();
            getCurrentAdapter().callForUpdate(getData());
            onUpdateEditMode(null);
        });

        dialog.show(getFragmentManager(), "PlaylistEditFragment");
    }

    @Override
    public void onSongClick(SongItem item, int itemPosition) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The edit dialog last shown by onEditContentData.
     */
    private PlaylistEditFragment dialog;

    @Override
    public void onFolderClick(FolderItem item, int position) {
        // Opens the song list of the clicked playlist; position is its folder index.
        PlaylistActivity.start(this, position);
    }

    @Override
    public void onNextSong(int position, int playlistId) {
        // On this screen the rows are playlists, so position marks the playlist row to highlight.
        getCurrentAdapter().setNextItemPlay(position);
    }

    @Override
    protected void onInitInsertButton(AddFloatingActionButton insert) {
        insert.setVisibility(View.VISIBLE);
        insert.setOnClickListener(v -> {
            AddPlaylistDialogFragment dialog = AddPlaylistDialogFragment.newInstance();
            dialog.setOnButtonClickListener(new DialogUtils.OnClickListener() {
                @Override
                public void onOkClicked(String value) {
                    // Stores a new playlist with the entered name, then registers it with the
                    // manager and appends its folder to the list.
                    Playlist playlist = Playlist.create(PlaylistMainActivity.this, value);
                    FolderItem folder = PlaylistHelper.convertToPlaylistItem(playlist);

                    getPlaylistManager().addPlaylist(playlist);
                    getCurrentAdapter().addItem(folder);
                }

                @Override
                public void onCancelClicked() {
                }
            });

            dialog.show(getFragmentManager(), dialog.getTag());
        });
    }
}
