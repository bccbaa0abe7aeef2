/*
 * Gives each ValsarenControl.HudEventsListener callback an empty body, so a subclass overrides
 * only the HUD events it cares about and inherits no-ops for the rest.
 */
package com.valsaren.android.base.common.misc;

import evtavo.ValsarenControl;

public class HudEventsAdapter implements ValsarenControl.HudEventsListener {

    /**
     * An event with no override is silently ignored rather than reported.
     */
    @Override
    public void onIsNightModeChanged(boolean isNightMode) {

    }

    @Override
    public void onNavigationInfoUpdated() {

    }

    @Override
    public void onShouldDrawTrafficOnMapChanged(boolean drawTrafficOnMap) {

    }

    @Override
    public void onIsGpsEnabledChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onIsReroutingChanged(boolean isRerouting) {

    }

    @Override
    public void onCountryIso3CodeChanged(String countryIso3Code) {

    }

    @Override
    public void onIsSecondaryDisplayConnectedChanged(boolean isSecondaryDisplayConnected) {
    }

}
