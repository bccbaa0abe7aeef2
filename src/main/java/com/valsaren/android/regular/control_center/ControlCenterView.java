/*
 * Drives a control-center screen that combines a master-volume slider, mute and quick-settings
 * controls, and a music player panel with play, skip, repeat, shuffle and seek controls.
 * onCreateView looks up the views, registers this object as the listener for most of them and
 * reads the current volume, mute and playback state into the widgets. While the screen is resumed,
 * player updates arrive both through an Rx stream and through a callback, and each one refreshes
 * the play icon, song text, progress and album art. Volume changes flow two ways: slider drags are
 * pushed to MasterVolumeHelper when the drag ends, and system setting changes come back through
 * onMasterVolumeLevelChanged. The host must call onResume before onPause or onDestroy, because
 * only onResume creates the subscription that those methods release.
 */
package com.valsaren.android.regular.control_center;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.system_helpers.MasterVolumeHelper;
import com.valsaren.android.regular.common.NavigationPage;
import com.valsaren.android.regular.control_center.media.elements.Song;
import com.valsaren.android.regular.control_center.media.misc.AudioUtils;
import com.valsaren.android.regular.control_center.media.new_impl.AudioInfo;
import com.valsaren.android.regular.control_center.media.new_impl.IMusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.IPlaylistManager;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;
import com.valsaren.android.regular.control_center.quick_settings.QuickSettingsController;
import com.valsaren.android.regular.control_center.quick_settings.QuickSettingsData;
import com.valsaren.android.regular.control_center.quick_settings.QuickSettingsView;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own listener for seek bars, clicks, touches, quick-settings refreshes and
 * master-volume changes, so most user input is routed by view id through onProgressChanged and
 * onClick.
 */
public class ControlCenterView extends BaseView
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener,
        QuickSettingsController.OnUpdateControlCenterListener, MasterVolumeHelper.OnMasterVolumeLevelChangedListener,
        NavigationPage {
    /**
     * Image levels passed to the mute button through setImageLevel: 0 while muted, 1 otherwise.
     */
    private static final int MUTE_ON = 0;
    private static final int MUTE_OFF = 1;

    /** Mute Sound */
    private ImageButton mMuteSound;

    /** Current master volume value in % */
    private int mCurrentMasterVolumeValue;

    /** Interval value in %, that user can edit master volume with */
    private int mInterval = 1;

    /** Quick settings controller and data */
    private QuickSettingsController mQuickSettingsController;
    /**
     * Obtained through QuickSettingsData.getInstance, so the mute flag and master volume stored
     * here are shared with any other code using that instance.
     */
    private QuickSettingsData mQuickSettingsData;

    /** Master volume helper */
    private MasterVolumeHelper masterVolumeHelper;

    /** Close button */
    private ImageButton mCloseCenter;

    /** QuickSettings view */
    private QuickSettingsView mQuickSettingsView;

    /**
     * Range is 0..100, set in onCreateView, so progress equals the volume percentage held in
     * mCurrentMasterVolumeValue.
     */
    private SeekBar mVolumeProgress;
    /**
     * Its max is the selected song's duration and its progress is the playback position, in the
     * same units as Song.duration.
     */
    private SeekBar mMusicProgress;
    /**
     * Shows the stop image while audio plays and the play image otherwise; see playPause.
     */
    private ImageView musicPlay;
    private ImageView musicNext;
    private ImageView musicPrevious;
    private TextView repeat;
    private TextView shuffle;
    private TextView playlist;
    /**
     * The parent containers are larger click targets that trigger the same actions as the controls
     * inside them.
     */
    private ViewGroup parentPlay;
    private ViewGroup parentPrevious;
    private ViewGroup parentNext;
    private ViewGroup parentShuffle;
    private ViewGroup parentRepeat;
    private ViewGroup parentPlaylist;

    private ImageView albumImage;
    private TextView musicName;
    private TextView currentTime;
    private TextView maxTime;
    private TextView albumName;
    private ViewGroup musicTextLayout;

    /**
     * Placeholder used by the no-argument updateAlbumArt while the album-art file loads or when
     * none is available.
     */
    private int defaultAlbumArt = R.drawable.cover_placeholder;
    /**
     * Both come from getInstance with the application context, so the player and playlist outlive
     * this view.
     */
    private IMusicPlayer mediaPlayer;
    private IPlaylistManager playlistManager;

    /**
     * Assigned in onResume and released in onPause and onDestroy.
     */
    private Subscription subscription;

    /**
     * May stay null; notifyOpenPlaylist checks it before calling.
     */
    private OnOpenPlaylistListener listener;

    /**
     * All three constructors only forward to BaseView; the fields are filled in later by
     * onCreateView.
     */
    public ControlCenterView(Context context) {
        super(context);
    }

    public ControlCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id looked up in onCreateView and initMediaPlayer.
        return R.layout.view_control_center;
    }

    @Override
    public void onCreateView(View view) {
        StatusBarUtils.setStatusBarPadding(view.findViewById(R.id.status_bar_view));

        masterVolumeHelper = new MasterVolumeHelper(getContext(), getHandler());
        mQuickSettingsController = new QuickSettingsController(getContext().getApplicationContext());
        // The application context is handed to the shared player and playlist instances so they
        // are not tied to this view's context.
        playlistManager = PlaylistManager.getInstance(getContext().getApplicationContext());
        mediaPlayer = MusicPlayer.getInstance(getContext().getApplicationContext());

        // Init QuickSettings View
        mQuickSettingsView = (QuickSettingsView) view.findViewById(R.id.quick_settings_view);
        // QuickSettingsView calls back onUpdateControlCenter, which refreshes the mute icon.
        mQuickSettingsView.setOnUpdateControlCenterListener(this);

        mQuickSettingsData = QuickSettingsData.getInstance();

        // Init click listeners
        view.findViewById(R.id.min_volume).setOnClickListener(this);
        view.findViewById(R.id.max_volume).setOnClickListener(this);
        mMuteSound = (ImageButton) view.findViewById(R.id.control_center_mute);
        view.findViewById(R.id.parent_mute).setOnClickListener(this);
        mMuteSound.setOnClickListener(this);

        // Init close button
        mCloseCenter = (ImageButton) view.findViewById(R.id.control_center_close);
        // Close clicks are handled by QuickSettingsView itself, not by this class's onClick.
        view.findViewById(R.id.parent_close).setOnClickListener(mQuickSettingsView);
        mCloseCenter.setOnClickListener(mQuickSettingsView);

        // Init seekbar
        mVolumeProgress = (SeekBar) view.findViewById(R.id.seekBar);
        mVolumeProgress.setOnSeekBarChangeListener(this);
        // The touch listener stops a scrolling parent from taking over a drag on the slider.
        mVolumeProgress.setOnTouchListener(this);
        mVolumeProgress.setMax(100);

        // Init master volume helper
        masterVolumeHelper = new MasterVolumeHelper(getContext(), new Handler());
        masterVolumeHelper.setOnMasterVolumeLevelChangedListener(this);
        // Passing true also observes descendant URIs, so a change to any system setting reaches
        // the helper, which reports volume through onMasterVolumeLevelChanged; onDestroy
        // unregisters it.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                masterVolumeHelper);

        // Runs last because initMediaPlayer reads playlistManager and mediaPlayer, which are
        // assigned above.
        initMediaPlayer(view);
    }

    /**
     * Seeking is disabled while no song is selected, so the music slider cannot send positions for
     * nothing.
     */
    public void updateMusicProgress() {
        if(playlistManager.getSelectedSong()==null){
            mMusicProgress.setEnabled(false);
        } else {
            mMusicProgress.setEnabled(true);
        }
    }

    /**
     * Wires the music controls to this object, then syncs shuffle, repeat, seek state, album art,
     * song text and the play icon with the player's current state.
     */
    private void initMediaPlayer(View view) {
        mMusicProgress = (SeekBar) view.findViewById(R.id.seekBar_music);
        mMusicProgress.setOnSeekBarChangeListener(this);
        mMusicProgress.setOnTouchListener(this);


        musicPlay = (ImageView) view.findViewById(R.id.music_play_arrow);
        musicNext = (ImageView) view.findViewById(R.id.next);
        musicPrevious = (ImageView) view.findViewById(R.id.previous);
        repeat = (TextView) view.findViewById(R.id.music_repeat);
        repeat.setOnClickListener(this);
        shuffle = (TextView) view.findViewById(R.id.music_shuffle);
        shuffle.setOnClickListener(this);
        playlist = (TextView) view.findViewById(R.id.music_playlist);
        playlist.setOnClickListener(this);
        parentPlay = (ViewGroup) view.findViewById(R.id.parent_play);
        parentPrevious = (ViewGroup) view.findViewById(R.id.parent_previous);
        parentNext = (ViewGroup) view.findViewById(R.id.parent_next);
        parentShuffle = (ViewGroup) view.findViewById(R.id.parent_shuffle);
        parentRepeat = (ViewGroup) view.findViewById(R.id.parent_repeat);
        parentPlaylist = (ViewGroup) view.findViewById(R.id.parent_playlist);

        parentPlay.setOnClickListener(this);
        parentPrevious.setOnClickListener(this);
        parentNext.setOnClickListener(this);
        parentShuffle.setOnClickListener(this);
        parentRepeat.setOnClickListener(this);
        parentPlaylist.setOnClickListener(this);

        albumImage = (ImageView) view.findViewById(R.id.music_album_image);
        musicName = (TextView) view.findViewById(R.id.music_name);
        albumName = (TextView) view.findViewById(R.id.album_name);
        currentTime = (TextView) view.findViewById(R.id.current_music_time);

        maxTime = (TextView) view.findViewById(R.id.max_music_time);

        updateShuffleTextColor();
        updateRepeatTextColor();
        updateMusicProgress();
        updateAlbumArt(R.drawable.cover_placeholder);
        updateSongInfo(playlistManager.getSelectedSong());
        playPause(mediaPlayer.isAudioPlaying());
    }

    /**
     * Set image for Mute button, based on the muted state
     */
    private void setImageMute() {
        // Level 0 (MUTE_ON) when the shared data says muted, 1 (MUTE_OFF) otherwise.
        mMuteSound.setImageLevel(mQuickSettingsData.isIsMuted() ? MUTE_ON : MUTE_OFF);
    }

    private void muteChangingLevel() {
        // Only flips the shared flag and redraws the icon; nothing here calls MasterVolumeHelper.
        mQuickSettingsData.setIsMuted(!mQuickSettingsData.isIsMuted());

        setImageMute();
    }

    /**
     * With no song, clears the title and artist text. With a song, sets the slider max to the
     * duration, rewinds progress to 0, shows "00:00" as the current time and the formatted
     * duration as the maximum.
     */
    private void updateSongInfo(Song song) {
        if (song == null) {
            ViewUtils.setViewText(musicName, "");
            ViewUtils.setViewText(albumName, "");
        } else {
            mMusicProgress.setMax((int) song.duration);
            mMusicProgress.setProgress(0);
            String time = AudioUtils.converTime((int) song.duration);
            ViewUtils.setViewText(musicName, song.title);
            ViewUtils.setViewText(albumName, song.artist);
            ViewUtils.setViewText(currentTime, "00:00");
            ViewUtils.setViewText(maxTime, time);
        }
    }

    /**
     * Moves the music slider to lastDuration out of fullDuration. A zero position leaves the
     * current-time text as it is, for example the "00:00" written by updateSongInfo.
     */
    private void checkCurrentTime(int fullDuration, int lastDuration) {
        mMusicProgress.setMax(fullDuration);
        mMusicProgress.setProgress(lastDuration);
        if (lastDuration != 0) {
            String time = AudioUtils.converTime(lastDuration);
            ViewUtils.setViewText(currentTime, time);
        }
    }

    /**
     * Loads the playlist's album-art file into albumImage with the given placeholder; the overload
     * below does the same with the defaultAlbumArt field.
     */
    private void updateAlbumArt(int defaultAlbumArt) {
        Picasso.with(getContext())
                .load(playlistManager.getAlbumArtFile(getContext().getApplicationContext()))
                .placeholder(defaultAlbumArt)
                .into(albumImage);
    }

    private void updateAlbumArt() {
        Picasso.with(getContext())
                .load(playlistManager.getAlbumArtFile(getContext().getApplicationContext()))
                .placeholder(defaultAlbumArt)
                .into(albumImage);
    }

    private void updateShuffleTextColor() {
        // Full opacity marks shuffle as on; half opacity marks it as off.
        shuffle.setAlpha(mediaPlayer.isShuffled() ? 1f : 0.5f);
    }

    private void updateRepeatTextColor() {
        repeat.setAlpha(mediaPlayer.isRepeated() ? 1f : 0.5f);
    }

    /**
     * true shows the stop image because audio is playing, false shows the play image.
     */
    public void playPause(boolean needPlay) {
        if (needPlay) {
            musicPlay.setImageDrawable(ContextCompat.getDrawable(
                    getContext(), R.drawable.control_center_player_stop
            ));
        } else {
            musicPlay.setImageDrawable(ContextCompat.getDrawable(
                    getContext(), R.drawable.control_center_player_play
            ));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The volume and music sliders share this listener, so the two are told apart by view id.
        switch (seekBar.getId()) {
            case R.id.seekBar:
                // Clamps to 0..100; in-range values are snapped to multiples of mInterval when it
                // is not 1.
                if (progress > 100) {
                    progress = 100;
                } else if (progress < 0) {
                    progress = 0;
                } else {
                    if (mInterval != 1 && (progress % mInterval) != 0) {
                        // Example with mInterval 5: progress 47 gives 9.4, rounded to 9, stored as
                        // 45, and 48 gives 9.6, rounded to 10, stored as 50. Only the field gets
                        // the snapped value; the slider keeps its own position.
                        int multiplesOfInterval = Math.round((float) progress / (float) mInterval);
                        progress = mInterval * multiplesOfInterval;
                    }
                }

                mCurrentMasterVolumeValue = progress;

                // Only user drags are written to the shared data, so programmatic setProgress
                // calls made on volume changes do not echo back into it.
                if (fromUser) {
                    mQuickSettingsData.setCurrentMasterVolumeValue(mCurrentMasterVolumeValue);
                }
                break;

            case R.id.seekBar_music:
                if (fromUser) {
                    // Seeks the player to the dragged position and updates the time text at once
                    // instead of waiting for the next player event.
                    mediaPlayer.setAudioFileDuration(progress);
                    if (playlistManager.getSelectedSong() != null){
                        checkCurrentTime((int) playlistManager.getSelectedSong().duration, progress);
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Volume reaches the system only when a drag ends, not on every intermediate value;
        // getProgress turns 45% into 0.45.
        if (seekBar == mVolumeProgress) {
            masterVolumeHelper.setMasterVolumeLevel(getProgress());
        }
    }

    /**
     * Converts the stored percentage into a 0..1 fraction using the slider max, for example 45 /
     * 100 = 0.45.
     */
    public float getProgress() {
        return (float) mCurrentMasterVolumeValue / (float) mVolumeProgress.getMax();
    }

    public void setProgress(float progress) {
        // Scales a 0..1 level to a percentage, truncating: 0.456 becomes 45. Moving the slider
        // here calls onProgressChanged with fromUser false.
        mCurrentMasterVolumeValue = (int) (progress * 100);
        mVolumeProgress.setProgress(mCurrentMasterVolumeValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.min_volume:
                // Sets the slider and the system level directly, because no drag end follows to
                // call onStopTrackingTouch.
                mVolumeProgress.setProgress(0);
                masterVolumeHelper.setMasterVolumeLevel(0f);
                break;

            case R.id.max_volume:
                mVolumeProgress.setProgress(100);
                // The max divided by itself gives 1.0, the full level on the helper's 0..1 scale.
                float normalisedVolume = (float) mVolumeProgress.getMax() / (float) mVolumeProgress.getMax();
                masterVolumeHelper.setMasterVolumeLevel(normalisedVolume);
                break;

            // Repeat and shuffle can each be reached from both the label and its parent container,
            // and both paths toggle the same player flag.
            case R.id.music_repeat:
                mediaPlayer.setRepeat(!mediaPlayer.isRepeated());
                updateRepeatTextColor();
                break;
            case R.id.music_shuffle:
                mediaPlayer.setShuffled(!mediaPlayer.isShuffled());
                updateShuffleTextColor();
                break;
            case R.id.music_playlist:
                notifyOpenPlaylist();break;
            // The icon is then redrawn from the state the player reports, not from the branch
            // taken here.
            case R.id.parent_play:
                if(mediaPlayer.isAudioPlaying()){
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.play();
                }
                playPause(mediaPlayer.isAudioPlaying());
                break;
            case R.id.parent_next:
                // After skipping, the icon follows whatever playing state the player reports.
                mediaPlayer.nextSong();
                playPause(mediaPlayer.isAudioPlaying());
                break;
            case R.id.parent_previous:
                mediaPlayer.previousSong();
                playPause(mediaPlayer.isAudioPlaying());
                break;
            case R.id.parent_repeat:
                mediaPlayer.setRepeat(!mediaPlayer.isRepeated());
                updateRepeatTextColor();
                break;
            case R.id.parent_shuffle:
                mediaPlayer.setShuffled(!mediaPlayer.isShuffled());
                updateShuffleTextColor();
                break;
            case R.id.parent_playlist:
                notifyOpenPlaylist();break;
            case R.id.parent_mute:
                muteChangingLevel();break;

            case R.id.control_center_mute:
                muteChangingLevel();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Handle SeekBar touch events.
        view.onTouchEvent(event);
        return true;
    }

    @Override
    public void onUpdateControlCenter() {
        setImageMute();
    }

    public void setOnOpenPlaylistListener(OnOpenPlaylistListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyOpenPlaylist() {
        if (listener != null) {
            listener.onOpenPlaylist();
        }
    }

    /**
     * Syncs the slider with the current system volume, starts listening for player updates,
     * reloads the quick-settings preferences and redraws the mute icon.
     */
    public void onResume() {
        setProgress(masterVolumeHelper.getMasterVolumeLevel());

        if (mQuickSettingsView != null) {
            mQuickSettingsView.onResume();
        }

        // Updates whose durations still equal AudioInfo.DEFAULT are filtered out before they reach
        // the subscriber, which runs on the main thread.
        subscription = getMusicPlayer().updateCurrentAudioFileEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(info -> info.lastDuration != AudioInfo.DEFAULT && info.fullDuration != AudioInfo.DEFAULT)
                .subscribe(updateCurrentAudioInfoSubscriber());

        // This callback applies the same DEFAULT check and the same UI refresh as the subscriber,
        // so both paths update the screen while it is resumed.
        getMusicPlayer().setCallback(info -> {
            if (info.lastDuration != AudioInfo.DEFAULT && info.fullDuration != AudioInfo.DEFAULT) {
                playPause(info.isPlaying);
                updateSongInfo(playlistManager.getSelectedSong());
                checkCurrentTime(info.fullDuration, info.lastDuration);
                updateAlbumArt();
            }
        });

        mQuickSettingsController.loadPreferencesValues();

        setImageMute();
    }

    /**
     * Must follow onResume, because subscription is only assigned there; the callback is cleared
     * so the player stops calling into this view.
     */
    public void onPause() {
        getMusicPlayer().setCallback(null);
        subscription.unsubscribe();
    }

    /**
     * Releases quick settings, the settings observer registered in onCreateView, the player
     * callback and the subscription; it also needs onResume to have run for the subscription.
     */
    public void onDestroy() {
        mQuickSettingsView.onDestroy();

        getContext().getContentResolver().unregisterContentObserver(masterVolumeHelper);
        mQuickSettingsController.release();

        getMusicPlayer().setCallback(null);
        subscription.unsubscribe();
    }

    /**
     * Fetches the shared player again on every call and returns the concrete MusicPlayer type,
     * which onResume uses for updateCurrentAudioFileEvent and setCallback.
     */
    public MusicPlayer getMusicPlayer() {
        return MusicPlayer.getInstance(getContext().getApplicationContext());
    }

    @Override
    public void onOpen() {
        // Refreshes the quick-settings view and master volume, then moves the slider to the level
        // the helper reports.
        mQuickSettingsView.onOpen();
        mQuickSettingsController.updateMasterVolume();
        setProgress(masterVolumeHelper.getMasterVolumeLevel());
    }

    @Override
    public void onClose() {
        // Preferences are applied before QuickSettingsView is told the screen closed.
        mQuickSettingsController.applyAllPreferences();
        mQuickSettingsView.onClose();
    }

    @Override
    public void onMasterVolumeLevelChanged(float level) {
        // Guards against change reports that arrive before onCreateView has set both fields.
        if ((mVolumeProgress != null) && (masterVolumeHelper != null)) {
            setProgress(level);
        }
    }

    /**
     * Each update refreshes the play icon, song text, progress and album art; errors are only
     * logged, and under RxJava rules no further updates reach this subscriber after onError.
     */
    private Subscriber<AudioInfo> updateCurrentAudioInfoSubscriber() {
        return new Subscriber<AudioInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("MusicPlayer", "Error in updating current Audio info", e);
            }

            @Override
            public void onNext(AudioInfo info) {
                playPause(info.isPlaying);
                updateSongInfo(playlistManager.getSelectedSong());
                checkCurrentTime(info.fullDuration, info.lastDuration);
                updateAlbumArt();
            }
        };
    }

    /**
     * Implemented by the host to show the playlist when either playlist control is clicked.
     */
    public interface OnOpenPlaylistListener{
        void onOpenPlaylist();
    }
}
