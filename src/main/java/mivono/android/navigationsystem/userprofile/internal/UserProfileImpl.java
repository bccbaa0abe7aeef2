/*
 * Java handle for the native user profile. Each account operation (log-in by email or token,
 * sign-up, log-out, password restore and change, account deletion, profile update) and each field
 * read or write goes straight to native code. Only the two dates are formed in Java, from native
 * millisecond timestamps. The constructor is private, so no Java code outside this class can
 * create an instance.
 */
package mivono.android.navigationsystem.userprofile.internal;

import mivono.android.navigationsystem.internal.NativePointerHolder;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserStatistics;

import java.util.Date;

class UserProfileImpl extends NativePointerHolder implements UserProfile {
    private UserProfileImpl(long nativePointer) {
        super(nativePointer);
    }

    @Override
    protected native void destroy(long nativePointer);

    @Override
    public native String getIdentifier();

    @Override
    public native String getFirstName();

    @Override
    public native String getLastName();

    @Override
    public native String getDisplayName();

    @Override
    public native String getEmail();

    @Override
    public native String getAvatar();

    @Override
    public native String getFullName();

    @Override
    public Date getDateCreated() {
        // Each call builds a new Date from the native creation timestamp, so callers may change
        // the returned Date without affecting the profile.
        return new Date(getTimestampCreated());
    }

    @Override
    public Date getDateUpdated() {
        return new Date(getTimestampUpdated());
    }

    @Override
    public native boolean isAlertsEnabled();

    @Override
    public native boolean isTripRecorderEnabled();

    @Override
    public native boolean isInvisible();

    @Override
    public native int getRank();

    @Override
    public native UserStatistics getStatistics();

    @Override
    public native boolean hasChanges();

    @Override
    public native boolean isUpdating();

    @Override
    public native boolean isLoggedIn();

    @Override
    public native void logInWithEmail(String email, String password);

    @Override
    public native void logInWithFacebook(String token);

    @Override
    public native void logOut();

    @Override
    public native void signUpWithEmail(
            String email, String password, String firstName, String lastName, String alias
    );

    @Override
    public native void signUpWithFacebook(String token);

    @Override
    public native void restorePassword(String email);

    @Override
    public native void changePassword(String oldPassword, String newPassword);

    @Override
    public native void deleteAccount(String password);

    @Override
    public native void setFullName(String fullName);

    @Override
    public native void update();

    @Override
    public native void addTrip(TripInfo trip);

    @Override
    public native void setEmail(String email);

    @Override
    public native void setAvatar(String avatar);

    @Override
    public native void setDisplayName(String displayName);

    @Override
    public native void setTripRecorderEnabled(boolean enabled);

    @Override
    public native void setSendAlerts(boolean sendAlerts);

    @Override
    public native void setAlertsEnabled(boolean enabled);

    @Override
    public native void setInvisible(boolean invisible);

    /**
     * Raw milliseconds used by getDateCreated; it is kept private so callers see only Date values.
     */
    private native long getTimestampCreated();

    private native long getTimestampUpdated();
}
