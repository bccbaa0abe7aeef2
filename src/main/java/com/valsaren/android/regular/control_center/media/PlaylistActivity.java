/*
 * Shows the songs of one playlist, chosen by a position that createIntent stores under
 * "SelectedPosition". Position 0 is the main playlist, and later positions follow the manager's
 * other playlists. getData builds the items from getPlaylistSongs and marks the item matching the
 * manager's selected song and playlist positions with the player's playing state. Song clicks
 * either toggle play and pause for the current song or ask the manager to select a new one. While
 * resumed, the screen subscribes to the manager's current-song events to start playback, and it
 * drops that subscription in onPause.
 */
package com.valsaren.android.regular.control_center.media;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistAdapter;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistItemView;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.AddFloatingActionButton;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class PlaylistActivity extends SimpleMediaActivity implements PlaylistItemView.OnPlayPauseListener {

    private Subscription currentSongSubscription;

    /**
     * Launches the screen for the playlist at the given index of the main-first list that
     * getListOfPlaylist builds.
     */
    public static void start(final Context context, int position) {
        context.startActivity(PlaylistActivity.createIntent(context, position));
    }

    public static Intent createIntent(final Context context, int position) {
        final Intent intent = new Intent(context, PlaylistActivity.class);
        intent.putExtra("SelectedPosition", position);
        return intent;
    }

    @Override
    public PlaylistAdapter getAdapter() {
        // A playlist whose id is -1 gets an adapter built with false as its flag, and every other
        // playlist gets true.
        PlaylistAdapter playlistAdapter = null;
        final Playlist playlist = getListOfPlaylist().get(getPosition());
        if (playlist.getId() == -1) {
            playlistAdapter = new PlaylistAdapter(data, false);
        } else {
            playlistAdapter = new PlaylistAdapter(data, true);
        }
        // The activity is both listener types, so the adapter's click and play/pause events come
        // back to this class.
        playlistAdapter.setOnPlaylistItemClickListener(this);
        playlistAdapter.setOnPlayPauseClickListener(this);
        return playlistAdapter;
    }

    /**
     * The main playlist goes at index 0 and every playlist from getAllPlaylists shifts up by one.
     * A new ArrayList wraps Arrays.asList because that list has a fixed size and would reject the
     * add at index 0.
     */
    private List<Playlist> getListOfPlaylist() {
        final Playlist[] playlists = this.getPlaylistManager().getAllPlaylists();
        final Playlist defaultPLaylist = this.getPlaylistManager().getMainPlaylist();
        final List<Playlist> listOfPlaylist = new ArrayList<>(Arrays.asList(playlists));
        listOfPlaylist.add(0, defaultPLaylist);
        return listOfPlaylist;
    }

    @Override
    public List<PlaylistItem> getData() {
        final List<PlaylistItem> listOfData = new ArrayList<>();
        final int position = getPosition();
        listOfData.addAll(getPlaylistSongs(position));
        // An item is marked current only if its index equals the manager's selected song position
        // and this screen shows the selected playlist. For example, with song 2 of playlist 3
        // selected, opening position 3 marks the third item, while any other position marks none.
        for (PlaylistItem item : listOfData) {
            final int index = listOfData.indexOf(item);
            if (index == getPlaylistManager().getSelectedSongPosition() && position == getPlaylistManager().getSelectedPlaylistPosition()) {
                item.setPlaying(this.getAudioManager().isAudioPlaying());
                item.setCurrentPlaying(true);
            }
        }
        return listOfData;
    }

    @Override
    public String getToolBarStringTitle() {
        final int position = this.getPosition();
        final FolderItem selectedFolder = this.getSelectedFolder(position);
        return selectedFolder.getName();
    }

    @Override
    public void onDeleteContentData() {
        super.onDeleteContentData();
        // Rebuilds the main-first ordering so that getPosition picks the same playlist here as in
        // getListOfPlaylist.
        final List<Playlist> allPlaylists = new ArrayList<>();
        allPlaylists.add(0, getPlaylistManager().getMainPlaylist());
        allPlaylists.addAll(Arrays.asList(getPlaylistManager().getAllPlaylists()));
        // Each selected item is removed from the playlist and from the adapter. The all-songs
        // folder item is skipped with a toast.
        for (PlaylistItem item : getCurrentAdapter().getSelectedItems()) {
            if (item.getId() == PlaylistItem.DEFAULT_FOLDER) {
                Toast.makeText(this, "Can't delete all songs folder", Toast.LENGTH_SHORT).show();
                continue;
            }
            Playlist.removeSongFromPlaylist(this, allPlaylists.get(getPosition()), item.getId());
            getCurrentAdapter().removeItem(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // last() passes on only the final value, once the event stream completes, and that value
        // starts playback. The subscription is kept so onPause can cancel it.
        currentSongSubscription = getPlaylistManager().currentSongUpdaterEvent().last().doOnNext(integer -> {
            getAudioManager().play();
        }).subscribe();
        // Rebuilt on every resume so the list and its playing marker reflect changes made while
        // the screen was in the background.
        getCurrentAdapter().callForUpdate(getData());
    }

    @Override
    protected void onPause() {
        // Cancelling before super.onPause stops playback from being triggered after the screen
        // leaves. Clearing the field makes a repeated pause do nothing.
        if (currentSongSubscription != null) {
            currentSongSubscription.unsubscribe();
            currentSongSubscription = null;
        }
        super.onPause();
    }

    @Override
    public void onEditContentData() {
        super.onEditContentData();
    }

    @Override
    protected void onInitInsertButton(AddFloatingActionButton view) {
        // The add button opens SongsActivity for this position. For the all-songs folder it is
        // disabled, hidden, and its need-to-show flag is cleared.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            SongsActivity.start(this, getPosition());
        });
        final FolderItem selectedFolder = getSelectedFolder(getPosition());
        if (selectedFolder.getId() == PlaylistItem.DEFAULT_FOLDER) {
            view.setEnabled(false);
            view.setVisibility(View.GONE);
            view.hide();
            view.setNeedToShow(false);
        }
    }

    /**
     * Action mode allows deleting the selected items but not editing them.
     */
    @Override
    public boolean isActionModeEnabled() {
        return true;
    }

    @Override
    public boolean isDeleteOptionActive() {
        return true;
    }

    @Override
    public boolean isEditOptionActive() {
        return false;
    }

    @Override
    public void onFolderClick(FolderItem folder, int position) {

    }

    @Override
    public void onSongClick(SongItem song, int position) {
        // A click on the song already selected in this same playlist toggles play and pause and
        // updates that row. Any other click makes that song the manager's selection for this
        // playlist. For example, tapping row 4 while row 4 here plays pauses it, but tapping row 4
        // while another playlist is selected switches to this one.
        if (getPlaylistManager().getSelectedSongPosition() == position && getPlaylistManager().getSelectedPlaylistPosition() == getPosition()) {
            if (getAudioManager().isAudioPlaying()) {
                this.getAudioManager().pause();
            } else {
                this.getAudioManager().play();
            }
            this.getCurrentAdapter().setPlayPause(getAudioManager().isAudioPlaying(), getPlaylistManager().getSelectedSongPosition());
            return;
        }
        getPlaylistManager().setSelectedSong(position, getPosition());
    }

    @Override
    public void onNextSong(int playListNumber, int next) {
        // Events for other playlists are ignored because this screen shows only the playlist at
        // getPosition.
        if (this.getPosition() == playListNumber) {
            this.getCurrentAdapter().setNextItemPlay(next);
        }
    }

    /**
     * Play/pause events from item views take no action here.
     */
    @Override
    public void onPlayPause() {

    }
}
