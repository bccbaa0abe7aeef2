package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.valsaren.android.regular.user_profile.BaseActivity;

/**
 * Hosts the avatar picker; choosing an avatar sets it on the profile and closes the screen.
 */
public class ChooseAvatarActivity extends BaseActivity {

    @Override
    protected Fragment onCreateFirstFragment() {
        return ChooseAvatarFragment.newInstance();
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseAvatarActivity.class);
    }
}
