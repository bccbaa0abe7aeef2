/*
 * Contract for the object that owns audio focus and the music-command broadcast receiver, as
 * MusicManager implements it.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

public interface IMusicManager
{
    void setupBroadcastReceiver();
    void unregisterBroadcastReceiver();
    boolean isAudioFocusGranted();
    boolean requestAudioFocus();
    boolean abandonAudioFocus();
    void forceMusicStop();
    MusicManager.State getState();
}
