/*
 * Plays raw PCM clips synchronously on the calling thread and adjusts system audio settings around
 * them. playAudio wraps a clip in a Runnable that doPlay runs. A counter under this object's lock
 * lets clips overlap across threads. The first clip of an overlapping run prepares playback by
 * notifying NavigationSystem, saving and switching the speakerphone, and requesting transient
 * focus, and the last clip to finish undoes it. destroy sets a flag that stops the clip loop and
 * drops the context and NavigationSystem once nothing is playing.
 */
package mivono.android.navigationsystem;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

public class SoundPlayer {
    private Context context;
    private NavigationSystem navigationSystem;

    /**
     * Snapshot taken before the first clip; only its speakerphone flag is written back.
     */
    private class AudioState {
        int mode;
        boolean isSpeakerphoneOn;
        boolean isBluetoothScoOn;

        AudioState() {
            mode = AudioManager.MODE_INVALID;
            isSpeakerphoneOn = false;
            isBluetoothScoOn = false;
        }
    }

    /**
     * Clips between preparation and finish; only read or changed under the lock on this object.
     */
    private int numSoundsInQueue;
    /**
     * Non-null only between a save and its restore, so a second save keeps the first snapshot and
     * the next prepare after a restore takes a fresh one.
     */
    private AudioState systemAudioState;

    /**
     * Only logs; the same instance goes to requestAudioFocus and abandonAudioFocus so the abandon
     * matches the request.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.LogI("[SoundPlayer] onAudioFocusChange: " + focusChange);
        }
    };

    /**
     * Volatile because the playback loop reads it without the lock while destroy may set it from
     * another thread.
     */
    private volatile boolean isDestroyed;

    SoundPlayer(NavigationSystem navigationSystem) {
        super();

        this.isDestroyed = false;
        this.numSoundsInQueue = 0;
        this.navigationSystem = navigationSystem;
        context = NavigationSystem.getContext();
    }

    /**
     * Blocks until the clip ends or stops; the phone-speaker option selects the voice-call stream,
     * otherwise the music stream.
     */
    public void playAudio(final byte[] data, final float volume, final int channelsCount, final int samplingRate, final int bitsPerSample, final boolean fadeMusic, final boolean playOverPhoneSpeaker) {
        Logger.LogI(String.format("[SoundPlayer] playAudio, volume: %f, channelsCount: %d, samplingRate: %d, bitsPerSample: %d, fadeMusic: %b, playOverPhoneSpeaker: %b",
                volume, channelsCount, samplingRate, bitsPerSample, fadeMusic, playOverPhoneSpeaker));
        Runnable callback = new Runnable() {
            public void run() {
                doPlayAudio(data, volume, channelsCount, samplingRate, bitsPerSample, playOverPhoneSpeaker ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            }
        };

        doPlay(callback, fadeMusic, playOverPhoneSpeaker);
    }

    /**
     * References are dropped now only if nothing is playing; otherwise the last finishing doPlay
     * drops them, since finishAudioPlayback still needs the context.
     */
    public void destroy() {
        isDestroyed = true;
        synchronized (this) {
            if (numSoundsInQueue == 0) {
                context = null;
                navigationSystem = null;
            }
        }
    }

    /**
     * Preparation runs under the lock and only for the first clip, so a concurrent caller waits
     * for setup; the clip plays outside the lock. A failed preparation counts nothing and skips
     * the clip. Finishing uses the fadeMusic of whichever call ends last.
     */
    private void doPlay(Runnable callback, boolean fadeMusic, boolean playOverPhoneSpeaker) {
        boolean doPlay = true;
        synchronized (this) {
            if (numSoundsInQueue == 0) {
                if (!prepareAudioPlayback(fadeMusic, playOverPhoneSpeaker)) {
                    doPlay = false;
                }
            }

            if (doPlay) {
                ++numSoundsInQueue;
            }
        }

        if (doPlay) {
            callback.run();

            synchronized (this) {
                --numSoundsInQueue;
                if (numSoundsInQueue == 0) {
                    finishAudioPlayback(fadeMusic);
                    if (isDestroyed) {
                        context = null;
                        navigationSystem = null;
                    }
                }
            }
        }
    }

    private void doPlayAudio(byte[] data, float volume, int channelsCount, int samplingRate, int bitPerSample, int streamType) {
        try {
            // Static mode with a buffer the size of the clip, so the whole clip is written before
            // play. Channel count 2 means stereo, anything else mono; 16 bits means 16-bit PCM,
            // anything else 8-bit.
            AudioTrack audioTrack = new AudioTrack(streamType, samplingRate, channelsCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO, bitPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT, data.length, AudioTrack.MODE_STATIC);

            audioTrack.write(data, 0, data.length);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioTrack.setVolume(volume);
            } else {
                audioTrack.setStereoVolume(volume, volume);
            }

            audioTrack.play();

            // Frames, the unit of getPlaybackHeadPosition. Example: 32000 bytes of 16-bit stereo
            // give 32000 / (2 * 2) = 8000 frames.
            int numSamples = data.length / (channelsCount * (bitPerSample / 8));
            // Sleeps between checks until the head reaches the end, the track stops playing, or
            // destroy is called.
            while (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && audioTrack.getPlaybackHeadPosition() < numSamples && !isDestroyed) {
                NavigationSystem.sleep(50);
            }

            audioTrack.stop();
            audioTrack.release();
        } catch (Exception e) {
            // A failure is only logged, so doPlay still decrements the counter and finishes
            // playback.
            Logger.LogI("[SoundPlayer] doPlayAudio exception: " + e.toString());
        }
    }

    /**
     * Order: notify NavigationSystem, save settings, switch speakerphone, request focus. A refused
     * focus undoes the speakerphone change and the notice, then returns false.
     */
    private boolean prepareAudioPlayback(boolean fadeMusic, boolean playOverPhoneSpeaker) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.LogE("[SoundPlayer] playAudio: failed to get AudioManager");
            return false;
        }

        fadeMusic(fadeMusic);

        saveSystemAudioState(audioManager);

        if (playOverPhoneSpeaker) {
            audioManager.setSpeakerphoneOn(true);
            Logger.LogI(String.format("[SoundPlayer] Changed system audio state, mode: %d, isSpeakerphoneOn: %b, isBluetoothScoOn: %b",
                    audioManager.getMode(), audioManager.isSpeakerphoneOn(), audioManager.isBluetoothScoOn()));
        }

        int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the same stream the sound is played on.
                playOverPhoneSpeaker ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,
                // Request transient focus, letting other audio duck.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.LogE("[SoundPlayer] Failed to receive audio focus");

            restoreSystemAudioState(audioManager);
            unfadeMusic(fadeMusic);

            return false;
        }

        Logger.LogI("[SoundPlayer] prepareAudioPlayback finished successfully");
        return true;
    }

    /**
     * Reverses preparation: speakerphone restored, focus abandoned, then NavigationSystem told
     * playback finished.
     */
    private void finishAudioPlayback(boolean fadeMusic) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        restoreSystemAudioState(audioManager);

        audioManager.abandonAudioFocus(audioFocusChangeListener);

        unfadeMusic(fadeMusic);

        Logger.LogI("[SoundPlayer] finishAudioPlayback finished successfully");
    }

    private void saveSystemAudioState(AudioManager audioManager) {
        if (systemAudioState != null) {
            return;
        }

        systemAudioState = new AudioState();
        systemAudioState.mode = audioManager.getMode();
        systemAudioState.isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        systemAudioState.isBluetoothScoOn = audioManager.isBluetoothScoOn();

        Logger.LogI(String.format("[SoundPlayer] Saved system audio state, mode: %d, isSpeakerphoneOn: %b, isBluetoothScoOn: %b",
                systemAudioState.mode, systemAudioState.isSpeakerphoneOn, systemAudioState.isBluetoothScoOn));
    }

    private void restoreSystemAudioState(AudioManager audioManager) {
        if (systemAudioState == null) {
            return;
        }

        Logger.LogI("[SoundPlayer] Restoring system audio state");

        setAudioState(audioManager, systemAudioState);

        systemAudioState = null;
    }

    private void setAudioState(AudioManager audioManager, AudioState audioState) {
        audioManager.setSpeakerphoneOn(audioState.isSpeakerphoneOn);
    }

    private boolean isMusicPlaying() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    private void changeMusicVolumeGraduallyTo(float volume, int time) {
    }

    private void fadeMusic(boolean fadeMusic) {
        navigationSystem.OnStartAudioPlaying(fadeMusic);
    }

    private void unfadeMusic(boolean fadeMusic) {
        navigationSystem.OnFinishAudioPlaying(fadeMusic);
    }
}
