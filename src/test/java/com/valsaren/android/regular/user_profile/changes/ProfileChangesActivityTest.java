package com.valsaren.android.regular.user_profile.changes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valsaren.android.R;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.user_profile.changes.pages.StartingOverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile changes are shown page by page, and after the last page no more. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangesActivityTest {

    @Test
    public void pagesThenNotShownAgain() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putBoolean(SettingsKeys.ShowProfileChanges.key(), true).apply();

        ProfileChangesActivity activity = Robolectric.buildActivity(ProfileChangesActivity.class,
                ProfileChangesActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof StartingOverFragment);

        activity.findViewById(R.id.next_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(preferences.getBoolean(SettingsKeys.ShowProfileChanges.key(), true));
    }
}
