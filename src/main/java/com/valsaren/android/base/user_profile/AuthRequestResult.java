/*
 * Wraps another RequestResult and tags it with an int action code. The status code and server
 * message are read from the wrapped result.
 */
package com.valsaren.android.base.user_profile;

import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.StatusCode;

public class AuthRequestResult implements RequestResult {

    /**
     * Action codes are plain ints; the constructor accepts any int, not only these two.
     */
    public static final int LOG_IN_ACTION = 0;
    public static final int SIGN_UP_ACTION = 1;

    private final int action;
    private final RequestResult requestResult;

    public AuthRequestResult(int action, RequestResult requestResult) {
        this.action = action;
        this.requestResult = requestResult;
    }

    public int getAction() {
        return action;
    }

    /**
     * Reads through to the wrapped result on every call, so a null wrapped result fails here
     * rather than in the constructor.
     */
    @Override
    public StatusCode getStatusCode() {
        return requestResult.getStatusCode();
    }

    @Override
    public String getServerMessage() {
        return requestResult.getServerMessage();
    }
}
