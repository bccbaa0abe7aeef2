/*
 * Base for profile pages that closes the hosting activity once the user is no longer logged in.
 * The check runs in onResume. While the fragment is resumed, it also runs from a ProfileListener
 * that is added to the ProfileManager singleton in onResume and removed in onPause, which reacts
 * when a log out finishes.
 */
package com.valsaren.android.regular.user_profile.profile;

import com.valsaren.android.base.user_profile.ProfileListener;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.regular.user_profile.BaseFragment;
import com.valsaren.android.regular.user_profile.page_openers.ProfilePageManager;

import mivono.android.navigationsystem.userprofile.RequestResult;

public class ProfBaseFragment extends BaseFragment {
    /**
     * Kept in a field so the same instance is added in onResume and removed in onPause.
     */
    private ProfileListener profileListener = new FragmentProfileListener();
    /**
     * Set to true just before finishActivity when the user is found logged out.
     */
    protected boolean isLoggedOut = false;

    /**
     * Assumes the host activity implements ProfilePageManager; otherwise the cast throws
     * ClassCastException.
     */
    public ProfilePageManager getPageManager() {
        return (ProfilePageManager) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null profile is not treated as logged out, so the activity stays open in that case.
        if (getUserProfile() != null && !getUserProfile().isLoggedIn()) {
            isLoggedOut = true;
            finishActivity();
        }
        // The listener is added even when finishActivity was just called, and is removed again in
        // onPause.
        ProfileManager.getInstance().addUserProfileListener(profileListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        ProfileManager.getInstance().removeUserProfileListener(profileListener);
    }

    private class FragmentProfileListener extends ProfileListener {
        @Override
        public void onLogOutFinished(RequestResult result) {
            super.onLogOutFinished(result);
            // Uses the same condition as onResume, so a log out that leaves no profile does not
            // close the activity.
            if (getUserProfile() != null && !getUserProfile().isLoggedIn()) {
                isLoggedOut = true;
                finishActivity();
            }
        }
    }

}
