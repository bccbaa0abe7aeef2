/*
 * Shows a playlist screen's items in a single-column RecyclerView and runs its contextual
 * edit/delete action mode. The host activity hands in the adapter, the listener and the option
 * flags before the mode is used, and reads the adapter back through getCurrentAdapter. While the
 * fragment is resumed it follows the player's current-track events and highlights the playing row.
 * The playlist identifier decides which event field picks that row. Edit and delete clicks go to
 * the OnActionModeListener, and the Add button stays hidden while the action mode is open.
 */
package com.valsaren.android.regular.control_center.media;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.regular.control_center.media.action_mode.ActivityMode;
import com.valsaren.android.regular.control_center.media.elements.playlist.PlaylistAdapter;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.AddFloatingActionButton;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.new_impl.AudioInfo;
import com.valsaren.android.regular.control_center.media.new_impl.IMusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.IPlaylistManager;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Provides fragment for media module content
 */
public class PlaylistFragment extends Fragment {

    /**
     * Holds the player-event subscription. It is added to in onResume and cleared in onPause, so
     * it is live only while the fragment is resumed.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * The mode returned by the toolbar in startEditMode; finishEditMode and onUpdateEditMode use
     * it to close the mode or retitle it.
     */
    private ActionMode actionMode;
    private TextView noItems;
    private Toolbar toolBar;
    private AddFloatingActionButton insert;
    private OnActionModeListener listener;
    protected RecyclerView content;
    protected PlaylistAdapter adapter;
    protected List<PlaylistItem> data = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; the activity saves it so it can
     * reopen edit mode after recreation.
     */
    private boolean isActionModeActive;
    private boolean needClear = true;
    private boolean editOptionActive;
    private boolean deleteOptionActive;
    private boolean actionModeEnabled;
    /**
     * Either a playlist index or SimpleMediaActivity.IDLE_POSITION (-1). It chooses which field of
     * an AudioInfo event marks the highlighted row.
     */
    private int playlistIdentifier;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, so its fields outlive a configuration change of the host
        // activity.
        setRetainInstance(true);
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_playlist, container, false);
        noItems = (TextView) view.findViewById(R.id.no_items);
        toolBar = (Toolbar) view.findViewById(R.id.toolbar);
        insert = (AddFloatingActionButton) view.findViewById(R.id.insert);
        content = (RecyclerView) view.findViewById(R.id.list);
        // A span count of 1 makes the grid a single-column list.
        content.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        content.addItemDecoration(new FirstSpecificItemDecoration(getActivity(), R.drawable.divider_playlist_first, R.drawable.divider_playlist));
        // The adapter may still be null here; setAdapter attaches it later if so.
        content.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events whose position is AudioInfo.DEFAULT are dropped. Of events less than 50 ms apart,
        // only the last one is handled.
        subscription.add(getAudioManager().updateCurrentAudioFileEvent()
                .filter(audioInfo -> audioInfo.position != AudioInfo.DEFAULT)
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(audioInfo -> {
                    LOG.D("MusicPlayer", "song position " + Integer.toString(audioInfo.position) + " / playlist position " + Integer.toString(audioInfo.playlist));
                    LOG.D("PlaylistFragment", "Selected playlist position " + Integer.toString(playlistIdentifier));
                    LOG.D("PlaylistFragment", adapter == null ? "adapter null" : "adapter not null");
                    // The adapter is set by the host activity, so an event can come in before it
                    // exists and is then ignored.
                    if (adapter == null) return;
                    // On a song list, the row is the song position. For example, playlist 2 and
                    // position 5 highlight row 5 when the identifier is 2.
                    if (audioInfo.playlist == playlistIdentifier) {
                        adapter.setNextItemPlay(audioInfo.position);
                        adapter.setPlayPause(audioInfo.isPlaying, audioInfo.position);
                    }
                    // On the list of playlists (identifier -1), the row is the playlist index. The
                    // same event highlights row 2 there.
                    if (playlistIdentifier == SimpleMediaActivity.IDLE_POSITION) {
                        adapter.setNextItemPlay(audioInfo.playlist);
                        adapter.setPlayPause(audioInfo.isPlaying, audioInfo.playlist);
                    }
                })
                .subscribe());
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes and removes the subscriptions but keeps the composite usable, so
        // onResume can add a new one.
        subscription.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's reference watcher, so it can be
        // checked after destruction.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    public void setAdapter(PlaylistAdapter adapter) {
        // Only the first adapter is kept; later calls are ignored.
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        // content exists only after onCreateView, so this call needs the view to have been
        // created.
        content.setAdapter(adapter);
    }

    public void setData(List<PlaylistItem> data) {
        if (this.data != null) {
            return;
        }
        this.data = data;
    }

    public PlaylistAdapter getCurrentAdapter() {
        // Reads the adapter attached to the RecyclerView, not the field, so it returns whatever is
        // actually displayed.
        return (PlaylistAdapter) content.getAdapter();
    }

    /**
     * Switches between the list and the "no items" label; it is called with true when a search
     * leaves nothing to show.
     */
    protected void updateContent(boolean isEmpty) {
        if (isEmpty) {
            content.setVisibility(View.GONE);
            noItems.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            noItems.setVisibility(View.GONE);
        }
    }

    protected void onStartActionMode() {
        // The flag is set before hiding the button, and onFinishActionMode reverses both steps.
        insert.setNeedToShow(false);
        insert.hide();
    }

    protected void onFinishActionMode() {
        insert.setNeedToShow(true);
        insert.show();
    }

    /**
     * Builds the action-mode callback and starts it on the fragment's toolbar. It does nothing
     * when action mode is disabled or the view has not been created.
     */
    protected void startEditMode() {
        ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_playlist_edit, menu);
                // The mode title is the number of selected items, for example "3".
                // onUpdateEditMode keeps it current.
                mode.setTitle(Integer.toString(getCurrentAdapter().getSelectedItems().size()));
                MenuItem edit = menu.findItem(R.id.action_edit);
                MenuItem delete = menu.findItem(R.id.action_delete);

                // Menu options the host did not enable are hidden, so only edit, only delete, both
                // or neither may appear.
                if (!isDeleteOptionActive()) {
                    delete.setVisible(false);
                }
                if (!isEditOptionActive()) {
                    edit.setVisible(false);
                }
                isActionModeActive = true;
                onStartActionMode();
                getCurrentAdapter().setCurrentUIMode(ActivityMode.Edit);
                // Returning true lets the action mode be shown.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False means the menu needs no update.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int selected = item.getItemId();
                switch (selected) {
                    case R.id.action_delete: {
                        // Delete hands off to the listener first and then closes the mode, which
                        // clears the selection in onDestroyActionMode.
                        notifyDeleteContentData();
                        mode.finish();
                        break;
                    }
                    case R.id.action_edit: {
                        // Edit leaves the mode open, so the selection stays while the listener's
                        // dialog works on it.
                        notifyEditContentData();
                        needClear = false;
                        break;
                    }
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Puts the adapter back in default mode and drops the selection, whether the mode
                // was closed by a menu item, by back or by finishEditMode.
                getCurrentAdapter().setDefaultMode();
                getCurrentAdapter().clearSelections();
                isActionModeActive = false;
                onFinishActionMode();
            }
        };

        // Both guards come after the callback is built. When one fails, actionMode keeps its
        // earlier value.
        if (!isActionModeEnabled()) return;

        if (toolBar == null) return;

        actionMode = toolBar.startActionMode(actionModeCallback);
    }

    public boolean isActionModeActive() {
        return isActionModeActive;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public boolean isEditOptionActive() {
        return editOptionActive;
    }

    public boolean isDeleteOptionActive() {
        return deleteOptionActive;
    }

    public boolean isActionModeEnabled() {
        return actionModeEnabled;
    }

    public void setEditOptionActive(boolean editOptionActive) {
        this.editOptionActive = editOptionActive;
    }

    public void setDeleteOptionActive(boolean deleteOptionActive) {
        this.deleteOptionActive = deleteOptionActive;
    }

    public void setActionModeEnabled(boolean actionModeEnabled) {
        this.actionModeEnabled = actionModeEnabled;
    }

    public void setOnActionModeListener(OnActionModeListener listener) {
        this.listener = listener;
    }

    public void notifyEditContentData() {
        if (listener != null) {
            listener.onEditContentData();
        }
    }

    public void notifyDeleteContentData() {
        if (listener != null) {
            listener.onDeleteContentData();
        }
    }

    public void finishEditMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * The item argument is not read. The title comes from the adapter's selection count, and a
     * count of zero closes the mode.
     */
    public void onUpdateEditMode(PlaylistItem item) {
        int listSize = getCurrentAdapter().getSelectedItems().size();
        if (actionMode != null) {
            actionMode.setTitle(Integer.toString(listSize));
            if (listSize == 0) {
                actionMode.finish();
            }
        }
    }

    /**
     * Reselects rows by id, for example after a restart with edit mode restored.
     */
    public void setSelectedItems(int[] selected) {
        for (int id : selected) {
            getCurrentAdapter().setSelected(id);
        }
    }

    /**
     * Implemented by the host activity to carry out the edit and delete actions chosen in the
     * action mode.
     */
    public interface OnActionModeListener {
        void onEditContentData();

        void onDeleteContentData();
    }

    /**
     * Both managers come from singletons bound to the application context. getActivity() must be
     * non-null, so the fragment must be attached.
     */
    public final IMusicPlayer getAudioManager() {
        return MusicPlayer.getInstance(getActivity().getApplicationContext());
    }

    public final IPlaylistManager getPlaylistManager() {
        return PlaylistManager.getInstance(getActivity().getApplicationContext());
    }

    public void setPlaylistIdentifier(int playlistIdentifier) {
        this.playlistIdentifier = playlistIdentifier;
    }
}
