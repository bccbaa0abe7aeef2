package mivono.android.navigationsystem.userprofile;

import java.util.Date;

/**
 * Setters change local state only; update() sends the changes, and hasChanges() tells whether any
 * are pending.
 */
public interface UserProfile {
    boolean isUpdating();

    String getIdentifier();
    String getEmail();
    String getDisplayName();
    String getFullName();
    String getFirstName();
    String getLastName();
    Date getDateUpdated();
    Date getDateCreated();
    String getAvatar();
    boolean isTripRecorderEnabled();
    boolean isInvisible();
    boolean isAlertsEnabled();
    int getRank();
    boolean isLoggedIn();
    boolean hasChanges();

    void setEmail(String email);
    void setDisplayName(String displayName);
    void setFullName(String fullName);
    void setAvatar(String avatar);
    void setTripRecorderEnabled(boolean enabled);
    void setInvisible(boolean invisible);
    /**
     * setSendAlerts and setAlertsEnabled are separate methods; their link cannot be seen from this
     * interface.
     */
    void setSendAlerts(boolean sendAlerts);

    void setAlertsEnabled(boolean alertsEnabled);

    UserStatistics getStatistics();

    /**
     * Adds a trip built with TripInfo.Builder to the profile.
     */
    void addTrip(TripInfo info);
    /**
     * Uploads local changes to the server if there are any.
     */
    void update();

    /**
     * Restores password associated with specified email.
     * New password will be sent to the email address.
     */
    void restorePassword(String email);

    /**
     * Changes user password.
     */
    void changePassword(String oldPassword, String newPassword);

    /**
     * Signs user-out.
     */
    void logOut();

    /**
     * Signs user-in using password and email.
     */
    void logInWithEmail(String email, String password);

    /**
     * Signs user-in using Facebook account.
     */
    void logInWithFacebook(String facebookToken);

    /**
     * Signs up by using password and email.
     */
    void signUpWithEmail(String password, String email, String firstName, String lastName, String facebookToken);

    /**
     * Signs up by using Facebook account.
     */
    void signUpWithFacebook(String facebookToken);

    /**
     * Deletes user account.
     */
    void deleteAccount(String oldPassword);
}
