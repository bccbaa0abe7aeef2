/*
 * Implements the HUD events listener with seven empty callbacks, so a subclass overrides only the
 * GPS, country, traffic, display, night-mode, rerouting or navigation-info events it needs.
 */
package com.valsaren.android.base.map.route.navigation.models;

import evtavo.ValsarenControl;

/**
 * Declared abstract although no method is abstract, so it is used only through a subclass.
 */
public abstract class HudEventsListenerAdapter implements ValsarenControl.HudEventsListener {

    @Override
    public void onNavigationInfoUpdated() {

    }

    @Override
    public void onIsGpsEnabledChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onCountryIso3CodeChanged(String countryIso3Code) {

    }

    @Override
    public void onShouldDrawTrafficOnMapChanged(boolean shouldDrawTrafficOnMap) {

    }

    @Override
    public void onIsSecondaryDisplayConnectedChanged(boolean isSecondaryDisplayConnected) {

    }

    @Override
    public void onIsNightModeChanged(boolean isNightMode) {

    }

    @Override
    public void onIsReroutingChanged(boolean isRerouting) {

    }

}
