package com.valsaren.android.regular.user_profile.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.user_profile.ProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;

/** The profile of the logged-in user, edited on its edit page and saved with Done. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private ValsarenApplication app;

    @Before
    public void signedUpEarlier() throws InterruptedException {
        app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // as the launch screen starts the app: the engine, then after the splash the other libraries
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
        boolean[] done = {false};
        ProfileManager.getInstance().signUpWithEmail("Ann Driver", "Ann", "ann@example.com", "secret", "")
                .subscribe(result -> done[0] = true);
        idleUntil(() -> done[0]);
    }

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void editedDisplayNameIsSavedAndShown() throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, ProfileActivity.createIntent(app))
                .setup().get();
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.displayed_name)).getText().toString());

        shadowOf(profile).clickMenuItem(R.id.edit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        ((TextView) profile.findViewById(R.id.displayed_name)).setText("Speedy Ann");
        shadowOf(profile).clickMenuItem(R.id.done);
        idleUntil(() -> !ProfileManager.getInstance().getUserProfile().hasChanges());

        assertEquals("Speedy Ann", ProfileManager.getInstance().getUserProfile().getDisplayName());
        assertEquals("Speedy Ann", ((TextView) profile.findViewById(R.id.displayed_name)).getText().toString());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
