package com.valsaren.android.regular.user_profile.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import mivono.android.navigationsystem.NavigationSystem;

/** Signing up by e-mail: the agreement, the form, the account page, then the profile of the new account. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {
    private ValsarenApplication app;

    @Before
    public void startEngine() throws InterruptedException {
        app = (ValsarenApplication) RuntimeEnvironment.getApplication();
        // a device creates the manifest's providers at start (the Facebook SDK's among them); the host does not
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valsaren.android.FacebookInitProvider");
        // as the launch screen starts the app: the engine, then after the splash the other libraries
        app.initializeLibs();
        app.initAfterSplash();
        idleUntil(app::isSdkInitialized);
    }

    @After
    public void destroyEngine() {
        if (NavigationSystem.getInstance() != null) {
            NavigationSystem.getInstance().destroy();
        }
    }

    @Test
    public void signUpByEmailOpensTheNewAccountsProfile() throws InterruptedException {
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class,
                AuthorizationActivity.createIntent(app)).setup().get();
        auth.findViewById(R.id.valsaren_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) auth.findViewById(R.id.full_name)).setText("Ann Driver");
        ((TextView) auth.findViewById(R.id.email)).setText("ann@example.com");
        ((TextView) auth.findViewById(R.id.password)).setText("secret");
        ((TextView) auth.findViewById(R.id.verify_password)).setText("secret");
        auth.findViewById(R.id.sign_up).performClick();
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CreateAccountActivity.class.getName(), next[0].getComponent().getClassName());

        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, next[0]).setup().get();
        assertEquals("Ann Driver", ((TextView) create.findViewById(R.id.displayed_name)).getText().toString());
        create.findViewById(R.id.done).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ProfileManager.getInstance().isLoggedIn());
        assertEquals("ann@example.com", ProfileManager.getInstance().getUserProfile().getEmail());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
