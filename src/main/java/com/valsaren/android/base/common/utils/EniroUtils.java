/*
 * Looks up the country at a coordinate through the shared EvtaVo control and maps it to short
 * search-country codes or a Finland check. Also bounds which ages may be shown.
 */
package com.valsaren.android.base.common.utils;

import android.text.TextUtils;

import com.rentanex.android.navmiiviews.views.EvtaVo;

import evtavo.ValsarenControl;

public class EniroUtils {
    public static final String SWEDEN = "se", DENMARK = "krak", NORWAY = "no";

    public static String getSearchCountry(ValsarenControl.MapCoord location) {
        final String countryIso = EvtaVo.getInstance().getValsarenControl().getCountryInfo(location).iso3Code;
        // The ISO3 code is compared in lower case; any country other than the three listed returns
        // an empty string.
        switch (countryIso.toLowerCase()) {
            case "swe":
                return SWEDEN;
            case "dnk":
                return DENMARK;
            case "nor":
                return NORWAY;
            default:
                return "";
        }
    }

    public static boolean isFinland(ValsarenControl.MapCoord location) {
        final String countryIso = EvtaVo.getInstance().getValsarenControl().getCountryInfo(location).iso3Code;
        return TextUtils.equals(countryIso.toLowerCase(), "fin");
    }

    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 70;

    public static boolean canShowAge(int age) {
        // Both bounds are exclusive: 18 and 70 return false, while 19 and 69 return true.
        return age > MIN_AGE && age < MAX_AGE;
    }
}
