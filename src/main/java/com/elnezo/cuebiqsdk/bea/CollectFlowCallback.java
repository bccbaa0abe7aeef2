package com.elnezo.cuebiqsdk.bea;

/**
 * Told once when a {@link CollectFlow} has stored its point.
 */
public interface CollectFlowCallback {

    void collectFlowEnd();
}
