package com.valsaren.android.base.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleUtils {


    /**
     * Below Lollipop the tag is used as a bare language, so a tag such as "en-GB" is not split
     * into language and region.
     */
    public static Locale forLanguageTag(final String langTag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Locale.forLanguageTag(langTag);
        }
        return new Locale(langTag);
    }

    /**
     * Get string resource for specific locale.
     *
     * @param requestedLocale     requested resource locale
     * @param stringResourceIndex index for string resource
     * @param context             context used to access resources
     * @return string resource for locale
     */
    @SuppressWarnings("deprecation")
    public static String getLocaleStringResource(final Locale requestedLocale, final int stringResourceIndex, final Context context) {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // use latest API
            // Works on a copy, so the app's shared configuration is left untouched.
            final Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(requestedLocale);
            result = context
                    .createConfigurationContext(config)
                    .getText(stringResourceIndex).toString();
        } else { // support older android versions
            final Resources resources = context.getResources();
            final Configuration conf = resources.getConfiguration();
            // Older APIs change the shared Resources in place. The locale must be put back
            // afterwards, or later lookups would use the requested locale. If getString throws,
            // the locale is not restored.
            final Locale savedLocale = conf.locale;
            conf.locale = requestedLocale;
            resources.updateConfiguration(conf, null);

            // retrieve string
            result = resources.getString(stringResourceIndex);

            // restore
            conf.locale = savedLocale;
            resources.updateConfiguration(conf, null);
        }
        return result;
    }

    /**
     * An unknown code gives "", for example "GB" gives "GBR". A null input would fail in the
     * Locale constructor.
     */
    public static String iso2ToIso3Code(String iso2Country) {
        String iso3Country = "";
        Locale loc = new Locale("", iso2Country);
        try {
            iso3Country = loc.getISO3Country();
        } catch (MissingResourceException ex) {
            // unknown country code, fall back to an empty string
        }

        return iso3Country;
    }
}
