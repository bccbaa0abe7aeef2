package com.valsaren.android.regular.user_profile.changes;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.user_profile.BaseActivity;
import com.valsaren.android.regular.user_profile.changes.pages.PhonePageFragment;
import com.valsaren.android.regular.user_profile.changes.pages.StartingOverFragment;
import com.valsaren.android.regular.user_profile.changes.pages.WhatsNewFragment;

/**
 * Tells the user once what changed in the profile: what's new, then why the score starts over,
 * then the phone page. Each page's next button opens the following page; Back closes the screen.
 */
public class ProfileChangesActivity extends BaseActivity implements PagesClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown once: the profile opens this screen only while the setting is on.
        sharedPreferences.edit().putBoolean(SettingsKeys.ShowProfileChanges.key(), false).apply();
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return WhatsNewFragment.newInstance();
    }

    @Override
    public void onNextPageClicked() {
        Fragment current = getFragmentManager().findFragmentById(getContentId());
        Fragment next = current instanceof WhatsNewFragment ? StartingOverFragment.newInstance() : PhonePageFragment.newInstance();
        getFragmentManager().beginTransaction()
                .replace(getContentId(), next)
                .commit();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfileChangesActivity.class));
    }
}
