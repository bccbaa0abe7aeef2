package com.rentanex.android.navmiiviews.controllers.w3w;

import com.elnevia.javawrapper.Coordinates;

/**
 * A three-word address with the centre of the grid square it names.
 */
public class W3wPosition {

    private final String mThreeWordAddress;
    private final Coordinates mCentre;

    public W3wPosition(String threeWordAddress, Coordinates centre) {
        mThreeWordAddress = threeWordAddress;
        mCentre = centre;
    }

    public String threeWordAddr() {
        return mThreeWordAddress;
    }

    public Coordinates centreLatLng() {
        return mCentre;
    }
}
