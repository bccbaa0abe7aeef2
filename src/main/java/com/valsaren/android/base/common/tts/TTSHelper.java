/*
 * Keeps one shared record of which text-to-speech locales the device can use and which one is
 * current. initInstance or init asks the ValsarenControl object for its locale tags, checks each
 * against the given TextToSpeech engine, and sorts them into a supported and an unsupported set.
 * It then reports the raw tags and both lists as one Answers custom event. The getters expose the
 * supported set as Locale objects, toString codes or display names. The current locale falls back
 * to DEFAULT_LOCALE whenever it is null, including right after init clears it.
 */
package com.valsaren.android.base.common.tts;

import android.speech.tts.TextToSpeech;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valsaren.android.base.common.LocaleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import evtavo.ValsarenControl;

public class TTSHelper {

    public static final String TAG = "TTS1";
    /**
     * Public and not final, so other code can replace the fallback; it is read each time the
     * current locale is null.
     */
    public static Locale DEFAULT_LOCALE = Locale.ENGLISH;
    /**
     * Shared instance, created on first use by either getInstance or initInstance.
     */
    private static TTSHelper Instance;

    private Set<Locale> mSupportedLocales;
    /**
     * Filled by init, which does not clear this set the way it clears the supported one.
     */
    private Set<Locale> unsupportedLocales = new HashSet<>();
    private Locale mCurrentLocale;

    public static TTSHelper getInstance() {
        if (Instance == null) {
            Instance = new TTSHelper();
        }
        return Instance;
    }

    /**
     * Creates the shared instance if needed and then runs init every time, so a second call scans
     * the engine's locales again.
     */
    public static void initInstance(TextToSpeech textToSpeech, ValsarenControl valsarenControl) {
        if(Instance == null) {
            Instance = new TTSHelper();
        }
        Instance.init(textToSpeech, valsarenControl);
    }

    private TTSHelper(){
        mSupportedLocales = new HashSet<>();
        mCurrentLocale = DEFAULT_LOCALE;
    }

    void setCurrentLocale(Locale locale){
        mCurrentLocale = locale == null ? DEFAULT_LOCALE : locale;
    }

    public void init(TextToSpeech textToSpeech, ValsarenControl valsarenControl) {
        if (mSupportedLocales == null){
            mSupportedLocales = new HashSet<>();
        }
        mSupportedLocales.clear();
        // Cleared so that getCurrentLocale falls back to DEFAULT_LOCALE after a new scan.
        mCurrentLocale = null;

        // A null engine leaves the supported set empty and logs no event.
        if (textToSpeech == null){
            return;
        }

        String[] languages = valsarenControl.getSupportedTextToSpeechLocales();
        for (String language: languages) {
            Locale current = LocaleUtils.forLanguageTag(language);
            // isLanguageAvailable returns zero or a positive value when the language is available,
            // alone or with its country or variant. It returns a negative value when data is
            // missing or the language is not supported.
            int p = textToSpeech.isLanguageAvailable(current);
            if (p >= 0) {
                mSupportedLocales.add(current);
            } else {
                unsupportedLocales.add(current);
            }
        }

        CustomEvent event = new CustomEvent(TTSHelper.TAG);
        event.putCustomAttribute("Sdk locales",Arrays.toString(valsarenControl.getSupportedTextToSpeechLocales()).replace(", ", ""));
        // Spaces are stripped after Arrays.toString, so supported codes en and de_DE are reported
        // as [en,de_DE], in HashSet iteration order.
        event.putCustomAttribute("Supported locales",Arrays.toString(getSupportedLocaleLanguages()).replace(" ", ""));
        event.putCustomAttribute("Unsupported locales",Arrays.toString(getUnSupportedLocaleLanguages()).replace(" ", ""));
        Answers.getInstance().logCustom(event);
    }

    public boolean isSupportedLocale(Locale locale){
        return mSupportedLocales.contains(locale);
    }

    /**
     * Builds a new array on each call; the order follows HashSet iteration and has no defined
     * sequence.
     */
    public Locale[] getSupportedLocales(){
        Locale[] locales = new Locale[mSupportedLocales.size()];
        mSupportedLocales.toArray(locales);
        return locales;
    }

    /**
     * Gives the same Locale.toString codes as getSupportedLocaleLanguages, such as en or en_US.
     */
    public String[] getSdkSupportedLocaleLanguages(){
        List<String> locales = new ArrayList<>();
        for (Locale locale : mSupportedLocales) {
            locales.add(locale.toString());
        }

        String[] localesArray = new String[locales.size()];
        locales.toArray(localesArray);
        return localesArray;
    }

    public String[] getSupportedLocaleLanguages(){
        List<String> locales = new ArrayList<>();
        for (Locale locale : mSupportedLocales) {
            locales.add(locale.toString());
        }

        String[] localesArray = new String[locales.size()];
        locales.toArray(localesArray);
        return localesArray;
    }

    public String[] getUnSupportedLocaleLanguages(){
        List<String> locales = new ArrayList<>();
        for (Locale locale : unsupportedLocales) {
            locales.add(locale.toString());
        }

        String[] localesArray = new String[locales.size()];
        locales.toArray(localesArray);
        return localesArray;
    }

    /**
     * Display names are given in the device's default locale, for example English (United States)
     * on an English device.
     */
    public String[] getSupportedLocaleNames(){
        List<String> locales = new ArrayList<>();
        for (Locale locale : mSupportedLocales) {
            locales.add(locale.getDisplayName());
        }

        String[] localesArray = new String[locales.size()];
        locales.toArray(localesArray);
        return localesArray;
    }

    /**
     * Puts DEFAULT_LOCALE back when init has cleared the value, so callers get the default in
     * place of null.
     */
    public Locale getCurrentLocale(){
        if (mCurrentLocale == null){
            mCurrentLocale = DEFAULT_LOCALE;
        }

        return mCurrentLocale;
    }
}
