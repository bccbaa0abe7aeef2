package com.valsaren.android.regular.user_profile.changes;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.user_profile.BaseActivity;
import com.valsaren.android.regular.user_profile.changes.pages.StartingOverFragment;
import com.valsaren.android.regular.user_profile.changes.pages.WhatsNewFragment;

/**
 * Tells a user of the profile what has changed, page by page (what is new, then starting over);
 * after the last page it is not shown again.
 */
public class ProfileChangesActivity extends BaseActivity implements PagesClickListener {

    private int pageIndex = 0;

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileChangesActivity.class);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return WhatsNewFragment.newInstance();
    }

    @Override
    public void onNextPageClicked() {
        pageIndex++;
        if (pageIndex == 1) {
            getFragmentManager().beginTransaction()
                    .replace(getContentId(), StartingOverFragment.newInstance())
                    .commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putBoolean(SettingsKeys.ShowProfileChanges.key(), false)
                    .apply();
            finish();
        }
    }
}
