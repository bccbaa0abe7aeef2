/*
 * Builds spoken sentences about the current route in the TTS locale held by TTSHelper rather than
 * the app locale. Both builders read route 0 from ValsarenControl and have it format the route
 * time for pronouncing. They then fill localized string templates. getString loads each template
 * in the requested locale, through a configuration context on newer releases and by briefly
 * switching the shared Resources configuration on older ones.
 */
package com.valsaren.android.base.common.tts;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import java.util.Locale;

import evtavo.ValsarenControl;

public class SpeakerTextGenerator {

    /**
     * Starts with an ETA-better or ETA-worse sentence carrying the time difference, then appends
     * the route duration when at least one route exists.
     */
    public static String getReroutingByTrafficSpeakerText(Context context, ValsarenControl control, HudData hudData) {
        Locale locale = TTSHelper.getInstance().getCurrentLocale();
        String formattedTimeDiff = hudData.getTimeChanged();
        String result = "";
        if (hudData.getIsBetterRoute())
            result = String.format(getString(context, R.string.Speaker_EtaBecameBetter, locale), formattedTimeDiff);
        else
            result = String.format(getString(context, R.string.Speaker_EtaBecameWorse, locale), formattedTimeDiff);

        int routesCount = control.getRoutesCount();
        if (routesCount > 0) {
            ValsarenControl.RouteInfo routeInfo = control.getRouteInfo(0);
            ValsarenControl.FormattedTimePeriod formattedTimePeriod = control.formatTimePeriodForPronouncing(
                    routeInfo.routeTime,
                    locale.getLanguage(),
                    true);
            // The colon-and-space prefix is attached to the days value, the first of the three
            // format arguments.
            String textRouteDuration = String.format(getString(context, R.string.Speaker_RouteDuration, locale),
                    ": " + formattedTimePeriod.days, formattedTimePeriod.hours, formattedTimePeriod.minutes);
            result += " " + textRouteDuration;
        }

        return result;
    }

    public static String getRouteOverviewSpeakerText(Context context, ValsarenControl control) {
        int routesCount = control.getRoutesCount();
        // Returns null, not an empty string, when there are no routes; callers must handle it.
        if (routesCount == 0)
            return null;

        String textRouteDuration;
        String firstSentence;
        Locale locale;
        String distanceText;

        ValsarenControl.RouteInfo routeInfo = control.getRouteInfo(0);
        ValueWithUnits vu = new ValueWithUnits();

        UnitsFormatterProvider.getUnitsFormatterInstance().formatDistance((int) routeInfo.length, vu);
        locale = TTSHelper.getInstance().getCurrentLocale();
        // Fraction glyphs such as ½ are not plain numbers, so they skip rounding and are joined
        // with the mile string.
        if (TextUtils.equals(vu.getValue(), "¾")
                || TextUtils.equals(vu.getValue(), "½")
                || TextUtils.equals(vu.getValue(), "¼")) {
            distanceText = vu.getValue() + " " + context.getString(R.string.mile);
        } else {
            double length = vu.getNumberValue();
            // Above 3 the value is truncated, so 12.7 becomes 12. At 3 or below it is rounded to
            // one decimal: 2.46 gives round(24.6) = 25, which is 2.5.
            if (length > 3) {
                length = (int) length;
            } else {
                int roundedLength = Math.round(vu.getNumberValue() * 10);
                length = (double) roundedLength / 10;
            }
            // The control renders the number and unit as wide words in the TTS language, using the
            // unit code that the formatter supplied.
            distanceText = control.formatDistance(length,
                    ValsarenControl.DistanceUnits.FromInt(vu.getNumberUnits()),
                    locale.getLanguage(),
                    ValsarenControl.UnitFormatWidth.Wide);
        }

        ValsarenControl.FormattedTimePeriod formattedTimePeriod = control.formatTimePeriodForPronouncing(
                routeInfo.routeTime,
                locale.getLanguage(),
                true);
        textRouteDuration = String.format(getString(context, R.string.Speaker_RouteDuration, locale),
                ": " + formattedTimePeriod.days, formattedTimePeriod.hours, formattedTimePeriod.minutes);

        // One route yields a distance sentence plus the duration. Several routes add a sentence
        // with the route count and describe route 0 as the recommended one.
        if (routesCount == 1) {
            firstSentence = String.format(getString(context, R.string.Speaker_SingleRouteInfo, locale),
                    distanceText);
            return firstSentence + " " + textRouteDuration;
        } else { // in case of routesCount > 1
            firstSentence = String.format(getString(context, R.string.Speaker_CalculatedRoutesCount, locale), routesCount);
            return firstSentence + " "
                    + String.format(getString(context, R.string.Speaker_RecommendedRouteInfo, locale), distanceText)
                    + " " + textRouteDuration;
        }
    }

    public static String getString(Context context, int resId, Locale locale) {
        // createConfigurationContext exists from API 17, JELLY_BEAN_MR1.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            return getStringByLocal(context,resId, locale);
        }else{
            return getStringByLocaleOld(context,resId, locale);
        }
    }

    private static String getStringByLocal(Context mContext, int resId, Locale locale) {
        // Copies the configuration so that the app's own Resources stay unchanged.
        Configuration config = new Configuration(mContext.getResources().getConfiguration());
        config.setLocale(locale);
        return mContext.createConfigurationContext(config).getResources().getString(resId);
    }

    private static String getStringByLocaleOld(Context mContext, int resId, Locale locale) {
        Resources resources = mContext.getResources();
        Configuration conf = resources.getConfiguration();
        // The locale is restored after reading so the app keeps its own language; the switch
        // briefly affects the shared Resources.
        Locale savedLocale = conf.locale;
        conf.locale = locale;
        resources.updateConfiguration(conf, null);
        String value = resources.getString(resId);
        conf.locale = savedLocale;
        resources.updateConfiguration(conf, null);
        return value;
    }
}
