/*
 * Builds a RequestResult from a raw int status code, decoding it through StatusCode.fromInt. A
 * code outside 0 to 2 therefore throws IllegalArgumentException in the constructor.
 */
package mivono.android.navigationsystem.userprofile;

class RequestResultImpl implements RequestResult{
    RequestResultImpl(int statusCode, String serverMessage) {
        this.statusCode = StatusCode.fromInt(statusCode);
        this.serverMessage = serverMessage;
    }

    @Override
    public StatusCode getStatusCode() {
        return statusCode;
    }

    @Override
    public String getServerMessage() {
        return serverMessage;
    }

    private StatusCode statusCode;
    private String serverMessage;
}
