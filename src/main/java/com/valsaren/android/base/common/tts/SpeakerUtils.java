/*
 * Static bridges that push saved preferences and ValsarenControl settings into a Speaker and, when
 * one is given, the control.
 */
package com.valsaren.android.base.common.tts;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import java.util.Locale;

import evtavo.ValsarenControl;

public class SpeakerUtils {

    public static void updateGuidanceOutput(SharedPreferences prefs, ValsarenControl control, Speaker speaker) {
        boolean textToSpeech = PreferencesUtils.getBoolean(prefs, SettingsKeys.TextToSpeechEnabled);
        if (control != null) {
            // Muting wins: the output is None when muted, otherwise Text when text-to-speech is
            // enabled and Voice when it is not.
            control.setGuidanceOutput(
                ValsarenControl.getSettings().getMutedEnabled() ? ValsarenControl.GuidanceOutput.None
                    : textToSpeech ? ValsarenControl.GuidanceOutput.Text : ValsarenControl.GuidanceOutput.Voice);
        }
        speaker.setTextToSpeechEnabled(textToSpeech);
    }

    public static void updateTTSLocale(SharedPreferences prefs, ValsarenControl control, Speaker speaker) {
        String lang = PreferencesUtils.getString(prefs, SettingsKeys.TTSLocale);
        // An empty stored value falls back to the device's default language code, for example en.
        speaker.setLanguage(control, TextUtils.equals(lang, "") ? Locale.getDefault().getLanguage() : lang);
    }

    public static void updateVolume(Speaker speaker) {
        // Muted settings force volume 0 whatever volume is stored.
        speaker.setVolume(ValsarenControl.getSettings().getMutedEnabled() ? 0f : ValsarenControl.getSettings().getVolume());
    }
}
