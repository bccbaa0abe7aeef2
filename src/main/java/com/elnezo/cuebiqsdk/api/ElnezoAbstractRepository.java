package com.elnezo.cuebiqsdk.api;

/**
 * Base of a repository that sends one kind of request and turns the answer's body into a response.
 *
 * @param <Q> type of the request
 * @param <R> type of the parsed response
 * @param <B> type of the answer's body
 */
public abstract class ElnezoAbstractRepository<Q, R, B> implements RestClientCallback {

    private final IElnezoAPIHelper apiHelper;

    protected ElnezoAbstractRepository(IElnezoAPIHelper apiHelper) {
        this.apiHelper = apiHelper;
    }

    protected IElnezoAPIHelper getApiHelper() {
        return apiHelper;
    }

    public abstract R parseBodyToResponse(B responseBody);
}
