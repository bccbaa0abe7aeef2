/*
 * Receives the outcome of each profile operation as a RequestResult, with the login method added
 * for log-in and sign-up, plus a bare notice when profile data changes.
 */
package mivono.android.navigationsystem.userprofile;

public interface UserProfileListener {
    void onChangePasswordFinished(RequestResult result);
    void onDeleteAccountFinished(RequestResult result);
    void onLogInFinished(LogInMethod method, RequestResult result);
    void onLogOutFinished(RequestResult result);
    void onProfileChanged();
    void onProfileUpdateFinished(RequestResult result);
    void onRestorePasswordFinished(RequestResult result);
    void onSignUpFinished(LogInMethod method, RequestResult result);
}
