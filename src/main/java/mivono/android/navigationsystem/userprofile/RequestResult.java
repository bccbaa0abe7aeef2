/*
 * Outcome of a profile request: a status code and the server's message.
 */
package mivono.android.navigationsystem.userprofile;

public interface RequestResult {
    StatusCode getStatusCode();
    String getServerMessage();
}
