/*
 * Contract for a player with transport controls, shuffle and repeat flags, duration access, volume
 * ducking and access to its audio focus manager. Progress is reported both through RxJava
 * observables of AudioInfo and through one Callback set with setCallback.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

import rx.Observable;

public interface IMusicPlayer
{
    void setCallback(IMusicPlayer.Callback callback);

    void nextSong();
    void previousSong();
    void stop();
    void play();
    void pause();

    boolean isShuffled();
    boolean isRepeated();
    boolean isAudioPlaying();

    void setShuffled(boolean isShuffled);
    void setRepeat(boolean isRepeat);

    int getAudioFileDuration();
    void setAudioFileDuration(int duration);

    Observable<AudioInfo> updateCurrentAudioFileEvent();
    Observable<AudioInfo>  changeToNextAudioFileEvent();

    void lowerVolume();
    void restoreVolume();

    IMusicManager getAudioManager();

    public interface Callback
    {
        void onUpdateAudioInfo(AudioInfo audioInfo);
    }
}
