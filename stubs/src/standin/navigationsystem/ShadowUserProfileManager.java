/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.UserProfileManager, a Robolectric shadow over the
 * engine's account service (Accounts).
 */
package standin.navigationsystem;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

@Implements(UserProfileManager.class)
public class ShadowUserProfileManager {
    private static final String INTERNAL = "mivono.android.navigationsystem.userprofile.internal.";

    @RealObject
    private UserProfileManager real;

    /** The user's profile: the logged-in account's, else the device's local one. */
    @Implementation
    protected UserProfile getUserProfile() {
        Engine engine = Engine.get();
        return Jni.construct(INTERNAL + "UserProfileImpl", new Class<?>[]{long.class}, engine.register(engine.accounts()));
    }

    @Implementation
    protected void setUserProfileListener(@ClassName("mivono.android.navigationsystem.userprofile.UserProfileListenerAdapter") Object adapter) {
        Engine.get().accounts().setListener(real, adapter);
    }

    @Implementation
    protected TripsManager createTripsManager() {
        Engine engine = Engine.get();
        return Jni.construct(INTERNAL + "TripsManagerImpl", new Class<?>[]{long.class}, engine.register(engine.accounts()));
    }
}
