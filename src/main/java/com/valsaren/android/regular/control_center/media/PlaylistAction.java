/*
 * Callback that reports which song a numbered playlist moves to next.
 */
package com.valsaren.android.regular.control_center.media;

public interface PlaylistAction {

    void onNextSong(int playListNumber, int next);

}
