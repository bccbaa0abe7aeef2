/*
 * Plays the songs selected in the shared playlist manager through one Android MediaPlayer, kept as
 * a process-wide singleton. Selection changes arrive as playlist manager events, debounced and
 * handled on the main thread. Each one reloads the player through requestValidMusicPlayer(true)
 * and resetValidPlayer, and the prepared listener starts playback via onPlay once asynchronous
 * preparation finishes. onPlay takes audio focus through the music manager, starts the player and
 * starts a one-second ticker that pushes AudioInfo to the callback; pause, stop and
 * resetValidPlayer clear that ticker. Playback state is published through a behavior subject of
 * AudioInfo, and the completion listener advances, stops or restarts according to the repeat and
 * last-song flags.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.regular.control_center.media.elements.Song;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("deprecation")
public class MusicPlayer implements IMusicPlayer {

    private static final String TAG = "MusicPlayer";

    /**
     * Created on the first getInstance call and kept from then on, together with the first Context
     * passed in.
     */
    private static MusicPlayer sInstance;

    private MediaPlayer player;
    /**
     * Set true only in onPlay after start(), and cleared by pause, stop and resetValidPlayer. The
     * prepared listener starts playback only while it is false.
     */
    private boolean isAudioPlaying = false;
    /**
     * True once a player has been created and given a data source, which is before preparation
     * finishes. Cleared when loading the file throws IOException or when stop releases the player.
     */
    private boolean isValidPlayer = false;

    /**
     * Mirrors the playlist manager's last-song event; the completion listener uses it to choose
     * between wrapping, stopping and advancing.
     */
    private volatile boolean isLastSongInPlaylist = false;
    private boolean isCompletion = false;

    /**
     * Set from the deleted-selected-playlist event; while true, selection changes do not reload
     * the player.
     */
    private boolean isDeletedPlaylistThatPlaying = false;
    /**
     * Local copy of the selected song index; nextSong and previousSong step it, and the position
     * event overwrites it.
     */
    private int currentSongPosition = 0;

    /**
     * Seeded with defaultInfo, so a new subscriber immediately receives the last published state.
     */
    private BehaviorSubject<AudioInfo> updateCurrentAudioFileEvent;
    private AudioInfo defaultInfo;
    /**
     * Holds the one-second ticker subscriptions added by onPlay; clear() unsubscribes them but
     * keeps the container usable for later adds.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Cold interval: each subscription starts its own count, one tick per second, delivered on the
     * main thread.
     */
    private Observable<Long> updateCurrentAudioEvent = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    /**
     * Emits when a selection change loads a new song into a valid player.
     */
    private PublishSubject<AudioInfo> changeToNextAudioFileEvent = PublishSubject.create();

    private final IMusicManager musicManager;
    private IPlaylistManager playlistManager;
    private Context context;


    private Callback callback;

    private MusicPlayer(Context context) {
        this.context = context;
        musicManager = new MusicManager(this, context);
        defaultInfo = new AudioInfo(isAudioPlaying);
        updateCurrentAudioFileEvent = BehaviorSubject.create(defaultInfo);

        // The player starts from the playlist manager's current song selection.
        playlistManager = getPlaylistManager(context);
        currentSongPosition = playlistManager.getSelectedSongPosition();
        final MusicPlayer player = this;
        // Each of the three streams is debounced by 25 ms, so a burst of emissions collapses to
        // its last value, and is handled on the main thread where player state is changed.
        playlistManager.currentSongUpdaterEvent()
                .debounce(25, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> LOG.E(TAG, "Failed in currentSongUpdaterEvent event"))
                .doOnNext(songPosition -> player.updateCurrentAudioSong(songPosition))
                .doOnNext(songPosition -> LOG.D(TAG, "song new position " + Integer.toString(songPosition)))
                .subscribe();

        playlistManager.currentSongLastInPlaylistEvent()
                .debounce(25, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> LOG.E(TAG, "Failed in currentSongLastInPlaylistEvent event"))
                .doOnNext(lastInPlaylist -> isLastSongInPlaylist = lastInPlaylist)
                .doOnNext(lastInPlaylist -> LOG.D(TAG, lastInPlaylist ? "selected song last in playlist" : "selected song not last in playlist"))
                .subscribe();

        playlistManager.deletedSelectedPlaylistEvent()
                .debounce(25, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> LOG.E(TAG, "Failed in deletedSelectedPlaylistEvent event"))
                .doOnNext(deletedSelected -> isDeletedPlaylistThatPlaying = deletedSelected)
                .doOnNext(deletedSelected -> LOG.D(TAG, deletedSelected ? "deleted selected playlist" : "deleted playlist"))
                .subscribe();
    }

    /**
     * Not synchronized; later calls return the existing instance and ignore their Context.
     */
    public static MusicPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicPlayer(context);
        }
        return sInstance;
    }

    @Override
    public void play() {
        // Captured before requestValidMusicPlayer may build a player, so a fresh player can be
        // told apart from one that already existed.
        boolean isNewPlayer = player == null;
        if (requestValidMusicPlayer(false)) {
            if (player == null) {
                Log.e(TAG, "play method", new RuntimeException("Media player not initialize some how"));
                return;
            }
            // A newly built player is still preparing; its prepared listener starts playback.
            if (!isNewPlayer)
                onPlay(player);
        }
    }

    private void onPlay(MediaPlayer player) {
        // Only when focus was not held and the request succeeds are forceMusicStop and the
        // broadcast receiver setup called. If focus is refused, nothing plays.
        if (!musicManager.isAudioFocusGranted() && musicManager.requestAudioFocus()) {
            musicManager.forceMusicStop();
            musicManager.setupBroadcastReceiver();
        }
        if (musicManager.isAudioFocusGranted()) {
            player.start();
            isAudioPlaying = true;
            // Each tick builds a fresh AudioInfo from the player's current position and hands it
            // to the callback, if one is set.
            subscription.add(updateCurrentAudioEvent.observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {
                if (callback != null) {
                    AudioInfo audioInfo = createAudioInfo();
                    if (audioInfo != null)
                        callback.onUpdateAudioInfo(audioInfo);
                }
            }).subscribe());
            updateCurrentAudioFileEvent.onNext(createAudioInfo());
        }
    }

    /**
     * to call pause() music, have to make requestAudioFocus
     */
    @Override
    public void pause() {
        // Does nothing unless focus is held, audio is playing and the player is valid.
        if (musicManager.isAudioFocusGranted() && isAudioPlaying && isValidPlayer) {
            if (player == null) {
                Log.e(TAG, "pause method", new RuntimeException("Media player not initialize some how"));
                return;
            }
            player.pause();
            isAudioPlaying = false;
            // Stops the one-second ticker; onPlay starts a new one on resume.
            subscription.clear();
            musicManager.getState().setWasPlayingWhenTransientLoss(false);
            updateCurrentAudioFileEvent.onNext(createAudioInfo());
        }
    }

    /**
     * to call stop() music, have to make requestAudioFocus
     */
    @Override
    public void stop() {
        // Focus is requested first; if the request is refused, stop returns without touching the
        // player.
        if (!musicManager.requestAudioFocus()) {
            return;
        }

        if (musicManager.isAudioFocusGranted() && isAudioPlaying && isValidPlayer) {
            if (player == null) {
                Log.e(TAG, "stop method", new RuntimeException("Media player not initialize some how"));
                return;
            }
            player.stop();
            // The player is released and dropped, so the next play builds and prepares a new one.
            player.release();
            player = null;
            isValidPlayer = false;
            isAudioPlaying = false;
            musicManager.abandonAudioFocus();
            subscription.clear();
            musicManager.getState().setWasPlayingWhenTransientLoss(false);
        }
    }

    @Override
    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    @Override
    public void setRepeat(boolean isRepeat) {
        playlistManager.setRepeat(isRepeat);
    }

    @Override
    public boolean isRepeated() {
        return playlistManager.isRepeated();
    }

    @Override
    public void setShuffled(boolean isShuffled) {
        playlistManager.setShuffled(isShuffled);
        // The shuffled and original lists order songs differently, so the same song index may name
        // another song; the player is therefore reloaded with the newly selected one.
        resetValidPlayer();
    }

    @Override
    public boolean isShuffled() {
        return playlistManager.isShuffled();
    }

    @Override
    public void nextSong() {
        if (!playlistManager.isHaveSongs())
            return;
        // Wraps past the end: with 3 songs, position 2 becomes 3, which is not below 3, so it
        // returns to 0. setSelectedSong then emits the position event that reloads the player.
        currentSongPosition += PlaylistManager.STEP;
        Song[] songs = playlistManager.getSelectedPlaylistSongs();
        if (currentSongPosition >= songs.length) {
            currentSongPosition = PlaylistManager.START_POSITION;
        }
        playlistManager.setSelectedSong(currentSongPosition);
    }

    @Override
    public void previousSong() {
        if (!playlistManager.isHaveSongs())
            return;
        currentSongPosition -= PlaylistManager.STEP;
        Song[] songs = playlistManager.getSelectedPlaylistSongs();
        // Wraps below the start: with 3 songs, position 0 becomes -1 and is set to 3 - 1 = 2.
        if (currentSongPosition < PlaylistManager.START_POSITION) {
            currentSongPosition = songs.length - PlaylistManager.STEP;
        }
        playlistManager.setSelectedSong(currentSongPosition);
    }

    @Override
    public void lowerVolume() {
        if (isValidPlayer && player != null) {
            // Drops both channels to a tenth of full volume; restoreVolume sets them back to 1.
            player.setVolume(.1f, .1f);
        }
    }

    @Override
    public void restoreVolume() {
        if (isValidPlayer && player != null) {
            player.setVolume(1f, 1f);
        }
    }

    @Override
    public void setAudioFileDuration(int time) {
        // Moves playback to the given position in milliseconds; skipped when there is no valid
        // player.
        if (isValidPlayer && player != null)
            player.seekTo(time);
    }

    @Override
    public int getAudioFileDuration() {
        // Returns 0 when there is no valid player, instead of querying MediaPlayer.
        if (!isValidPlayer || player == null)
            return 0;
        return player.getDuration();
    }

    @Override
    public Observable<AudioInfo> updateCurrentAudioFileEvent() {
        // distinctUntilChanged drops consecutive values that AudioInfo.equals treats as equal.
        return updateCurrentAudioFileEvent
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public IMusicManager getAudioManager() {
        return musicManager;
    }

    @Override
    public Observable<AudioInfo> changeToNextAudioFileEvent() {
        return changeToNextAudioFileEvent;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
        // A newly set callback receives the current state at once when a valid player exists.
        if (this.callback != null && isValidPlayer) {
            AudioInfo audioInfo = createAudioInfo();
            if (audioInfo != null)
                this.callback.onUpdateAudioInfo(audioInfo);
        }
    }

    /**
     * Makes sure a prepared media player exists for the selected song.
     * Not thread safe.
     *
     * @param createNew reload the player with the currently selected song
     * @return whether the player is valid
     */
    private boolean requestValidMusicPlayer(boolean createNew) {
        // With no songs in the main playlist, the validity flag is left as it was.
        if (!playlistManager.isHaveSongs()) {
            LOG.E(TAG, "No songs at all");
            return false;
        }
        if (playlistManager.getSelectedSong() == null) {
            LOG.E(TAG, "Selected Song wrong");
            isValidPlayer = false;
            return false;
        }

        // Loads only when a reload is requested or no valid player exists; otherwise the current
        // player is kept and reported as valid.
        if (createNew || !isValidPlayer) {
            if (player == null) {
                player = new MediaPlayer();
                isValidPlayer = true;
                // isValidPlayer is set before loading so the IOException branch can clear it.
                // prepareAsync returns at once, and the prepared listener runs later.
                try {
                    player.setDataSource(playlistManager.getSelectedSong().path);
                    player.prepareAsync();
                } catch (IOException e) {
                    LOG.E(TAG, "Invalid audio file");
                    isValidPlayer = false;
                    player.release();
                    player = null;
                }
            }
            // On a requested reload, resetValidPlayer loads the selected song again; if that
            // succeeds, the new song is announced on changeToNextAudioFileEvent.
            if (isValidPlayer && createNew) {
                resetValidPlayer();
                if (isValidPlayer)
                    changeToNextAudioFileEvent.onNext(createAudioInfo());
            }
            if (player == null)
                return isValidPlayer;
            // Listeners are set again on every load. The prepared listener starts playback only
            // when nothing is marked as playing, which resetValidPlayer ensures.
            player.setOnPreparedListener(mp -> {
                if (!isAudioPlaying) {
                    onPlay(mp);
                }
            });
            player.setOnCompletionListener(mp -> {
                // Worked cases: with repeat on and the last song, nextSong wraps to the first
                // song; with repeat off and the last song, stop releases the player; when not on
                // the last song and playing, nextSong advances.
                if (isRepeated() && isLastSongInPlaylist) {
                    LOG.D(TAG, "next song while repeating");
                    nextSong();
                }
                if (!isRepeated() && isLastSongInPlaylist) {
                    LOG.D(TAG, "stop while last song");
                    stop();
                }
                if (!isLastSongInPlaylist && isAudioPlaying) {
                    LOG.D(TAG, "next song while playing");
                    nextSong();
                }
                // If playback is still marked as on but this player has stopped, it is started
                // again through onPlay.
                if (isAudioPlaying && !(mp.isPlaying())) {
                    onPlay(mp);
                }
                isCompletion = true;
            });
        }
        return isValidPlayer;
    }

    /**
     * Runs only with a valid player; it stops playback, releases focus and
     * prepares the selected song again, and the prepared listener then plays it.
     */
    private void resetValidPlayer() {
        if (isValidPlayer) {
            if (player == null) {
                throw new RuntimeException("Media player not initialize some how");
            }
            if (playlistManager.getSelectedSong() == null) {
                LOG.E(TAG, "Selected Song wrong");
                return;
            }
            // reset returns the MediaPlayer to its idle state, which setDataSource requires before
            // a new file can be loaded.
            player.reset();
            // Clearing the flag lets the prepared listener call onPlay, and abandoning focus means
            // onPlay requests focus anew.
            isAudioPlaying = false;
            subscription.clear();
            musicManager.abandonAudioFocus();
            musicManager.getState().setWasPlayingWhenTransientLoss(false);
            try {
                player.setDataSource(playlistManager.getSelectedSong().path);
                player.prepareAsync();
            } catch (IOException e) {
                LOG.E(TAG, "Invalid audio file");
                isValidPlayer = false;
                player.release();
                player = null;
            }
        }
    }

    private void updateCurrentAudioSong(int songPosition) {
        currentSongPosition = songPosition;
        // While the selected playlist is marked deleted, the new position is stored but the player
        // is neither reloaded nor reported.
        if (!isDeletedPlaylistThatPlaying)
            requestValidMusicPlayer(true);
        if (!isDeletedPlaylistThatPlaying && isValidPlayer && callback != null) {
            AudioInfo audioInfo = createAudioInfo();
            if (audioInfo != null)
                callback.onUpdateAudioInfo(audioInfo);
        }
    }

    private AudioInfo createAudioInfo() {
        // Without a valid player, the shared defaultInfo is returned. If the valid flag is set but
        // no player exists, null is returned, and callers skip it.
        if (!isValidPlayer) {
            return defaultInfo;
        }
        if (player == null) {
            return null;
        }
        // The main playlist sentinel is reported as START_POSITION, which is 0, the same index the
        // main playlist holds in the manager's list.
        int playlistPosition = (playlistManager.getSelectedPlaylistPosition() == PlaylistManager.MAIN_PLAYLIST)
                ? PlaylistManager.START_POSITION : playlistManager.getSelectedPlaylistPosition();
        Song song = playlistManager.getSelectedSong();
        // The song duration is narrowed to int, and the elapsed time comes from the player.
        AudioInfo audioInfo = new AudioInfo(
                song != null ? (int) song.duration : 0,
                player.getCurrentPosition(),
                playlistManager.getSelectedSongPosition(),
                playlistPosition,
                isAudioPlaying);
        return audioInfo;
    }

    private static IPlaylistManager getPlaylistManager(Context context) {
        return PlaylistManager.getInstance(context);
    }

}
