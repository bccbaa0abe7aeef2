/*
 * Immutable snapshot of player state, handed to IMusicPlayer callbacks and streams. The
 * one-argument constructor sets only the playing flag and fills the durations, position and
 * playlist with DEFAULT (-1).
 */
package com.valsaren.android.regular.control_center.media.new_impl;

public class AudioInfo
{
    public static int DEFAULT = -1;

    public final int fullDuration;
    public final int lastDuration;

    public final int position;
    public final int playlist;
    public final boolean isPlaying;

    public AudioInfo(boolean isPlaying)
    {
        this(DEFAULT, DEFAULT, DEFAULT, DEFAULT, isPlaying);
    }

    public AudioInfo(int fullDuration, int lastDuration, int position, int playlist, boolean isPlaying)
    {
        this.fullDuration = fullDuration;
        this.lastDuration = lastDuration;
        this.position = position;
        this.playlist = playlist;
        this.isPlaying = isPlaying;
    }
}
