package com.valsaren.android.regular.control_center.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.control_center.media.elements.Playlist;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.media.new_impl.PlaylistManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import host.MediaStoreProvider;

/** From the control center: a new playlist, a song from the library added to it, and the song played from it. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMainActivityTest {
    private Application app;
    private MainActivity main;

    @Before
    public void songsOnTheDeviceThenTheMainScreen() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (String title : new String[]{"Highway", "Night drive"}) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.TITLE, title);
            song.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
            song.put(MediaStore.Audio.Media.DURATION, 180000);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + title + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        Intent launched = MainScreen.launchWithMap();
        // the welcome tour was seen on an earlier start
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsKeys.ShowEniroOnboarding.key(), false).commit();
        main = MainScreen.open(launched).get();
    }

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void songAddedToANewPlaylistPlaysFromIt() throws InterruptedException {
        main.findViewById(R.id.control_center_button).performClick();
        MainScreen.draw(main);
        MainScreen.click(main, "Playlist");
        PlaylistMainActivity playlists = Robolectric.buildActivity(PlaylistMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        playlists.findViewById(R.id.insert).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText("Road trip");
        dialog.findViewById(R.id.ok).performClick();
        idle();
        RecyclerView folders = playlists.findViewById(R.id.list);
        assertEquals(2, folders.getAdapter().getItemCount());
        folders.getChildAt(1).performClick();

        ActivityController<PlaylistActivity> roadTrip = Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        roadTrip.get().findViewById(R.id.insert).performClick();
        roadTrip.pause().stop();
        SongsActivity library = Robolectric.buildActivity(SongsActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        idle();
        ((RecyclerView) library.findViewById(R.id.list)).getChildAt(1).performClick();
        ((Toolbar) library.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.check, 0);
        assertTrue(library.isFinishing());
        assertEquals(1, Playlist.getPlaylistSongs(app, PlaylistManager.getInstance(app).getAllPlaylists()[0].getId()).size());

        roadTrip.restart().start().resume();
        idle();
        RecyclerView songs = roadTrip.get().findViewById(R.id.list);
        assertEquals(1, songs.getAdapter().getItemCount());
        songs.getChildAt(0).performClick();
        idle();
        assertTrue(MusicPlayer.getInstance(app).isAudioPlaying());

        // a second song, added later, is kept in the playlist too
        roadTrip.get().findViewById(R.id.insert).performClick();
        roadTrip.pause().stop();
        library = Robolectric.buildActivity(SongsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        ((RecyclerView) library.findViewById(R.id.list)).getChildAt(0).performClick();
        ((Toolbar) library.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.check, 0);
        assertEquals(2, Playlist.getPlaylistSongs(app, PlaylistManager.getInstance(app).getAllPlaylists()[0].getId()).size());
    }

    /** The rename dialog, open when the system closed the app, comes back with the playlists. */
    @Test
    public void renameDialogOpenWhenTheAppWasClosedComesBack() throws InterruptedException {
        ActivityController<PlaylistMainActivity> playlists = Robolectric.buildActivity(PlaylistMainActivity.class).setup();
        playlists.get().findViewById(R.id.insert).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        ((RecyclerView) playlists.get().findViewById(R.id.list)).getChildAt(1).performLongClick();
        playlists.get().findViewById(R.id.action_edit).performClick();
        idle();
        Bundle saved = new Bundle();
        playlists.saveInstanceState(saved).pause().stop();

        PlaylistMainActivity restored = Robolectric.buildActivity(PlaylistMainActivity.class).setup(saved).get();
        idle();
        assertTrue(((DialogFragment) restored.getFragmentManager().findFragmentByTag("PlaylistEditFragment")).getDialog().isShowing());
    }

    @Test
    public void musicPlaysAgainAfterItWasStopped() throws InterruptedException {
        MusicPlayer player = MusicPlayer.getInstance(app);
        player.play();
        idle();
        assertTrue(player.isAudioPlaying());
        player.stop();
        assertFalse(player.isAudioPlaying());
        player.play();
        idle();
        assertTrue(player.isAudioPlaying());
    }

    /** Lets time pass, for the screens and for the player, which hears of a chosen song on another thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
