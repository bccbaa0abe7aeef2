/*
 * Contract for the store of playlists and the current selection. It exposes the main, selected and
 * all playlists, plus the selected song and its positions. Callers can add and remove playlists
 * and songs, reload from a Context and read album art. It also holds the shuffle and repeat flags,
 * and RxJava observables signal when the selected playlist is deleted, when the last song is
 * reached and when the current song changes.
 */
package com.valsaren.android.regular.control_center.media.new_impl;

import android.content.Context;

import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.elements.Song;

import java.io.File;

import rx.Observable;

public interface IPlaylistManager
{
    Playlist getMainPlaylist();
    Playlist getSelectedPlaylist();
    int getSelectedPlaylistPosition();

    Playlist[] getAllPlaylists();
    Song getSelectedSong();
    int getSelectedSongPosition();

    Song[] getSelectedPlaylistSongs();
    Song[] getPlaylistSongs(int playlistPosition);

    boolean isShuffled();
    boolean isRepeated();
    boolean isHaveSongs();

    void removePlaylist(int playlistPosition);
    void setSelectedSong(int position);
    void setSelectedSong(int selectedSong, int playlistPosition);
    void removeSong(int positionOfPlayList, int positionOfSelectedSong);
    void addPlaylist(Playlist playlist);

    void setRepeat(boolean isRepeat);
    void setShuffled(boolean isShuffled);
    void refreshPlaylists(Context context);

    File getAlbumArtFile(Context context);

    Observable<Boolean> deletedSelectedPlaylistEvent();
    Observable<Boolean> currentSongLastInPlaylistEvent();
    Observable<Integer> currentSongUpdaterEvent();
}
