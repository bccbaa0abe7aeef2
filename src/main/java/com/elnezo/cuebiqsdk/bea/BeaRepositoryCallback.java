package com.elnezo.cuebiqsdk.bea;

import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

/**
 * Outcome of sending the queued track request.
 */
public interface BeaRepositoryCallback {

    /**
     * The server accepted the request and sent coverage settings.
     */
    void onSuccess(ServerResponseV2 response);

    /**
     * The request was not delivered; it is handed back so it can be queued again.
     */
    void onError(TrackRequest unsentRequest);
}
