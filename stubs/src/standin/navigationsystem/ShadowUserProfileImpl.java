/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.userprofile.internal.UserProfileImpl, a Robolectric shadow: the
 * profile in use (Accounts.profile()), read and written through, and the account actions.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.UserStatistics;

@Implements(className = "mivono.android.navigationsystem.userprofile.internal.UserProfileImpl")
public class ShadowUserProfileImpl {
    private static Accounts accounts() {
        return Engine.get().accounts();
    }

    private static Accounts.Account profile() {
        return accounts().profile();
    }

    private static void changed() {
        profile().hasChanges = true;
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected String getIdentifier() {
        return profile().identifier;
    }

    @Implementation
    protected String getFirstName() {
        return profile().firstName;
    }

    @Implementation
    protected String getLastName() {
        return profile().lastName;
    }

    @Implementation
    protected String getDisplayName() {
        return profile().displayName;
    }

    @Implementation
    protected String getEmail() {
        return profile().email;
    }

    @Implementation
    protected String getAvatar() {
        return profile().avatar;
    }

    @Implementation
    protected String getFullName() {
        return profile().fullName;
    }

    @Implementation
    protected long getTimestampCreated() {
        return profile().created;
    }

    @Implementation
    protected long getTimestampUpdated() {
        return profile().updated;
    }

    @Implementation
    protected boolean isAlertsEnabled() {
        return profile().alertsEnabled;
    }

    @Implementation
    protected boolean isTripRecorderEnabled() {
        return profile().tripRecorderEnabled;
    }

    @Implementation
    protected boolean isInvisible() {
        return profile().invisible;
    }

    @Implementation
    protected boolean hasChanges() {
        return profile().hasChanges;
    }

    @Implementation
    protected boolean isLoggedIn() {
        return accounts().isLoggedIn();
    }

    /** Rank grows with the trips recorded: one step per ten trips. */
    @Implementation
    protected int getRank() {
        return profile().trips.size() / 10;
    }

    @Implementation
    protected UserStatistics getStatistics() {
        return Jni.construct("mivono.android.navigationsystem.userprofile.internal.UserStatisticsImpl", new Class<?>[]{long.class},
                Engine.get().register(profile()));
    }

    @Implementation
    protected void logInWithEmail(String email, String password) {
        accounts().logInWithEmail(email, password);
    }

    @Implementation
    protected void logInWithFacebook(String token) {
        accounts().facebook(false);
    }

    /** The app (ProfileManager) passes the full name, the display name and the avatar after email and password. */
    @Implementation
    protected void signUpWithEmail(String email, String password, String fullName, String displayName, String avatar) {
        accounts().signUpWithEmail(email, password, fullName, displayName, avatar);
    }

    @Implementation
    protected void signUpWithFacebook(String token) {
        accounts().facebook(true);
    }

    @Implementation
    protected void logOut() {
        accounts().logOut();
    }

    @Implementation
    protected void restorePassword(String email) {
        accounts().restorePassword(email);
    }

    @Implementation
    protected void changePassword(String oldPassword, String newPassword) {
        accounts().changePassword(oldPassword, newPassword);
    }

    @Implementation
    protected void deleteAccount(String password) {
        accounts().deleteAccount(password);
    }

    @Implementation
    protected void update() {
        accounts().update();
    }

    @Implementation
    protected void addTrip(TripInfo trip) {
        profile().trips.add(Trips.of(trip));
    }

    @Implementation
    protected void setFullName(String fullName) {
        profile().fullName = fullName;
        changed();
    }

    @Implementation
    protected void setEmail(String email) {
        profile().email = email;
        changed();
    }

    @Implementation
    protected void setAvatar(String avatar) {
        profile().avatar = avatar;
        changed();
    }

    @Implementation
    protected void setDisplayName(String displayName) {
        profile().displayName = displayName;
        changed();
    }

    @Implementation
    protected void setTripRecorderEnabled(boolean enabled) {
        profile().tripRecorderEnabled = enabled;
        changed();
    }

    @Implementation
    protected void setSendAlerts(boolean sendAlerts) {
        profile().sendAlerts = sendAlerts;
        changed();
    }

    @Implementation
    protected void setAlertsEnabled(boolean enabled) {
        profile().alertsEnabled = enabled;
        changed();
    }

    @Implementation
    protected void setInvisible(boolean invisible) {
        profile().invisible = invisible;
        changed();
    }
}
