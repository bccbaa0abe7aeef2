/*
 * Sends the stored track payload to the server and handles the outcome. executeCall remembers the
 * persisted TrackRequest, clears it from storage, then hands the request to the API helper with
 * this repository as the listener. The helper answers through fail, onError or
 * parsingResponseAndDeliverResults. Failures hand the remembered payload back through
 * BeaRepositoryCallback.onError, server errors also set the skip counter that BeaFlusher reads,
 * and successful responses may update the stored settings. The callback and the remembered payload
 * are single fields, so a new executeCall replaces those of any call still pending.
 */
package com.elnezo.cuebiqsdk.bea;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.api.BeaRequest;
import com.elnezo.cuebiqsdk.api.ElnezoAbstractRepository;
import com.elnezo.cuebiqsdk.api.IElnezoAPIHelper;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Random;

public class BeaRepository
        extends ElnezoAbstractRepository<BeaRequest, ServerResponseV2, String> {

    private final BeaSharedPref beaSharedPref;

    private final Integer settingVersion;

    private BeaRepositoryCallback callback;

    /**
     * Snapshot of the stored payload taken just before storage is cleared; the failure paths
     * return it to the callback so the caller can keep the data.
     */
    private TrackRequest lastTrackRequest;

    public BeaRepository(IElnezoAPIHelper apiHelper, BeaSharedPref beaSharedPref, Integer settingVersion) {
        super(apiHelper);
        this.beaSharedPref = beaSharedPref;
        this.settingVersion = settingVersion;
    }

    void savePayload(TrackRequest trackRequest) {
        ElnezoSDKImpl.log("BeaRepository -> Payload saved");

        beaSharedPref.persistRequest(trackRequest);
    }

    /**
     * retrieveRequest returns an empty TrackRequest rather than null when nothing is stored, so a
     * saved payload is recognised by its information list being non-null.
     */
    boolean doIHaveSavedPayload() {

        TrackRequest trackRequest = getSavedPayload();

        return trackRequest.getInformation() != null;
    }

    TrackRequest getSavedPayload() {
        return beaSharedPref.retrieveRequest();
    }

    /**
     * Pairs the payload with the stored app key, which falls back to BeaSharedPref's default when
     * none was saved.
     */
    BeaRequest createRequest(TrackRequest trackRequest) {

        return new BeaRequest(trackRequest, beaSharedPref.retrieveAppKey());
    }

    public void executeCall(BeaRequest beaRequest, BeaRepositoryCallback callback) {
        ElnezoSDKImpl.log("BeaRepository -> Execute Bea API call.");

        this.callback = callback;

        // let's hold on to this before we clear the cache /!\
        lastTrackRequest = beaSharedPref.retrieveRequest();

        // reset the stored request
        beaSharedPref.clearRequest();

        getApiHelper().executeCall(beaRequest, this);

    }

    @Override
    public void fail(IOException e) {

        // A transport failure returns the snapshot so the caller can hold on to the payload.
        callback.onError(lastTrackRequest);
    }

    @Override
    public void onError(int errorCode) {
        switch (errorCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                ElnezoSDKImpl.log("BeaRepository -> Bad-formed json. Clear cache.");
                // Storage was already cleared in executeCall, and this branch does not hand the
                // snapshot back to the callback, so after a 400 the payload is gone.
                beaSharedPref.clearRequest();
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                ElnezoSDKImpl.log("BeaRepository -> Permission denied.");

                // propagate forbidden
                callback.onError(lastTrackRequest);

                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_UNAVAILABLE:
                ElnezoSDKImpl.log("BeaRepository -> Server Down");

                callback.onError(lastTrackRequest);

                // skip a random number of upcoming flushes to avoid a burst of calls

                int percentage = new Random().nextInt(100) + 1;

                // nextInt(100) yields 0 to 99, so percentage ranges from 1 to 100; a value of 40
                // makes BeaFlusher skip the next 40 flush checks.
                beaSharedPref.setNextFlushingContent(percentage);

                break;
            default:
                // Any other status code hands the request back to the callback.
                callback.onError(lastTrackRequest);
                break;

        }

    }

    @Override
    public ServerResponseV2 parseBodyToResponse(String responseBody) {
        return ServerResponseV2.fromJSON(responseBody);
    }

    @Override
    public void parsingResponseAndDeliverResults(String body) {
        ElnezoSDKImpl.log("BeaRepository -> Bea API call success.");

        ServerResponseV2 response = parseBodyToResponse(body);

        // Settings are stored only when present, and any exception from reading or saving them is
        // swallowed so that the coverage check below still runs.
        if (response.hasSettings()) {
            try {
                ElnezoSDKImpl.log("BeaRepository -> Update configuration from server. " +
                        "OLD Version: " + settingVersion + " " +
                        "NEW Version: " + response.getGs().getV());
                beaSharedPref.saveBeAudienceConfiguration(response.getGs());
            } catch (Exception e) {
                //the gs isn't a mandatory parameter
            }
        }

        // The callback hears of success only when coverage settings are present. Otherwise the
        // call ends without notifying it, and the payload cleared in executeCall stays cleared.
        if (response.hasCoverageSettings()) {
            ElnezoSDKImpl.log("BeaRepository -> Bea API call success with coverage settings.");
            callback.onSuccess(response);
        }
    }

}
