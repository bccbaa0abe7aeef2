/*
 * Connects the native user-profile layer to Java listeners. The static block loads the
 * NavigationSystem library before any native method in the class can run. The manager registers
 * itself as the native callback adapter only while at least one listener is subscribed. Each
 * native callback brings raw ints plus an error code and message, which are turned into
 * LogInMethod values and RequestResult objects and passed to every subscribed listener. The trips
 * manager is fetched natively on first request and cached, and the create methods return builders
 * whose build() makes the native trip, event and point objects.
 */
package mivono.android.navigationsystem.userprofile;

import mivono.android.navigationsystem.userprofile.internal.TripEventImpl;
import mivono.android.navigationsystem.userprofile.internal.TripInfoImpl;
import mivono.android.navigationsystem.userprofile.internal.TripPointImpl;

import java.util.HashSet;
import java.util.Set;

public class UserProfileManager implements UserProfileListenerAdapter {
    static {
        System.loadLibrary("NavigationSystem");
    }

    private Set<UserProfileListener> userProfileListeners = new HashSet<>();
    private TripsManager tripsManager;

    /**
     * Clears only the native registration and leaves userProfileListeners as it is, so a later
     * addUserProfileListener registers again only if that set is empty.
     */
    public void destroy() {
        setUserProfileListener(null);
    }

    /**
     * Calls destroy during finalization, so the native adapter registration is cleared even if
     * destroy was never called.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public native UserProfile getUserProfile();

    /**
     * The first call asks native code for the manager and caches it, and later calls return that
     * same instance.
     */
    public TripsManager getTripsManager() {
        if (tripsManager == null) {
            tripsManager = createTripsManager();
        }
        return tripsManager;
    }

    /**
     * Registers with native code only when the set goes from empty to non-empty, so native code is
     * told once however many listeners join.
     */
    public void addUserProfileListener(UserProfileListener listener) {
        if (userProfileListeners.isEmpty()) {
            setUserProfileListener(this);
        }
        userProfileListeners.add(listener);
    }

    /**
     * Clears the native registration once the last listener is removed; a duplicate add left a
     * single entry, so one remove is enough to drop it.
     */
    public void removeUserProfileListener(UserProfileListener listener) {
        userProfileListeners.remove(listener);
        if (userProfileListeners.isEmpty()) {
            setUserProfileListener(null);
        }
    }

    @Override
    public void onLogInFinished(int method, int errorCode, String errorMessage) {
        // Each callback iterates a copy of the set, so a listener may add or remove listeners from
        // inside it.
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            // The raw int is mapped through LogInMethod.fromInt, and createRequestResult runs once
            // per listener, so two listeners receive two separate RequestResult objects for the
            // same error code and message.
            listener.onLogInFinished(LogInMethod.fromInt(method), createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onSignUpFinished(int method, int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onSignUpFinished(LogInMethod.fromInt(method), createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onRestorePasswordFinished(int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onRestorePasswordFinished(createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onChangePasswordFinished(int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onChangePasswordFinished(createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onDeleteAccountFinished(int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onDeleteAccountFinished(createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onLogOutFinished(int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onLogOutFinished(createRequestResult(errorCode, errorMessage));
        }
    }

    @Override
    public void onProfileChanged() {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onProfileChanged();
        }
    }

    @Override
    public void onProfileUpdateFinished(int errorCode, String errorMessage) {
        for (UserProfileListener listener : new HashSet<>(userProfileListeners)) {
            listener.onProfileUpdateFinished(createRequestResult(errorCode, errorMessage));
        }
    }

    /**
     * Returns only a builder; no native trip exists until its build() runs, and build() also
     * copies the builder's points and events into new native arrays.
     */
    public TripInfo.Builder createTripInfo(String id, boolean calculated) {
        return new TripInfoImpl.Builder(id, calculated);
    }

    public TripEvent.Builder createTripEvent() {
        return new TripEventImpl.Builder();
    }

    public TripPoint.Builder createTripPoint() {
        return new TripPointImpl.Builder();
    }

    private RequestResult createRequestResult(int errorCode, String errorMessage) {
        return new RequestResultImpl(errorCode, errorMessage);
    }

    private native void setUserProfileListener(UserProfileListenerAdapter adapter);

    private native TripsManager createTripsManager();
}
