/*
 * Plays named beeper sounds from files under the app's files directory through one MediaPlayer.
 * SoundManager holds a default volume and a mute flag and builds each file path.
 * MediaPlayerWithQueue plays a sound at once when the player is idle and queues it otherwise; the
 * completion callback then starts the next queued sound. stop clears the queue and halts the
 * current sound.
 */
package com.valsaren.android.base.common.system_helpers;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class SoundManager {
    private float mVolume = 1f;
    private boolean mMute = false;
    private final Context context;
    private final MediaPlayerWithQueue mediaPlayerWithQueue = new MediaPlayerWithQueue();
    private final static String SOUND_PATH = "assets" + File.separator + "Sounds";

    private final static int STREAM_TYPE = AudioManager.STREAM_MUSIC;

    public enum Sound {
        SpeedCameraRareSignal("SpeedCameraBeeper1"),
        SpeedCameraMediumSignal("SpeedCameraBeeper2"),
        SpeedCameraFrequentSignal("SpeedCameraBeeper3"),
        SpeedCameraAlertOverSpeed("SpeedCameraAlertOverSpeed"),
        SpeedCameraAlertUnderSpeed("SpeedCameraAlertUnderSpeed");

         /**
          * The file base name; generateSoundPath appends the .sound suffix, giving for example
          * files/assets/Sounds/SpeedCameraBeeper1.sound.
          */
         String name;

        Sound(String name) {
            this.name = name;
        }
    }
    public SoundManager(Context context) {
        this.context = context;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /**
     * Ignores the mute flag; only the one-argument overload checks it.
     */
    public void play(Sound sound, float volume) {
        Log.d("SoundManager", String.format("play(%s, %.1f)", sound, volume));
        mediaPlayerWithQueue.play(generateSoundPath(context, sound.name), volume);
    }

    public void play(Sound sound) {
        // When muted, the sound is dropped rather than queued.
        if (!mMute) {
            play(sound, mVolume);
        }
    }

    public void stop() {
        mediaPlayerWithQueue.stopPlayback();
    }

    private static String generateSoundPath(Context context, String name) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SOUND_PATH + File.separator + name + ".sound";
    }

    private final static class MediaPlayerWithQueue {
        private final static int MAX_QUEUE_SIZE = 3;
        private final Queue<QueuedSound> playbackQueue = new LinkedList<>();
        private final MediaPlayer mediaPlayer = new MediaPlayer();

        /**
         * Set by stopPlayback and cleared by every new play request. It is checked when
         * preparation finishes, so a stopped sound does not start.
         */
        private boolean playbackShouldBeStopped;
        /**
         * True from prepareAsync until the prepared or completion callback. A request arriving in
         * that window is queued instead of resetting the player mid-preparation.
         */
        private boolean preparing;

        void play(String path, float volume) {
            playbackShouldBeStopped = false;
            QueuedSound sound = new QueuedSound(path, volume);
            // Busy means playing or still preparing. With A, B and C queued, a request for D
            // evicts A, leaving B, C, D.
            if (mediaPlayer.isPlaying() || preparing) {
                // drop the oldest queued sounds so the queue stays bounded
                while (playbackQueue.size() >= MAX_QUEUE_SIZE) {
                    playbackQueue.poll();
                }
                playbackQueue.add(sound);
            } else {
                play(sound);
            }
        }

        void stopPlayback() {
            playbackShouldBeStopped = true;
            // Clearing the queue means nothing pending plays afterwards; a sound that is still
            // preparing is kept from starting by the flag.
            playbackQueue.clear();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        private void play(QueuedSound sound) {
            // An IOException from setDataSource, such as one raised for a missing file, is
            // printed, and this request is dropped.
            try {
                // reset returns the player to idle so that a new data source can be set after
                // earlier playback or stop.
                mediaPlayer.reset();
                // Lollipop and later take AudioAttributes; older releases accept only a stream
                // type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mediaPlayer.setAudioAttributes(getAudioAttributes());
                } else {
                    mediaPlayer.setAudioStreamType(STREAM_TYPE);
                }

                mediaPlayer.setVolume(sound.volume, sound.volume);

                mediaPlayer.setDataSource(sound.path);
                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                    preparing = false;
                    playNextSound();
                });
                mediaPlayer.setOnPreparedListener(it -> {
                    preparing = false;
                    if (!playbackShouldBeStopped) {
                        mediaPlayer.start();
                    }
                });
                preparing = true;
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on completion; an empty queue leaves the player idle.
         */
        private void playNextSound() {
            QueuedSound nextSound = playbackQueue.poll();
            if (nextSound != null) {
                play(nextSound);
            }

        }


        /**
         * Marks sounds as notification-event sonification, mapped to the music stream for legacy
         * handling.
         */
        private static AudioAttributes getAudioAttributes() {
            return new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setLegacyStreamType(STREAM_TYPE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        }

        private final static class QueuedSound {
            final String path;
            final float volume;

            QueuedSound(String path, float volume) {
                this.path = path;
                this.volume = volume;
            }
        }
    }

}
