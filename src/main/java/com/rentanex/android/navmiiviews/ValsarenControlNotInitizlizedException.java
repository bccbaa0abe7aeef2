package com.rentanex.android.navmiiviews;

/**
 * Thrown when the SDK control is asked for before one has been set, for example by
 * EvtaVo.getValsarenControl before the navigation system has started.
 */
public class ValsarenControlNotInitizlizedException extends RuntimeException {

    public ValsarenControlNotInitizlizedException() {
        super("ValsarenControl is not initialized");
    }
}
