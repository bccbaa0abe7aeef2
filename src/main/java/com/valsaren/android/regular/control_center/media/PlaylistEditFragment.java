/*
 * Dialog that renames one or more playlists from a name pattern. The playlists come from indices
 * given to setData, which point into a list built in onCreate with the main playlist first.
 * Buttons insert pattern tokens at the cursor. OK passes the pattern and the chosen playlists to
 * PatternHelper, renames each playlist with its returned name, closes the dialog and then notifies
 * the listener, while Cancel only closes. setData must run before onCreateDialog for a single
 * selection's name to be prefilled.
 */
package com.valsaren.android.regular.control_center.media;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.misc.PatternHelper;
import com.valsaren.android.regular.control_center.media.new_impl.IMusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.IPlaylistManager;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaylistEditFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "PlaylistEditFragment";

    private EditText pattern;

    private Button oldName;

    private Button digit;

    private Button date;

    private Button time;

    private Button apply;

    private View ok;

    private View cancel;

    // Starts empty, so a dialog the system recreates without setData selects nothing.
    private int[] data = new int[]{};

    /**
     * Optional, because notifyOnOkClick skips it when it is null.
     */
    private OnEditClickListener listener;

    /**
     * Holds the main playlist at index 0, then getAllPlaylists in order, and the indices in data
     * refer to this list.
     */
    private List<Playlist> allData;

    public static PlaylistEditFragment newInstance() {
        return new PlaylistEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.allData = new ArrayList<>();
        allData.add(0, this.getPlaylistManager().getMainPlaylist());
        final List<Playlist> allPlaylists = Arrays.asList(this.getPlaylistManager().getAllPlaylists());
        allData.addAll(allPlaylists);
        // Retaining the instance keeps data and allData across configuration changes without
        // rebuilding them.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so only OK and Cancel do.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_media_edit);
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent and replaces the window's default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        pattern = (EditText) dialog.findViewById(R.id.text);
        oldName = (Button) dialog.findViewById(R.id.old_name);
        digit = (Button) dialog.findViewById(R.id.digit);
        date = (Button) dialog.findViewById(R.id.date);
        time = (Button) dialog.findViewById(R.id.time);
        ok = dialog.findViewById(R.id.ok);
        cancel = dialog.findViewById(R.id.cancel);

        oldName.setOnClickListener(this);
        digit.setOnClickListener(this);
        date.setOnClickListener(this);
        time.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        final List<Playlist> listOfData = new ArrayList<>();
        // Each id set through setData must be a valid index into allData.
        for (int id : this.data) {
            listOfData.add(allData.get(id));
        }
        // Only a single selection prefills the field with its current name, and with several
        // selections nothing is prefilled.
        if (this.data.length == 1) {
            ViewUtils.setViewText(pattern, listOfData.get(0).getName());
        }
        // Focusing the pattern field forces the soft keyboard to be visible.
        pattern.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getDialog().getWindow() != null) {
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
        });
        return dialog;
    }

    public IMusicPlayer getAudioManager() {
        return MusicPlayer.getInstance(getActivity().getApplicationContext());
    }

    public IPlaylistManager getPlaylistManager() {
        return PlaylistManager.getInstance(getActivity().getApplicationContext());
    }

    public void setData(int[] data) {
        this.data = data;
    }

    protected void applyData() {
        // Nothing is renamed when no playlist is selected or the pattern is empty, and only the
        // empty pattern shows a toast.
        if (this.data.length < 1) {
            return;
        }

        if (TextUtils.isEmpty(pattern.getText().toString())) {
            Toast.makeText(getActivity(), "Pattern is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        PatternHelper helper = new PatternHelper(pattern.getText().toString());
        final List<Playlist> listOfData = new ArrayList<>();
        for (Integer id : this.data) {
            listOfData.add(allData.get(id));
        }
        // The names come back in the same order as listOfData, and each playlist takes the name at
        // its own index.
        final List<String> names = helper.getNames(listOfData);
        for (Playlist item : listOfData) {
            String name = names.get(listOfData.indexOf(item));
            item.rename(getActivity(), name);
        }
    }

    @Override
    public void onClick(View v) {
        // Tokens go in at the selection end, so they land at the cursor.
        int position = pattern.getSelectionEnd();

        switch (v.getId()) {
            case R.id.old_name:
                pattern.getText().insert(position, "%n");
                break;
            case R.id.digit:
                pattern.getText().insert(position, "#");
                break;
            case R.id.date:
                pattern.getText().insert(position, "%d");
                break;
            case R.id.time:
                pattern.getText().insert(position, "%T");
                break;
            // The listener runs after applyData returns, whether or not anything was renamed.
            case R.id.ok:
                applyData();
                dismiss();
                notifyOnOkClick();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.listener = listener;
    }

    public void notifyOnOkClick() {
        if (this.listener != null) {
            listener.onOkClick();
        }
    }

    /**
     * Implemented by a host that must react when OK is pressed.
     */
    public interface OnEditClickListener {
        public void onOkClick();
    }

}
