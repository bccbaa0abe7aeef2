/*
 * Mirrors UserProfileListener's callbacks with raw ints for status codes and login methods.
 * StatusCode.fromInt, LogInMethod.fromInt and the RequestResultImpl constructor can turn these
 * into typed values, and each throws IllegalArgumentException for an out-of-range number.
 */
package mivono.android.navigationsystem.userprofile;

interface UserProfileListenerAdapter {
    void onChangePasswordFinished(int statusCode, String serverMessage);
    void onDeleteAccountFinished(int statusCode, String serverMessage);
    void onLogInFinished(int method, int statusCode, String serverMessage);
    void onLogOutFinished(int statusCode, String serverMessage);
    void onProfileChanged();
    void onProfileUpdateFinished(int statusCode, String serverMessage);
    void onRestorePasswordFinished(int statusCode, String serverMessage);
    void onSignUpFinished(int method, int statusCode, String serverMessage);
}
