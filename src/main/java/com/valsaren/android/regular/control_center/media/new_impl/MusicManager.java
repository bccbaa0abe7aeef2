/*
 * Keeps the player in step with Android audio focus and with music-service command broadcasts.
 * requestAudioFocus and abandonAudioFocus call the system AudioManager and record the outcome in a
 * shared State object. onAudioFocusChange then updates State as focus changes: a duck lowers
 * volume, a transient loss pauses and remembers whether audio was playing, a full loss pauses, and
 * a regain resumes or restores volume depending on the previous change. The receiver reads and
 * writes the same State, and setupBroadcastReceiver must come before unregisterBroadcastReceiver
 * for the latter to act.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.regular.control_center.media.misc.AudioUtils;

/**
 * Manages audio focus, music buttons
 */
class MusicManager implements IMusicManager, AudioManager.OnAudioFocusChangeListener
{
    /**
     * Starting value of lastKnownAudioFocus. It matches none of the focus cases tested, so a first
     * GAIN neither resumes playback nor restores volume.
     */
    private static final int UNKNOWN = 0;

    private static final String TAG = "MusicManager";

    private final MusicPlayer musicPlayer;
    private final Context context;

    private BroadcastReceiver intentReceiver;
    private boolean audioFocusGranted = false;

    private boolean receiverRegistered = false;

    /**
     * Shared by the focus listener, the broadcast receiver and the getters. getState returns this
     * same object, and because its setters are package-private, only code in this package can
     * change it.
     */
    private State state = new State();

    /**
     * The context is used for system services and receiver registration. The player receives the
     * pause, play and volume calls.
     */
    MusicManager(MusicPlayer controller, Context context) {
        this.musicPlayer = controller;
        this.context = context;
    }

    @Override
    public boolean isAudioFocusGranted() {
        return state.isAudioFocusGranted();
    }

    @Override
    public boolean requestAudioFocus()
    {
        if(!audioFocusGranted)
        {
            // Results other than granted or failed, such as delayed, leave the stored flag
            // unchanged.
            AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            int result = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                state.setAudioFocusGranted(true);
                LOG.I(TAG, "Audio focus granted");
            }

            if(result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
            {
                state.setAudioFocusGranted(false);
                LOG.E(TAG, "Failed to get audio focus");
            }
        }

        // Returns the State flag after the request, so a repeated call reports the current value.
        return state.isAudioFocusGranted();
    }

    @Override
    public boolean abandonAudioFocus()
    {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // On failure the flag is left as it was, so the return value shows whether focus is still
        // recorded as held.
        if(manager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            state.setAudioFocusGranted(false);
        }else
        {
            LOG.E(TAG, "Failed to abandon audio focus");
        }

        return state.isAudioFocusGranted();
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void forceMusicStop()
    {
        AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        // The command is sent only while the system reports active music.
        if (manager.isMusicActive())
        {
            // If this manager's own receiver is registered, it also gets this broadcast and treats
            // it as a pause command.
            Intent intent = new Intent(AudioUtils.SERVICE_CMD);
            intent.putExtra(AudioUtils.CMD_NAME, AudioUtils.CMD_STOP);
            context.sendBroadcast(intent);

            LOG.I(TAG, "Force music stop");
        }
    }

    @Override
    public void setupBroadcastReceiver()
    {
        if(receiverRegistered)
        {
            return;
        }
        // A new receiver object is made only while none is registered, so a later unregister
        // uses the object that was registered.
        intentReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                String cmd = intent.getStringExtra(AudioUtils.CMD_NAME);

                // A pause command can arrive as its own action or as the generic action with a
                // pause extra. It resumes this player only if the last transient loss or play
                // command found it playing.
                if(AudioUtils.PAUSE_SERVICE_CMD.equals(action) || (AudioUtils.SERVICE_CMD.equals(action) && AudioUtils.CMD_PAUSE.equals(cmd)))
                {
                    if(state.isWasPlayingWhenTransientLoss())
                    {
                        musicPlayer.play();
                        LOG.D(TAG, "started player from broadcast");
                    }
                }

                // A play command records whether this player was playing and then pauses it, so a
                // later pause command can resume it.
                if(AudioUtils.PLAY_SERVICE_CMD.equals(action) || (AudioUtils.SERVICE_CMD.equals(action) && AudioUtils.CMD_PLAY.equals(cmd)))
                {
                    state.setWasPlayingWhenTransientLoss(musicPlayer.isAudioPlaying());
                    musicPlayer.pause();
                    LOG.D(TAG, "paused player from broadcast");
                }
            }
        };

        if(!receiverRegistered)
        {
            final IntentFilter filter = new IntentFilter();

            filter.addAction(AudioUtils.SERVICE_CMD);
            filter.addAction(AudioUtils.PAUSE_SERVICE_CMD);
            filter.addAction(AudioUtils.PLAY_SERVICE_CMD);
            context.registerReceiver(intentReceiver, filter);
            
            // This flag stops a second registration and makes unregister a no-op when nothing is
            // registered.
            receiverRegistered = true;
            LOG.I(TAG, "Setup broadcast receiver");
        }
    }

    @Override
    public void unregisterBroadcastReceiver()
    {
        // Calling this without a prior setup, or calling it twice, does nothing.
        if(receiverRegistered)
        {
            context.unregisterReceiver(intentReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Each case updates State before the last known focus is overwritten at the end, so the
        // GAIN case can still see the change that came before it.
        switch (focusChange)
        {
            // Ducking only lowers the volume; playback goes on.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LOG.E(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                state.setAudioFocusGranted(false);
                musicPlayer.lowerVolume();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LOG.E(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                // The playing flag must be read before pause, or isAudioPlaying would report
                // false.
                state.setWasPlayingWhenTransientLoss(musicPlayer.isAudioPlaying());
                musicPlayer.pause();
                state.setAudioFocusGranted(false);
                break;

            // A permanent loss pauses without recording the playing flag, and a later GAIN does
            // not resume because the last change is then this loss.
            case AudioManager.AUDIOFOCUS_LOSS:
                LOG.E(TAG, "AUDIOFOCUS_LOSS");
                musicPlayer.pause();
                state.setAudioFocusGranted(false);
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                LOG.I(TAG, "AUDIOFOCUS_GAIN");
                state.setAudioFocusGranted(true);

                // Example: a transient loss while playing stores true and pauses, and the next
                // GAIN finds that loss as the last change and calls play. If a duck came in
                // between, the last change is the duck, so play is skipped and only the volume is
                // restored.
                if(state.getLastKnownAudioFocus() == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                {
                    LOG.I(TAG, "isWasPlayingWhenTransientLoss " + Boolean.toString(state.isWasPlayingWhenTransientLoss()));
                    if (state.isWasPlayingWhenTransientLoss())
                    {
                        musicPlayer.play();
                    }
                }
                if(state.lastKnownAudioFocus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                {
                    musicPlayer.restoreVolume();
                }

                break;
        }

        // Recorded for every change, including values no case handles.
        state.setLastKnownAudioFocus(focusChange);
    }

    /**
     * Mutable focus and playback flags shared by the focus listener and the broadcast receiver.
     * Reads go through public getters and writes through package-private setters.
     */
    public class State
    {
        int lastKnownAudioFocus = MusicManager.UNKNOWN;

        boolean audioFocusGranted;
        /**
         * Set on a transient focus loss and on a play-command broadcast. It is read on GAIN and on
         * pause-command broadcasts.
         */
        boolean wasPlayingWhenTransientLoss;

        public boolean isAudioFocusGranted()
        {
            return audioFocusGranted;
        }
        void setAudioFocusGranted(boolean audioFocusGranted)
        {
            this.audioFocusGranted = audioFocusGranted;
        }
        public int getLastKnownAudioFocus()
        {
            return lastKnownAudioFocus;
        }
        void setLastKnownAudioFocus(int lastKnownAudioFocus) {this.lastKnownAudioFocus = lastKnownAudioFocus;}
        public boolean isWasPlayingWhenTransientLoss()
        {
            return wasPlayingWhenTransientLoss;
        }
        void setWasPlayingWhenTransientLoss(boolean wasPlayingWhenTransientLoss)
        {
            this.wasPlayingWhenTransientLoss = wasPlayingWhenTransientLoss;
        }
    }
}
