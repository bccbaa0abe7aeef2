package com.valsaren.android.regular.user_profile.profile.choose_avatar;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.valsaren.android.regular.user_profile.BaseActivity;

/**
 * Lets the user pick the avatar of the profile from the avatars that come with the app.
 */
public class ChooseAvatarActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseAvatarActivity.class);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return ChooseAvatarFragment.newInstance();
    }
}
