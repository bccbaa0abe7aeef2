/*
 * Holds every playlist loaded by MusicLoader, with the main playlist at index 0. It tracks the
 * selection as a playlist index, where MAIN_PLAYLIST means index 0, plus a song index into that
 * playlist. The shuffle flag decides whether song lookups use each playlist's shuffled or original
 * order. Selection and removal changes are published as three Rx streams that the music player
 * listens to: the selected song position, whether it is the last song, and whether the selected
 * playlist was deleted. A single instance is shared through getInstance.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

import android.content.Context;

import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.regular.control_center.media.audio.MusicLoader;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;
import com.valsaren.android.regular.control_center.media.misc.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class PlaylistManager implements IPlaylistManager {

    private static final String TAG = "PlaylistManager";
    private Context context;

    public static final int START_POSITION = 0;
    /**
     * Sentinel for the main playlist; getPlaylist maps it to index 0.
     */
    public static final int MAIN_PLAYLIST = -1;
    /**
     * Step the music player uses to move between songs.
     */
    static final int STEP = 1;


    private List<Playlist> allPlaylist;
    private boolean isShuffled;
    private boolean isRepeated;

    private int currentSongPosition = START_POSITION;
    /**
     * Starts on the main playlist.
     */
    private int currentPlaylistPosition = MAIN_PLAYLIST;
    private PublishSubject<Integer> currentSongPositionEvent = PublishSubject.create();
    /**
     * Seeded with false and updated whenever the selection or the length of the selected list
     * changes; a new subscriber gets the current value.
     */
    private BehaviorSubject<Boolean> currentSongLastInPlaylistEvent = BehaviorSubject.create(false);
    private PublishSubject<Boolean> deletedSelectedPlaylistEvent = PublishSubject.create();


    private static PlaylistManager sInstance;

    /**
     * Not synchronized; later calls reuse the first instance and its Context.
     */
    public static PlaylistManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlaylistManager(context);
        }
        return sInstance;
    }

    private PlaylistManager(Context context) {
        this.context = context;
        allPlaylist = MusicLoader.loadAllPlaylist(context);
        // Publishes the starting last-song state: with one song in the main playlist, 1 - 0 == 1
        // gives true.
        currentSongLastInPlaylistEvent.onNext(isLastSongInPlaylist(currentSongPosition));
    }

    @Override
    public void setSelectedSong(int position) {
        // Rejects a position at or past the end of the selected list: with 4 songs, position 4
        // throws. The last-song flag is published before the position event.
        if (getSelectedPlaylistSongs().length <= position) {
            throw new IndexOutOfBoundsException("Setting wrong song position");
        }
        this.currentSongPosition = position;
        currentSongLastInPlaylistEvent.onNext(isLastSongInPlaylist(currentSongPosition));
        currentSongPositionEvent.onNext(position);
    }

    @Override
    public void setSelectedSong(int songPosition, int playlistPosition) {
        // MAIN_PLAYLIST (-1) passes this check and selects the main playlist.
        if (allPlaylist.size() <= playlistPosition) {
            throw new IndexOutOfBoundsException("Setting wrong playlist position");
        }
        this.currentPlaylistPosition = playlistPosition;
        setSelectedSong(songPosition);
    }

    @Override
    public int getSelectedSongPosition() {
        return currentSongPosition;
    }

    @Override
    public int getSelectedPlaylistPosition() {
        return currentPlaylistPosition;
    }

    @Override
    public void addPlaylist(Playlist playlist) {
        // Duplicates are detected with Playlist.equals and ignored.
        if (!allPlaylist.contains(playlist))
            allPlaylist.add(playlist);
    }

    @Override
    public void removePlaylist(int position) {
        // the main playlist is stored at index 0
        if (position == 0) {
            LOG.E(TAG, "Fail to delete main playlist");
            return;
        }
        // Deleting the selected playlist announces it, then moves the selection to the first song
        // at index 0. Deleting a playlist before the selected one shifts the index down, e.g.
        // selected 3 and removing 1 leaves 2. The false event follows in every case, then the
        // playlist is removed.
        if (currentPlaylistPosition == position) {
            deletedSelectedPlaylistEvent.onNext(true);
            setSelectedSong(START_POSITION, 0);
        } else if (position < currentPlaylistPosition) {
            currentPlaylistPosition--;
        }
        deletedSelectedPlaylistEvent.onNext(false);
        allPlaylist.remove(position);
    }

    @Override
    public void removeSong(int songPosition, int playlistPosition) {
        // Compares playlist objects, so selecting through MAIN_PLAYLIST and through index 0 count
        // as the same playlist.
        boolean isSelectedPlaylist = getPlaylist(playlistPosition) == getSelectedPlaylist();
        if (songPosition == currentSongPosition && isSelectedPlaylist) {
            // TODO: add magic or what to do when deleting selected song
            setSelectedSong(START_POSITION, MAIN_PLAYLIST);
        }
        // After the removal, an earlier song shifts the selected index down: selected 5 and
        // removing 2 leaves 4. No position event is emitted for this shift.
        getPlaylist(playlistPosition).removeSong(songPosition);
        if (isSelectedPlaylist) {
            if (songPosition < currentSongPosition) {
                currentSongPosition--;
            }
            currentSongLastInPlaylistEvent.onNext(isLastSongInPlaylist(currentSongPosition));
        }
    }

    @Override
    public void setRepeat(boolean isRepeat) {
        this.isRepeated = isRepeat;
    }

    @Override
    public boolean isRepeated() {
        return isRepeated;
    }

    @Override
    public void setShuffled(boolean isShuffled) {
        this.isShuffled = isShuffled;
    }

    @Override
    public boolean isShuffled() {
        return isShuffled;
    }

    @Override
    public void refreshPlaylists(Context context) {
        checkRefreshedData(MusicLoader.loadAllPlaylist(context));
    }

    /**
     * @return false if there is no songs at main playlist
     */
    @Override
    public boolean isHaveSongs() {
        // Checks only the main playlist's original order, whatever the shuffle flag or the
        // selected playlist.
        return !getMainPlaylist().getOriginalPlaylist().isEmpty();
    }

    @Override
    public Song getSelectedSong() {
        // An empty selected list yields null, and an index past its end throws.
        Song[] songs = getPlaylistSongs(currentPlaylistPosition);
        if (songs.length == 0)
            return null;
        if (songs.length <= currentSongPosition) {
            throw new IndexOutOfBoundsException("Songs count " + songs.length + " <= " + currentSongPosition);
        }
        return songs[currentSongPosition];
    }

    @Override
    public Playlist getSelectedPlaylist() {
        return getPlaylist(currentPlaylistPosition);
    }

    @Override
    public Song[] getSelectedPlaylistSongs() {
        return getPlaylistSongs(currentPlaylistPosition);
    }

    @Override
    public Song[] getPlaylistSongs(int position) {
        Playlist playlist = getPlaylist(position);
        List<Song> list;
        // The same index can name different songs depending on the shuffle flag.
        if (isShuffled()) {
            list = playlist.getShuffledPlaylist();
        } else {
            list = playlist.getOriginalPlaylist();
        }
        return list.toArray(new Song[list.size()]);
    }

    @Override
    public Playlist[] getAllPlaylists() {
        List<Playlist> list = new ArrayList<>(allPlaylist);
        // MAIN_PLAYLIST + 1 is 0, and remove(int) removes by index, so the copy drops the main
        // playlist.
        list.remove(MAIN_PLAYLIST + 1);
        return list.toArray(new Playlist[list.size()]);
    }

    @Override
    public Playlist getMainPlaylist() {
        return getPlaylist(MAIN_PLAYLIST);
    }

    @Override
    public Observable<Integer> currentSongUpdaterEvent() {
        // Position events are delivered on the main thread.
        return currentSongPositionEvent.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> currentSongLastInPlaylistEvent() {
        return currentSongLastInPlaylistEvent;
    }

    @Override
    public Observable<Boolean> deletedSelectedPlaylistEvent() {
        return deletedSelectedPlaylistEvent;
    }

    @Override
    public File getAlbumArtFile(Context context) {
        return AudioUtils.getAlbumArtFile(context, getSelectedSong());
    }

    private Playlist getPlaylist(int position) {
        // An empty list throws, since the main playlist is expected at index 0.
        if (allPlaylist.isEmpty())
            throw new RuntimeException("Main playlist not set at first position");

        if (position == MAIN_PLAYLIST)
            return allPlaylist.get(0);

        if (allPlaylist.size() <= position) {
            throw new IndexOutOfBoundsException("playlist count " + allPlaylist.size() + " <= " + position);
        }
        return allPlaylist.get(position);
    }

    private void checkRefreshedData(List<Playlist> allPlaylists) {
        // TODO: check if we need to add checking logic
    }

    private boolean isLastSongInPlaylist(int position) {
        Song[] songs = getSelectedPlaylistSongs();
        // True only for the final index of the selected list: with 5 songs, position 4 gives 5 - 4
        // == 1. An empty list at position 0 gives false.
        return songs.length - position == 1;
    }
}
