/*
 * Lets the user pick songs from the full song list and add them to one playlist chosen by index.
 * createIntent puts that index into the "SelectedPosition" extra, and getData supplies the song
 * rows to the inherited list. Each item passed to onUpdateEditMode is toggled in insertSongs. When
 * the check menu item is pressed, each selected item's adapter position picks a Song from the main
 * playlist's original list, that Song is added to the target playlist, and the activity finishes.
 * Search and the insert button are hidden, and the edit, action-mode and delete options report
 * off.
 */
package com.valsaren.android.regular.control_center.media;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistAdapter;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.AddFloatingActionButton;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SongsActivity extends SimpleMediaActivity {

    /**
     * Items selected so far, in the order they were selected; the check action adds their songs in
     * this same order.
     */
    private List<PlaylistItem> insertSongs = new ArrayList<>();

    public static void start(Context context, int position) {
        context.startActivity(createIntent(context, position));
    }

    public static Intent createIntent(Context context, int position) {
        Intent intent = new Intent(context, SongsActivity.class);
        intent.putExtra("SelectedPosition", position);
        return intent;
    }

    @Override
    public PlaylistAdapter getAdapter() {
        // The adapter is built over the inherited data list, and edit mode is switched on before
        // it is returned.
        PlaylistAdapter adapter = new PlaylistAdapter(data, false);
        adapter.setOnPlaylistItemClickListener(this);
        adapter.setEditMode();
        return adapter;
    }

    @Override
    public List<PlaylistItem> getData() {
        // The items are copied into a new list because a List of SongItem cannot be returned as a
        // List of PlaylistItem under Java's generic typing.
        List<PlaylistItem> songItems = new ArrayList<PlaylistItem>();
        for (SongItem songItem : getSongs()) {
            songItems.add(songItem);
        }
        return songItems;
    }

    @Override
    public String getToolBarStringTitle() {
        return getString(R.string.Player_Songs);
    }

    @Override
    public void onSongClick(SongItem item, int position) {

    }

    @Override
    public void onNextSong(int currentPosition, int nextPosition) {

    }

    @Override
    public void onFolderClick(FolderItem item, int position) {

    }

    @Override
    public void onUpdateEditMode(PlaylistItem item) {
        // The superclass sees the item first, and a null item stops after that. Any other item is
        // toggled: a second call with the same item removes it, so selecting and then deselecting
        // leaves it out.
        super.onUpdateEditMode(item);
        if (item == null) {
            return;
        }
        if (insertSongs.contains(item)) {
            insertSongs.remove(item);
        } else {
            insertSongs.add(item);
        }
    }

    @Override
    public boolean isEditOptionActive() {
        return false;
    }

    @Override
    public boolean isActionModeEnabled() {
        return false;
    }

    @Override
    public boolean isDeleteOptionActive() {
        return false;
    }

    @Override
    protected void onPostInflateOptionsMenu(Menu menu) {
        super.onPostInflateOptionsMenu(menu);
        // Only the check action stays visible; search is hidden for this picker.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem checkItem = menu.findItem(R.id.check);

        searchItem.setVisible(false);
        checkItem.setVisible(true);

        checkItem.setOnMenuItemClickListener((clickedItem) -> {
            // The list from getListOfPlaylist has the main playlist at index 0, so position 0
            // targets the main list and position 2 targets getAllPlaylists()[1].
            Playlist playlistModel = getListOfPlaylist().get(getPosition());
            // Each selected item's adapter position indexes this list, so the adapter rows must
            // follow the main playlist's original order. Calling getOriginalPlaylist also clears
            // that playlist's shuffle cache.
            List<Song> songs = getPlaylistManager().getMainPlaylist().getOriginalPlaylist();
            if (!insertSongs.isEmpty()) {
                for (PlaylistItem songItem : insertSongs) {
                    playlistModel.addSong(this, songs.get(getCurrentAdapter().getItemPosition(songItem)));
                }
            }
            // The screen closes whether or not anything was selected, and returning true marks the
            // click as consumed.
            finish();
            return true;
        });
    }

    /**
     * A new list is built on every call, with the main playlist first and then every stored
     * playlist in array order.
     */
    private List<Playlist> getListOfPlaylist() {
        Playlist[] playlistArray = getPlaylistManager().getAllPlaylists();
        Playlist mainPlaylist = getPlaylistManager().getMainPlaylist();
        List<Playlist> playlistModels = new ArrayList<>(Arrays.asList(playlistArray));
        playlistModels.add(0, mainPlaylist);
        return playlistModels;
    }

    @Override
    protected void onInitInsertButton(AddFloatingActionButton button) {
        // The add button is disabled, removed from layout, hidden, and marked as not needing to be
        // shown again.
        button.setEnabled(false);
        button.setVisibility(View.GONE);
        button.hide();
        button.setNeedToShow(false);
    }
}
