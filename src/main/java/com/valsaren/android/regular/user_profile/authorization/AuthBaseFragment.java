/*
 * Base for the authorization pages: it hands them the host activity as their page manager, and on
 * resume it closes the host once the user profile reports a logged-in user.
 */
package com.valsaren.android.regular.user_profile.authorization;

import com.valsaren.android.regular.user_profile.BaseFragment;
import com.valsaren.android.regular.user_profile.page_openers.AuthorizationPageManager;

public class AuthBaseFragment extends BaseFragment {

    public AuthorizationPageManager getPageManager() {
        return (AuthorizationPageManager) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserProfile() != null && getUserProfile().isLoggedIn())
            finishActivity();
    }
}
