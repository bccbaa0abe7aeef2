package com.elnezo.cuebiqsdk.coverage;

/**
 * Told when an API call that a flow waits for has ended.
 *
 * @param <R> type of the call's result
 * @param <E> type of the extra value
 */
public interface FlowInterface<R, E> {

    void notifyAPIResult(R result, E extra);
}
