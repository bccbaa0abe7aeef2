/*
 * Wraps a TextToSpeech engine supplied from outside, along with an enabled flag, a volume and an
 * init flag set by callers. speak queues text only when an engine is present, initialised and
 * enabled, and it holds transient ducking audio focus while the tagged utterance plays.
 * setLanguage maps a language string to a supported Locale, falling back to TTSHelper's default.
 * It applies the locale to the engine and TTSHelper, logs the choice to Answers and passes the
 * language code to ValsarenControl.
 */
package com.valsaren.android.base.common.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valsaren.android.base.common.LocaleUtils;
import com.valsaren.android.base.common.logs.LOG;

import java.util.HashMap;
import java.util.Locale;

import evtavo.ValsarenControl;

public class Speaker {

    /**
     * A no-op listener, so focus changes are ignored. The same instance has to be passed to both
     * request and abandon so that the system can match the two calls.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocus = focusChange -> {};

    private TextToSpeech mTTS;
    private boolean isTextToSpeechEnabled;
    private float mVolume;
    private boolean mInit;

    public interface SpeakerHolder {
        Speaker getSpeaker();
    }

    public Speaker() {

    }

    public Speaker(TextToSpeech tts) {
        mTTS = tts;
    }

    public void speak(final String text, Context context) {
        if (mTTS != null && isInit() && isTextToSpeechEnabled()) {
            final AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

            // The listener is replaced on each call and captures this call's AudioManager. Focus
            // is requested on start and abandoned on done, but only for utterances carrying the
            // shared ID.
            mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if (TextUtils.equals(utteranceId, "ValsarenTTSUniqueID")) {
                        LOG.D("Speaker", "Start");
                        am.requestAudioFocus(audioFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    if (TextUtils.equals(utteranceId, "ValsarenTTSUniqueID")) {
                        LOG.D("Speaker", "Done");
                        am.abandonAudioFocus(audioFocus);
                    }
                }

                @Override
                public void onError(String utteranceId) {
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle params = new Bundle();
                params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, mVolume);
                params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
                // QUEUE_ADD appends after any utterance still speaking instead of cutting it off.
                // The volume goes in as a float here and as a string on older releases.
                mTTS.speak(processText(text), TextToSpeech.QUEUE_ADD, params, "ValsarenTTSUniqueID");
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(mVolume));
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "ValsarenTTSUniqueID");
                mTTS.speak(processText(text), TextToSpeech.QUEUE_ADD, params);
            }
        }
    }

    public void setTextToSpeechEnabled(boolean textToSpeechEnabled) {
        isTextToSpeechEnabled = textToSpeechEnabled;
    }

    public boolean isTextToSpeechEnabled() {
        return isTextToSpeechEnabled;
    }

    public void setLanguage(ValsarenControl control, String language) {
        if (mTTS == null || control == null)
            return;

        // Turns en_US into the tag en-US; an empty string keeps the default locale.
        String availableLanguage = language.replaceAll("_", "-");
        Locale locale = TTSHelper.DEFAULT_LOCALE;
        if (!TextUtils.isEmpty(availableLanguage)) {
            locale = LocaleUtils.forLanguageTag(availableLanguage);
            // Unsupported locales also fall back to the default, so the engine receives either the
            // default or a locale TTSHelper reports as supported.
            if (!getHelper().isSupportedLocale(locale)) {
                locale = TTSHelper.DEFAULT_LOCALE;
            }
        }
        CustomEvent tts_setLanguage = new CustomEvent("TTS1");
        tts_setLanguage.putCustomAttribute("Set language", "target = " + availableLanguage + ", final = " + locale.getLanguage());
        Answers.getInstance().logCustom(tts_setLanguage);
        // Engine or helper failures are logged to Crashlytics and not rethrown, so the control
        // below is still given the chosen language.
        try {
            setLanguage(locale);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        control.setTextToSpeechLocale(locale.getLanguage());
    }

    public void setLanguage(Locale locale) throws IllegalStateException, NullPointerException {
        mTTS.setLanguage(locale);
        // getLanguage and SpeakerTextGenerator read this helper locale back.
        getHelper().setCurrentLocale(locale);
    }

    public String getLanguage() {
        if (getHelper() == null)
            return "";
        return getHelper().getCurrentLocale().getLanguage();
    }

    public TTSHelper getHelper() {
        return TTSHelper.getInstance();
    }

    public void setTTS(TextToSpeech tts) {
        // Only clearing the engine stops and shuts down the old one; replacing it with another
        // engine just drops the reference. An IllegalStateException from stop or shutdown is
        // swallowed.
        if (mTTS != null && tts == null) {
            try {
                mTTS.stop();
                mTTS.shutdown();
            } catch (IllegalStateException e) {

            }
        }
        mTTS = tts;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public float getVolume() {
        return mVolume;
    }

    public TextToSpeech getTTS() {
        return mTTS;
    }

    public void setInitStatus(boolean init) {
        mInit = init;
    }

    public boolean isInit() {
        return mInit;
    }

    private String processText(final String text) {
        return text;
    }
}
