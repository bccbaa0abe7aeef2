/*
 * Base activity for media list screens, such as the playlist list. It wires the PlaylistFragment
 * to subclass-supplied data, an adapter and option flags. onCreate reads the selected position
 * from the intent, builds the data and adapter, and hands them with the flags to the fragment. It
 * becomes the fragment's listener and restores the selection and action mode after recreation. It
 * also runs the toolbar search, which filters the adapter by name. Folder and song lists come from
 * the playlist manager and go through MusicConverter.
 */
package com.valsaren.android.regular.control_center.media;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.SimpleActivity;
import com.valsaren.android.regular.control_center.media.action_mode.ActivityMode;
import com.valsaren.android.regular.control_center.media.audio.MusicConverter;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistAdapter;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.AddFloatingActionButton;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;
import com.valsaren.android.regular.control_center.media.new_impl.IMusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.IPlaylistManager;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides simple media activity
 */
public abstract class SimpleMediaActivity extends SimpleActivity implements PlaylistAdapter.OnPlaylistItemClickListener, PlaylistFragment.OnActionModeListener, PlaylistAction {

    /**
     * -1 means no playlist is selected; it is also the default toolbar-title value, meaning "use
     * the string title".
     */
    protected static final int IDLE_POSITION = -1;
    /**
     * Intent extra that carries the playlist position opened by the screen.
     */
    protected static final String SELECTED_POSITION = "SelectedPosition";
    /**
     * State keys for the selected ids and the action-mode flag.
     */
    protected static final String SELECTED_ITEMS = "SelectedItems";
    protected static final String ACTION_MODE = "ActionMode";
    protected static final String SELECTED_SONGS = "SelectedSongs";

    private PlaylistFragment playlistFragment;
    private AddFloatingActionButton insert;
    protected PlaylistAdapter adapter;
    /**
     * Starts idle and is replaced in onCreate by the intent extra when one is present.
     */
    protected int position = IDLE_POSITION;
    protected List<PlaylistItem> data = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_playlist;
    }

    public String getToolBarStringTitle() {
        return "";
    }

    public int getToolBarTitle() {
        return IDLE_POSITION;
    }

    public abstract PlaylistAdapter getAdapter();

    public abstract List<PlaylistItem> getData();

    public abstract boolean isDeleteOptionActive();

    public abstract boolean isEditOptionActive();

    public abstract boolean isActionModeEnabled();

    /**
     * Loads the main playlist followed by all stored playlists as folder items.
     *
     * @return list with playlist folders
     */
    public final List<FolderItem> getFolders() {
        // The main playlist is always first, followed by the stored playlists, so stored playlist
        // i ends up at folder index i + 1.
        List<Playlist> data = new ArrayList<>();
        data.add(getPlaylistManager().getMainPlaylist());
        List<Playlist> playlists = new ArrayList<>();
        Collections.addAll(playlists, getPlaylistManager().getAllPlaylists());
        if (!playlists.isEmpty()) {
            data.addAll(playlists);
        }
        return MusicConverter.getConvertedFolderItems(data);
    }

    /**
     * Method needs to load all current songs.
     *
     * @return list with playlist songs
     */
    public final List<SongItem> getSongs() {
        return MusicConverter.getPlaylistSongItems(new ArrayList<>(Arrays.asList(getPlaylistManager().getSelectedPlaylistSongs())));
    }

    public final IMusicPlayer getAudioManager() {
        return MusicPlayer.getInstance(getApplicationContext());
    }

    public final IPlaylistManager getPlaylistManager() {
        return PlaylistManager.getInstance(getApplicationContext());
    }

    /**
     * Rebuilds the whole folder list on each call. A position outside it makes List.get throw
     * IndexOutOfBoundsException.
     */
    public FolderItem getSelectedFolder(int position) {
        return getFolders().get(position);
    }

    /**
     * Method provides list songs for each playlist by item position
     *
     * @param position - playlist position
     * @return list with playlist songs
     */
    public List<SongItem> getPlaylistSongs(int position) {
        return MusicConverter.getPlaylistSongItems(new ArrayList<>(Arrays.asList(getPlaylistManager().getPlaylistSongs(position))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeleteContentData() {
        // Default handling resets the adapter's mode; subclasses call this first.
        getCurrentAdapter().setDefaultMode();
    }

    @Override
    public void onEditContentData() {

    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getToolBarTitle returns -1 unless overridden, so the string title is used. An override
        // returning a resource id sets the title from that resource instead.
        if (getToolBarTitle() == IDLE_POSITION) {
            setTitle(getToolBarStringTitle());
        } else {
            setTitle(getToolBarTitle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onPostInflateOptionsMenu(Menu menu) { }

    protected void onInitInsertButton(AddFloatingActionButton insert) {}

    @Override
    public void onChangeUIMode(ActivityMode mode) {
        // The Default branch closes the action mode and drops the selection. The Edit branch opens
        // the mode and sets its title to the selection count.
        switch (mode) {
            case Default: {
                playlistFragment.finishEditMode();
                getCurrentAdapter().clearSelections();
                break;
            }
            case Edit: {
                playlistFragment.startEditMode();
                playlistFragment.onUpdateEditMode(null);
                break;
            }
        }
    }

    @Override
    public void onUpdateEditMode(PlaylistItem item) {
        playlistFragment.onUpdateEditMode(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selected ids and the action-mode state are saved here and read back at the end of
        // onCreate.
        outState.putIntArray(SELECTED_ITEMS, selectedElements());
        outState.putBoolean(ACTION_MODE, playlistFragment.isActionModeActive());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_search).setVisible(true);
        menu.findItem(R.id.check).setVisible(false);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Subclasses may adjust the inflated menu before the search view is wired.
        onPostInflateOptionsMenu(menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the list, but typing does not. A change only resets the list
                // once the text is empty.
                updateListByQuery(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    updateListByQuery("");
                }
                return false;
            }
        };
        searchView.setOnQueryTextListener(listener);


        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search restores the full list; returning true lets the item
                // collapse or expand.
                updateListByQuery("");
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps IDLE_POSITION when the intent has no extra.
        position = getIntent().getIntExtra(SELECTED_POSITION, position);

        // data must be set before getAdapter, which subclasses build around that field.
        data = getData();
        adapter = getAdapter();

        insert = (AddFloatingActionButton) findViewById(R.id.insert);
        onInitInsertButton(insert);

        playlistFragment = (PlaylistFragment) getFragmentManager().findFragmentById(getContentId());
        playlistFragment.setOnActionModeListener(this);
        // Tells the fragment whether it shows songs of one playlist or the playlist list.
        playlistFragment.setPlaylistIdentifier(position);
        initData(playlistFragment);

        if (savedInstanceState != null) {
            boolean actionMode = savedInstanceState.getBoolean(ACTION_MODE);
            int[] selected = savedInstanceState.getIntArray(SELECTED_ITEMS);
            // Edit mode is reopened before reselecting the saved ids, so the toolbar title and
            // adapter mode are in place.
            if (actionMode) {
                playlistFragment.startEditMode();
                playlistFragment.setSelectedItems(selected);
            }
        }
    }

    /**
     * @param fragment - target fragment
     */
    protected void initData(PlaylistFragment fragment) {
        // Each call of getData and getAdapter builds fresh instances, separate from the data and
        // adapter fields.
        fragment.setData(getData());
        fragment.setAdapter(getAdapter());
        fragment.setDeleteOptionActive(isDeleteOptionActive());
        fragment.setEditOptionActive(isEditOptionActive());
        fragment.setActionModeEnabled(isActionModeEnabled());
    }

    protected PlaylistAdapter getCurrentAdapter() {
        return playlistFragment.getCurrentAdapter();
    }

    protected int[] selectedElements() {
        List<Integer> playlist = getCurrentAdapter().getSelectedItemsId();
        // Unboxes the selected ids into the int array form that Bundle and the edit dialog use.
        int[] result = new int[playlist.toArray().length];
        for (int i = 0; i < result.length; i++) {
            result[i] = playlist.get(i);
        }
        return result;
    }

    /**
     * @param query - user input
     */
    protected void updateListByQuery(String query) {
        // The match is a case-insensitive substring test against a fresh copy of the data. For
        // example, "ROCK" keeps "Rock Classics" and drops "Jazz".
        List<PlaylistItem> tempData = new ArrayList<>(getData());
        List<PlaylistItem> filteredList = new ArrayList<>();
        for (PlaylistItem item : tempData) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(item);
            }
        }

        // An empty query shows the list again and reloads the full data instead of the filtered
        // copy.
        if (TextUtils.isEmpty(query)) {
            playlistFragment.updateContent(false);
            getCurrentAdapter().setData(getData());
            getCurrentAdapter().notifyDataSetChanged();
        } else {
            // A query with no match shows the empty label in place of the list.
            playlistFragment.updateContent(filteredList.isEmpty());
            getCurrentAdapter().setData(filteredList);
        }
    }


    /**
     * Static helpers that only switch a view between GONE and VISIBLE.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
