/*
 * Decides whether the stored track payload should be sent now. A persisted skip counter is checked
 * and decremented first, and while it is positive every check returns false. Otherwise the payload
 * is flushed once it holds at least getMinb() entries, or once the gap between its first and last
 * timestamps exceeds getMaxst() * 3600.
 */
package com.elnezo.cuebiqsdk.bea;

import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.model.wrapper.Information;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

/**
 * Manage the time to flush
 */

public class BeaFlusher {

    private final BeaSharedPref preference;

    public BeaFlusher(BeaSharedPref preferenceImpl) {
        this.preference = preferenceImpl;
    }

    /**
     * Returns true while skipping is in effect, storing each decrement of a positive counter. A
     * counter of 3 makes the next three checks skip (3 to 2, 2 to 1, 1 to 0) and lets the fourth
     * proceed. A negative value is reset to 0 and treated as inactive.
     */
    private boolean isFlushCounterActive(BeaSharedPref beaSharedPref){

        int nextFlushCounter = beaSharedPref.getNextFlushCounter();
        if(nextFlushCounter == 0){
            return false;
        }else if(nextFlushCounter < 0){
            beaSharedPref.setNextFlushingContent(0);
            return false;
        }else{
            nextFlushCounter--;
            beaSharedPref.setNextFlushingContent(nextFlushCounter);
        }

        return true;
    }

    public boolean isTimeToFlush(TrackRequest trackRequest, Settings settings) {

        if(isFlushCounterActive(preference))
            return false;

        if(trackRequest == null)
            //error
            return false;

        if(trackRequest.getInformation() == null)
            //no info, nothing to send
            return false;

        if(trackRequest.getInformation().size() >= settings.getMinb()) {
            // if queue dim is full I can send the payload to the server
            return true;
        } else{
            //get first ts and last ts and decide if flush
            Information first = trackRequest.getInformation().getFirst();
            Information last = trackRequest.getInformation().getLast();

            // Example with getMaxst() of 2: the threshold is 7200, so timestamps 1000 and 8300
            // (gap 7300) flush, while 1000 and 8000 (gap 7000) do not. A missing entry or missing
            // timestamp means no flush.
            if (first != null &&
                    last != null &&
                    last.getTimestamp() != null &&
                    first.getTimestamp() != null &&
                    last.getTimestamp() - first.getTimestamp() > settings.getMaxst() * 60L * 60L) {
                return true;
            } else {
                return false;
            }

        }

    }
}
