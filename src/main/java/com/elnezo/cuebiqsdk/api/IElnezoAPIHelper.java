package com.elnezo.cuebiqsdk.api;

/**
 * Runs the SDK's asynchronous API calls.
 */
public interface IElnezoAPIHelper {

    void executeCall(BeaRequest request, RestClientCallback callback);

    void executeCall(EchoRequest request, RestClientCallback callback);
}
