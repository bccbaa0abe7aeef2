/*
 * Hosts the profile pages and implements ProfilePageManager. In-app pages are pushed as fragments
 * with openFragment, while trips, avatar choice and authorization start other activities. onCreate
 * shows an important notice after authorization. On a fresh start only, it either opens the edit
 * page when the USER_SETTINGS extra is set or launches ProfileChangesActivity when the
 * ShowProfileChanges preference is on.
 */
package com.valsaren.android.regular.user_profile.profile;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.user_profile.BaseActivity;
import com.valsaren.android.regular.user_profile.authorization.AuthorizationActivity;
import com.valsaren.android.regular.user_profile.changes.ProfileChangesActivity;
import com.valsaren.android.regular.user_profile.page_openers.ProfilePageManager;
import com.valsaren.android.regular.user_profile.profile.choose_avatar.ChooseAvatarActivity;
import com.valsaren.android.regular.user_profile.trips.trip_list.TripListActivity;

public class ProfileActivity extends BaseActivity implements ProfilePageManager {
    /**
     * Extra set by startAfterAuthotization and read in onCreate.
     */
    private static final String AFTER_AUTHORIZATION_EXTRA = "afterAuthorization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent receivedIntent = this.getIntent();
        // The literal matches AFTER_AUTHORIZATION_EXTRA. After the notice is shown, the extra is
        // reset to false on this activity's intent, so a later read of getIntent no longer
        // triggers it.
        if (receivedIntent.getBooleanExtra("afterAuthorization", false)) {
            onShowImportantNoticeDialog();
            clearAfterAuthorizationFlag();
        }
        // A non-null savedInstanceState means the activity is being recreated, and then neither
        // branch runs. The USER_SETTINGS check takes precedence, so the changes pages are not
        // started when it is set.
        if (savedInstanceState == null && receivedIntent.getBooleanExtra("USER_SETTINGS", false))
        {
            openEditProfilePage();
        } else if (savedInstanceState == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Defaults to false, so the changes pages open only when the preference has been
            // explicitly set to true.
            final boolean doShowProfileChanges = preferences.getBoolean(SettingsKeys.ShowProfileChanges.key(), false);
            if (doShowProfileChanges) {
                ProfileChangesActivity.start(this);
            }
        }
    }

    private void onShowImportantNoticeDialog() {
        ImportantNoticeDialog.newInstance().show(getFragmentManager(), ImportantNoticeDialog.TAG);
    }

    private void clearAfterAuthorizationFlag() {
        getIntent().putExtra(AFTER_AUTHORIZATION_EXTRA, false);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return ProfileFragment.newInstance(false);
    }

    @Override
    public void openChangePasswordPage() {
        openFragment(ChangePasswordFragment.newInstance());
    }

    @Override
    public void openEditProfilePage() {
        openFragment(EditProfileFragment.newInstance());
    }

    @Override
    public void openUsersTablePage() {
        openFragment(UsersTableFragment.newInstance());
    }

    @Override
    public void openTripsPage() {
        TripListActivity.start(this);
    }

    @Override
    public void openChooseAvatarPage() {
        ChooseAvatarActivity.start(this);
    }

    @Override
    public void openAuthorizationPage() {
        // finish does not end this method, so the finishing activity still starts
        // AuthorizationActivity as its last act.
        finish();
        AuthorizationActivity.start(this);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Adds the extra that makes onCreate show the important notice.
     */
    public static void startAfterAuthotization(Context context) {
        Intent intent = createIntent(context);
        intent.putExtra(AFTER_AUTHORIZATION_EXTRA, true);
        context.startActivity(intent);
    }

    /**
     * Plain explicit intent without extras, shared by both start methods.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }
}
