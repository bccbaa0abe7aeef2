/*
 * Fixed strings for the remote search: two base URLs, a country code, and the profile, key, vid
 * and rsid values that EniroSearch sends on every request.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

public class EniroConstants {
    public static final String BASE_URL = "https://api.eniro.com";
    public static final String ENIRO_FINLAND_BASE_URL = "http://nattisov.com";

    public static final String DEFAULT_KEY = "YOUR_ENIRO_API_KEY";
    public static final String DEFAULT_PROFILE = "AndroidNav2";
    public static final String DEFAULT_VID = "1111111";
    public static final String DEFAULT_RS_ID = "YOUR_ENIRO_RS_ID";
    public static final String COUNTRY = "fi";
}
