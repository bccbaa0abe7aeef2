/*
 * Hosts the account-creation page after sign-up and acts as its page opener. Choosing an avatar
 * opens on top of this activity, while finishing marks profile changes as already seen and
 * replaces this activity with the profile page.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.user_profile.BaseActivity;
import com.valsaren.android.regular.user_profile.page_openers.ChooseAvatarOpener;
import com.valsaren.android.regular.user_profile.page_openers.ProfileOpener;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;
import com.valsaren.android.regular.user_profile.profile.choose_avatar.ChooseAvatarActivity;

public class CreateAccountActivity extends BaseActivity
        implements ProfileOpener, ChooseAvatarOpener{

    @Override
    protected Fragment onCreateFirstFragment() {
        return CreateAccountFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void openProfilePage() {
        // The ShowProfileChanges flag is written as false before leaving; apply() stores it in the
        // background, so the edit does not hold up the finish.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences.edit().putBoolean(SettingsKeys.ShowProfileChanges.key(), false).apply();
        finish();
        ProfileActivity.start(this);
    }

    @Override
    public void openChooseAvatarPage() {
        // This activity stays open underneath, so returning from the avatar page lands back on the
        // create-account form.
        ChooseAvatarActivity.start(this);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateAccountActivity.class);
    }
}
