package mivono.android.navigationsystem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import evtavo.ValsarenControl;

@RunWith(RobolectricTestRunner.class)
public class NavigationSystemTest {

    @Test
    public void createGivesTheOneInstanceUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ValsarenControl control = ValsarenControl.create(app, "resources");
        assertTrue(control instanceof NavigationSystem);
        assertSame(control, NavigationSystem.getInstance());
        assertThrows(IllegalStateException.class, () -> ValsarenControl.create(app, "resources"));

        control.destroy();
        ValsarenControl.create(app, "resources").destroy();
    }

    @Test
    public void destroyDuringASpokenPromptGivesTheSpeakerBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ValsarenControl control = ValsarenControl.create(app, "resources");
        // the player the control hands the engine, which plays prompts on its own thread
        Field player = NavigationSystem.class.getDeclaredField("mSoundPlayer");
        player.setAccessible(true);
        SoundPlayer soundPlayer = (SoundPlayer) player.get(control);
        CountDownLatch playing = new CountDownLatch(1);
        CountDownLatch destroyed = new CountDownLatch(1);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            playing.countDown();
            try {
                destroyed.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread engine = new Thread(() -> {
            try {
                soundPlayer.playAudio(new byte[16000], 1f, 1, 8000, 16, false, true);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        engine.start();
        assertTrue(playing.await(10, TimeUnit.SECONDS));

        control.destroy();
        destroyed.countDown();
        engine.join(10000);
        assertNull(failure.get());
        assertFalse(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
    }
}
