/*
 * Supplies the playlist-creation dialog to BaseDialogFragment. It names the layout the base class
 * inflates, and it turns on the base class's show-keyboard-on-focus behaviour for the name field.
 */
package com.valsaren.android.regular.control_center.media.playlist_dialog;

import com.valsaren.android.R;

public class AddPlaylistDialogFragment extends BaseDialogFragment {

    public static final String TAG = "AddPlaylistDialogFragment";

    public static AddPlaylistDialogFragment newInstance() {
        return new AddPlaylistDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_playlist;
    }

    @Override
    protected boolean openKeyboardByDefault() {
        return true;
    }
}
