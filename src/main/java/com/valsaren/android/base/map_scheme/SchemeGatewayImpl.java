/*
 * Builds a scheme sub-name from the three flags, picks the shortest scheme name from
 * ValsarenControl's available list that contains it, and asks ValsarenControl to load that scheme
 * only when it differs from the current one.
 */
package com.valsaren.android.base.map_scheme;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import evtavo.ValsarenControl;

public final class SchemeGatewayImpl implements SchemeGateway {

    private final ValsarenControl valsarenControl;

    public SchemeGatewayImpl(ValsarenControl valsarenControl) {
        this.valsarenControl = valsarenControl;
    }

    @Override
    public void setScheme(boolean isNight, boolean isWalk, boolean isEniro) {
        String schemeSubName = getSchemeSubName(isNight, isWalk, isEniro);
        String[] availableMapSchemesFull = valsarenControl.getAvailableMapSchemes();
        String schemeFullName = getSchemeFullName(schemeSubName, Arrays.asList(availableMapSchemesFull));
        String currentMapScheme = valsarenControl.getCurrentMapScheme();
        // getSchemeFullName returns "" when nothing matches, so an empty name is passed to
        // loadMapScheme unless the current scheme is also empty.
        if (!TextUtils.equals(schemeFullName, currentMapScheme))
            valsarenControl.loadMapScheme(schemeFullName);
    }

    /**
     * Find shortest scheme full name (for example between
     * EniroDay-Car-01 and EniroDay-Car-01_CH_generated the first match would be used)
     */
    private static String getSchemeFullName(String subSchemeName, List<String> availableMapSchemes) {
        String result = null;
        for (String scheme : availableMapSchemes) {
            // Because of >=, the later of two equal-length matches wins; with sub-name "Day-Car"
            // and list ["Day-Car-01_CH_generated", "Day-Car-01"], the 23-character name is taken
            // first and then replaced by the 10-character one. A non-Eniro sub-name such as
            // "Day-Car" is also contained in any name holding "Eniro-Day-Car", so those names can
            // match too.
            if (scheme.contains(subSchemeName) && (result == null || result.length() >= scheme.length())) {
                result = scheme;
            }
        }
        return result == null ? "" : result;
    }

    /**
     * For example, night, car and Eniro give "Eniro-Night-Car"; day, pedestrian and no Eniro give
     * "Day-Pedestrian".
     */
    private static String getSchemeSubName(boolean isNight, boolean isPedestrian, boolean isEniro) {
        return (isEniro ? "Eniro-" : "")
                + (isNight ? "Night-" : "Day-")
                + (isPedestrian ? "Pedestrian" : "Car");
    }
}
