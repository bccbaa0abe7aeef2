/*
 * Backs a RecyclerView playlist of folder and song rows, creating a FolderItemView or SongItemView
 * from each item's type and drawing the item in a view holder. The holder turns clicks into
 * selection toggles in edit mode or into folder and song callbacks otherwise, and a long click in
 * default mode asks the listener to enter edit mode. Selection is kept both as a flag on each item
 * and as positions in a MultiSelector, and the selecting methods update both.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.media.action_mode.ActivityMode;
import com.valsaren.android.regular.control_center.media.action_mode.MultiSelector;
import com.valsaren.android.regular.control_center.media.elements.Album;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.FolderItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.PlaylistItem;
import com.valsaren.android.regular.control_center.media.elements.playlist.content.SongItem;
import com.valsaren.android.regular.control_center.media.misc.PatternHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    /**
     * View type codes matched against each item's type field; onCreateViewHolder throws for any
     * other code.
     */
    public static final int FOLDER = 0x00;
    public static final int SONG = 0x01;

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener, PlaylistItemView.OnPlayPauseListener {

        protected PlaylistItemView view;
        protected PlaylistItem item;
        protected boolean isSelectable;
        /**
         * Position at the last bind; click handlers overwrite it with getAdapterPosition because
         * rows shifted by removeItem or addItem are not rebound and would keep a stale value.
         */
        protected int position;

        public ViewHolder(PlaylistItemView itemView) {
            super(itemView);
            this.view = itemView;
            this.view.setOnClickListener(this);
            this.view.setOnPlayPauseListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Long clicks are registered only while the adapter is selectable; onBindViewHolder calls
         * this on every bind, so a recycled holder picks up the current setting.
         */
        public void setSelectable(boolean selectable) {
            isSelectable = selectable;
            if (selectable) {
                view.setOnLongClickListener(this);
            } else {
                view.setOnLongClickListener(null);
            }
        }

        public void setSelected(boolean selectable) {
            view.setSelected(selectable);
        }

        public void put(PlaylistItem item) {
            this.item = item;
            view.setSelected(item.isSelected());
            loadDataFrom(item);
        }

        @Override
        public void onClick(View v) {

            // A never-bound holder has no item, and getAdapterPosition gives NO_POSITION while the
            // row is being removed or a full data change is pending; both cases ignore the click.
            if (item == null) {
                return;
            }

            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            position = adapterPosition;

            if (currentMode == ActivityMode.Edit) {
                if (item.getId() == PlaylistItem.DEFAULT_FOLDER) {
                    return;
                }

                // Both calls read the old flag before the second flips it, so view and item end up
                // in the same state; the selector then gets the new value and the listener is told
                // last.
                view.setSelected(!item.isSelected());
                item.setSelected(!item.isSelected());
                selector.setItemChecked(position, item.isSelected());
                notifyUpdateEditMode(item);
            } else {
                // Outside edit mode the cast follows the item's own type, so folders reach
                // onFolderClick and songs onSongClick.
                switch (item.getType()) {
                    case Folder:
                        notifyFolderClick((FolderItem) item, position);
                        break;
                    case Song:
                        notifySongClick((SongItem) item, position);
                        break;
                }
            }
        }

        @Override
        public void onPlayPause() {
            if (toggleListener != null) {
                toggleListener.onPlayPause();
            }
        }

        /**
         * Both branches set title, subtitle, icon and folder flag, so nothing from a previous item
         * stays visible in the reused view.
         */
        protected void loadDataFrom(PlaylistItem item) {
            if (item == null) {
                return;
            }

            switch (item.getType()) {
                case Folder:
                    FolderItem folderItem = (FolderItem) item;

                    if (folderItem.getId() != PlaylistItem.DEFAULT_FOLDER) {
                        view.setTitle(folderItem.getName());
                        view.setIcon(R.drawable.playlist_default_icon);
                        // Regular folders show their date, formatted by PatternHelper, as
                        // subtitle; the default folder gets an empty one.
                        String subtitle = PatternHelper.getDate(folderItem.getDate());
                        view.setSubitle(subtitle);
                        view.setFolder(true);
                    } else {
                        view.setTitle(folderItem.getName());
                        view.setIcon(R.drawable.playlist_all_songs_icon);
                        view.setSubitle("");
                        view.setFolder(true);
                    }

                    // Runs after the icon choice above, so a current and playing folder shows the
                    // played icon; a current but paused folder keeps its normal icon.
                    if (folderItem.isCurrentPlaying() && folderItem.isPlaying()) {
                        view.setIcon(R.drawable.playlist_played_icon);
                    }
                    break;
                case Song:
                    SongItem songItem = (SongItem) item;

                    // An empty or null album art path falls back to the placeholder resource;
                    // otherwise the file is loaded through the view's Picasso overload.
                    String albumArt = Album.getAlbumArt(
                            view.getContext(),
                            songItem.getAlbumId()
                    );

                    if (TextUtils.isEmpty(albumArt)) {
                        view.setIcon(R.drawable.cover_placeholder);
                    } else {
                        File file = new File(albumArt);
                        view.setIcon(file);
                    }

                    view.setTitle(songItem.getSongName());
                    view.setSubitle(songItem.getArtist());
                    view.setFolder(false);

                    // The sub icon shows the opposite action: play while paused, pause while
                    // playing; non-current rows hide it, which also clears it from a recycled row.
                    if (songItem.isCurrentPlaying()) {
                        view.setSubIcon(!songItem.isPlaying() ?
                                R.drawable.ic_play_arrow_white_48dp :
                                R.drawable.ic_pause_white_48dp
                        );
                        view.setSubIconVisibility(true);
                    } else {
                        view.setSubIconVisibility(false);
                    }
                    break;
            }
        }

        /**
         * Returns false, leaving the event unconsumed, for unbound rows, removed rows and the
         * default folder. Otherwise the row is always selected, never toggled: default mode asks
         * the listener to enter edit mode, edit mode reports the update.
         */
        @Override
        public boolean onLongClick(View v) {
            if (item == null) {
                return false;
            }

            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            position = adapterPosition;

            if (item.getId() == PlaylistItem.DEFAULT_FOLDER) {
                return false;
            }

            switch (currentMode) {
                case Default:
                    view.setSelected(true);
                    item.setSelected(true);
                    selector.setItemChecked(position, true);
                    notifyChangeUIMode(ActivityMode.Edit);
                    break;
                case Edit:
                    view.setSelected(true);
                    item.setSelected(true);
                    selector.setItemChecked(position, true);
                    notifyUpdateEditMode(item);
                    break;
            }
            return true;
        }
    }

    /**
     * The adapter keeps the list it is given, not a copy, so addItem and removeItem also change
     * the caller's list.
     */
    private List<PlaylistItem> data = new ArrayList<>();
    private boolean selectable;

    /**
     * Selected positions, kept alongside the items' own flags; isSelected and removeSelected read
     * this, getSelectedItems reads the flags.
     */
    private MultiSelector selector = new MultiSelector();
    private MultiSelector playing = new MultiSelector();

    private PlaylistItemView.OnPlayPauseListener toggleListener;
    private OnPlaylistItemClickListener listener;
    private ActivityMode currentMode = ActivityMode.Default;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlaylistAdapter(List<PlaylistItem> data, boolean isSelectable) {
        load(data);
        this.selectable = isSelectable;
    }

    @Override public PlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaylistItemView view = null;

        switch (viewType) {
            case FOLDER:
                view = new FolderItemView(parent.getContext());
                break;
            case SONG:
                view = new SongItemView(parent.getContext());
                break;
        }

        if (view == null) {
            throw new RuntimeException("Type for item not found");
        }

        return new PlaylistAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null entry leaves the holder's old content in place, but position and long-click
        // registration are still refreshed.
        PlaylistItem item = data.get(position);

        if (item != null) {
            viewHolder.put(item);
            viewHolder.setSelected(item.isSelected());
        }

        viewHolder.setPosition(position);
        viewHolder.setSelectable(selectable);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Mode changes here trigger no redraw; they only affect how the next click or long click is
     * handled.
     */
    public void setCurrentUIMode(ActivityMode mode) {
        this.currentMode = mode;
    }

    public void setData(List<PlaylistItem> data) {
        load(data);
        notifyDataSetChanged();
    }

    public int getItemPosition(PlaylistItem item) {
        return data.indexOf(item);
    }

    public void removeItem(PlaylistItem item) {
        removeItem(getItemPosition(item));
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(PlaylistItem item) {
        data.add(item);
        notifyItemInserted(data.indexOf(item));
    }

    /**
     * Collects list positions, not item ids: each selected item is looked up with indexOf in list
     * order, so selections at rows 1 and 4 give [1, 4].
     */
    public List<Integer> getSelectedItemsId() {
        List<Integer> itemsId = new ArrayList<>();
        List<PlaylistItem> items = getSelectedItems();

        for (PlaylistItem item : items) {
            itemsId.add(data.indexOf(item));
        }

        return itemsId;
    }

    public List<PlaylistItem> getSelectedItems() {
        List<PlaylistItem> items = new ArrayList<>();

        for (PlaylistItem item : data) {
            if (item.isSelected()) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * A size change replaces the whole list and redraws everything. With equal sizes, the new item
     * at each position is swapped in and its row redrawn when its id, its name under the same id,
     * or either playing flag differs; old [1 "Rock", 2 "Jazz"] and new [1 "Pop", 2 "Jazz"] replace
     * only row 0.
     */
    public void callForUpdate(List<PlaylistItem> data) {
        if (this.data.size() < data.size() || this.data.size() > data.size()) {
            setData(data);
            return;
        }

        for (PlaylistItem item : this.data) {
            int position = this.data.indexOf(item);
            PlaylistItem newItem = data.get(position);

            if (newItem.getId() != item.getId()) {
                this.data.set(position, newItem);
                notifyItemChanged(position);
            }

            if (!TextUtils.equals(newItem.getName(), item.getName()) &&
                    newItem.getId() == item.getId()) {
                this.data.set(position, newItem);
                notifyItemChanged(position);
            }

            if (newItem.isPlaying() != item.isPlaying() ||
                    newItem.isCurrentPlaying() != item.isCurrentPlaying()) {
                this.data.set(position, newItem);
                notifyItemChanged(position);
            }
        }
    }

    protected void load(List<PlaylistItem> data) {
        this.data = data;
    }

    public void clearSelections() {
        selector.clearSelections();

        for (PlaylistItem item : this.data) {
            int position = this.data.indexOf(item);
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(position);
            }
        }
    }

    public boolean isSelected(int position) {
        return selector.isItemSelected(position);
    }

    public void removeSelected() {
        // The selector gives positions highest first, so each removal leaves the remaining
        // positions valid; they are cleared afterwards, as none of them is valid any more.
        for (int i = 0, s = selector.getSelectedItems().size() - 1; i <= s; i++) {
            removeItem(selector.getSelectedItems().get(i).intValue());
        }
        selector.clearSelections();
    }

    public void setDefaultMode() {
        this.currentMode = ActivityMode.Default;
    }

    /**
     * Redraws every row so each bound holder re-runs setSelectable and adds or drops its
     * long-click listener.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setEditMode() {
        this.currentMode = ActivityMode.Edit;
    }

    /**
     * Clears the current-playing flag on every row that had it, redrawing each at once, then flags
     * the given row and posts its redraw to the main handler; with row 2 current,
     * setNextItemPlay(5) redraws row 2 now and row 5 later.
     */
    public void setNextItemPlay(int position) {
        for (PlaylistItem item : this.data) {
            int currentPosition = this.data.indexOf(item);

            if (item.isCurrentPlaying()) {
                item.setCurrentPlaying(false);
                notifyItemChanged(currentPosition);
            }
        }

        if (data.isEmpty()) {
            return;
        }

        data.get(position).setCurrentPlaying(true);
        handler.post(() -> notifyItemChanged(position));
    }

    /**
     * Sets only this row's playing flag; other rows keep theirs, and the redraw is posted like in
     * setNextItemPlay.
     */
    public void setPlayPause(boolean isPlaying, int position) {
        data.get(position).setPlaying(isPlaying);
        handler.post(() -> notifyItemChanged(position));
    }

    /**
     * Positions at or past the end are ignored; selects both the item flag and the selector entry
     * without telling the listener.
     */
    public void setSelected(int position) {
        if (position >= data.size()) {
            return;
        }

        PlaylistItem item = data.get(position);

        if (item != null) {
            item.setSelected(true);
            selector.setItemChecked(position, true);
            notifyItemChanged(position);
        }
    }

    public void setOnPlayPauseClickListener(PlaylistItemView.OnPlayPauseListener listener) {
        this.toggleListener = listener;
    }

    public void setOnPlaylistItemClickListener(OnPlaylistItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyFolderClick(FolderItem item, int position) {
        if (listener != null) {
            listener.onFolderClick(item, position);
        }
    }

    public void notifySongClick(SongItem item, int position) {
        if (listener != null) {
            listener.onSongClick(item, position);
        }
    }

    /**
     * The mode is switched only when a listener is set, and only after it has been told.
     */
    public void notifyChangeUIMode(ActivityMode mode) {
        if (listener != null) {
            listener.onChangeUIMode(mode);
            currentMode = mode;
        }
    }

    public void notifyUpdateEditMode(PlaylistItem item) {
        if (listener != null) {
            listener.onUpdateEditMode(item);
        }
    }

    public interface OnPlaylistItemClickListener {
        void onFolderClick(FolderItem item, int pos);
        void onSongClick(SongItem item, int pos);
        void onChangeUIMode(ActivityMode mode);
        void onUpdateEditMode(PlaylistItem item);
    }
}
