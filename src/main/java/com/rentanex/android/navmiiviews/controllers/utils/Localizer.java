package com.rentanex.android.navmiiviews.controllers.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Resolves the localisation keys the engine and the stored data use, such as
 * "Profile.ValsarenUser", to the app's string resources: a key names the string resource whose
 * name is the key with its dots turned into underscores.
 */
public class Localizer {

    private final Context mContext;

    public Localizer(Context context) {
        mContext = context;
    }

    /**
     * The localised text of the key, or null when the key names no string resource.
     */
    public String getString(String key) {
        int resId = getStringResId(mContext, key);
        return resId == 0 ? null : mContext.getString(resId);
    }

    /**
     * The localised text of the key, or the key itself when it is plain text rather than a key.
     */
    public String getStringOrValue(String value) {
        String localized = getString(value);
        return localized != null ? localized : value;
    }

    /**
     * The country's name in the current language, from its ISO 3166 alpha-3 code; "" when the code
     * is unknown.
     */
    public String getCountryName(String iso3Code) {
        if (TextUtils.isEmpty(iso3Code)) {
            return "";
        }
        for (String iso2Code : Locale.getISOCountries()) {
            Locale country = new Locale("", iso2Code);
            if (iso3Code.equalsIgnoreCase(country.getISO3Country())) {
                return country.getDisplayCountry();
            }
        }
        return "";
    }

    static int getStringResId(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        String name = key.trim().replace('.', '_');
        // Only a plain identifier can be a resource name; other text is never looked up.
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) {
                return 0;
            }
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
