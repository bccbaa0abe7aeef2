package com.valsaren.android.base.user_profile.rx;

import com.github.dmstocking.optional.java.util.Optional;
import com.valsaren.android.base.user_profile.ProfileListener;
import com.valsaren.android.base.user_profile.ProfileManager;

import mivono.android.navigationsystem.userprofile.LogInMethod;
import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.UserProfile;
import rx.Emitter;
import rx.Observable;

/**
 * The user profile as a stream: the current profile (empty when nobody is logged in) at once, and
 * again after every log-in, log-out and profile change.
 */
public final class RxUserProfile {

    private RxUserProfile() {
    }

    public static Observable<Optional<UserProfile>> userProfile(ProfileManager profileManager) {
        return Observable.create(emitter -> {
            ProfileListener listener = new ProfileListener() {
                @Override
                public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
                    emitter.onNext(currentProfile(profileManager));
                }

                @Override
                public void onLogOutFinished(RequestResult requestResult) {
                    emitter.onNext(currentProfile(profileManager));
                }

                @Override
                public void onProfileChanged() {
                    emitter.onNext(currentProfile(profileManager));
                }
            };
            profileManager.addUserProfileListener(listener);
            emitter.setCancellation(() -> profileManager.removeUserProfileListener(listener));
            emitter.onNext(currentProfile(profileManager));
        }, Emitter.BackpressureMode.LATEST);
    }

    private static Optional<UserProfile> currentProfile(ProfileManager profileManager) {
        return profileManager.isLoggedIn()
                ? Optional.of(profileManager.getUserProfile())
                : Optional.<UserProfile>empty();
    }
}
