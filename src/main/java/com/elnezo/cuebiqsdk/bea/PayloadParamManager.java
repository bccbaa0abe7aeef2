package com.elnezo.cuebiqsdk.bea;

import android.os.Build;

import com.elnezo.cuebiqsdk.model.wrapper.Auth;
import com.elnezo.cuebiqsdk.model.wrapper.Device;
import com.elnezo.cuebiqsdk.model.wrapper.Event;
import com.elnezo.cuebiqsdk.model.wrapper.Geo;
import com.elnezo.cuebiqsdk.model.wrapper.Information;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

/**
 * Builds the parts of a track request from the stored state and the device.
 */
public class PayloadParamManager {

    private final BeaSharedPref beaSharedPref;

    public PayloadParamManager(BeaSharedPref beaSharedPref) {
        this.beaSharedPref = beaSharedPref;
    }

    /**
     * @return a point stamped with the current time in seconds
     */
    public Information getInformation(Geo geo, Event event) {
        return new Information(System.currentTimeMillis() / 1000L, geo, event);
    }

    /**
     * @return the request, stamped with the version of the stored settings
     */
    public TrackRequest addSettingsVersionToTrackRequest(TrackRequest trackRequest) {
        trackRequest.setSettingsVersion(beaSharedPref.retrieveBeAudienceConfiguration().getV());
        return trackRequest;
    }

    /**
     * @return the app key and, unless the user disabled it, the advertising id
     */
    public Auth buildAuth() {
        String advertisingId = beaSharedPref.isGAIDDisabled() ? null : beaSharedPref.retrieveGoogleAdvID();
        return new Auth(beaSharedPref.retrieveAppKey(), advertisingId);
    }

    public Device buildDevice() {
        return new Device(Build.MANUFACTURER, Build.MODEL, "Android " + Build.VERSION.RELEASE);
    }
}
