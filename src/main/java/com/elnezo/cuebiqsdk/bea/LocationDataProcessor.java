package com.elnezo.cuebiqsdk.bea;

import com.elnezo.cuebiqsdk.model.wrapper.Information;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

import java.util.LinkedList;

/**
 * Adds collected points to the queued track request.
 */
public class LocationDataProcessor {

    /**
     * @return a request holding only the point
     */
    public TrackRequest createNewPayload(Information information) {
        TrackRequest trackRequest = new TrackRequest();
        LinkedList<Information> queue = new LinkedList<>();
        queue.add(information);
        trackRequest.setInformation(queue);
        return trackRequest;
    }

    /**
     * @return the request with the point added after the queued ones
     */
    public TrackRequest processNewPoint(TrackRequest trackRequest, Information information) {
        if (trackRequest.getInformation() == null) {
            trackRequest.setInformation(new LinkedList<Information>());
        }
        trackRequest.getInformation().addLast(information);
        return trackRequest;
    }

    /**
     * @return whether the public IP address must be fetched: when no queued point carries one
     */
    public boolean needIPAddress(LinkedList<Information> queue) {
        if (queue == null || queue.isEmpty()) {
            return false;
        }
        for (Information information : queue) {
            if (information.getIpAddressV4() != null || information.getIpAddressV6() != null) {
                return false;
            }
        }
        return true;
    }
}
