/*
 * Runs the sounds settings screen, where the text-to-speech options and the recorded voice-pack
 * list are shown as alternatives, depending on whether text-to-speech is switched on. A
 * MasterVolumeHelper registered as a content observer on system settings keeps the volume slider
 * in step, and slider moves are written back through the same helper. The voice-pack and TTS
 * language lists are filled from the SDK settings and TTSHelper, and both fills are logged as
 * custom Answers events. The observer is registered in onCreate and must be unregistered in
 * onDestroy.
 */
package com.valsaren.android.regular.preferences;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valsaren.android.R;
import com.valsaren.android.base.common.system_helpers.MasterVolumeHelper;
import com.valsaren.android.base.common.tts.TTSHelper;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.preferences.elements.SeekBarPreference;

import java.util.Arrays;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

public class SoundsFragment extends PreferenceFragment implements MasterVolumeHelper.OnMasterVolumeLevelChangedListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, SeekBarPreference.OnSeekBarPreferenceValueChangedListener {
  private PreferenceCategory ttsCategory;
  private Preference ttsEnabled;
  private ListPreference ttsLanguage;
  private Preference ttsSettings;
  private ListPreference voice;
  private SeekBarPreference masterVolume;
  private MasterVolumeHelper masterVolumeHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    addPreferencesFromResource(R.xml.sounds_settings);

    ttsCategory = (PreferenceCategory) findPreference(getString(R.string.setting_key_useless_text_to_speech));
    masterVolume = (SeekBarPreference) findPreference(SettingsKeys.MasterVolume.key());
    ttsLanguage = (ListPreference) findPreference(SettingsKeys.TTSLocale.key());
    ttsSettings = findPreference(SettingsKeys.TextToSpeechSettings.key());
    ttsSettings.setOnPreferenceClickListener(this);
    voice = (ListPreference) findPreference(SettingsKeys.VoicePack.key());
    // Without a TTSHelper instance, the language list and the engine-settings link are taken off
    // the screen and the language list is never filled.
    if (TTSHelper.getInstance() == null) {
      getPreferenceScreen().removePreference(ttsLanguage);
      getPreferenceScreen().removePreference(ttsSettings);
    } else {
      initTTSLanguage(ttsLanguage);
    }
    ttsEnabled = findPreference(SettingsKeys.TextToSpeechEnabled.key());
    ttsEnabled.setOnPreferenceChangeListener(this);

    masterVolume.setOnSeekBarChangedListener(this);
    // Applies the saved on/off state so the first layout already shows either the TTS entries or
    // the voice-pack list.
    boolean textToSpeechEnabled = PreferencesUtils.getBoolean(
        PreferencesUtils.createSharedPreferences(getActivity().getApplicationContext()),
        SettingsKeys.TextToSpeechEnabled
    );
    switchTTS(textToSpeechEnabled);

    masterVolumeHelper = new MasterVolumeHelper(getActivity(), new Handler());
    masterVolumeHelper.setOnMasterVolumeLevelChangedListener(this);
    // Observing all of Settings.System, descendants included, lets the helper react to system
    // setting changes made outside this screen.
    getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, masterVolumeHelper);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshed on each resume so the list and the slider reflect the SDK's current packs and the
    // current volume level.
    initVoice(voice);
    getActivity().setTitle(R.string.Options_Sounds);
    masterVolume.setProgress(masterVolumeHelper.getMasterVolumeLevel());
    updateTTSLanguageHint(ttsLanguage);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate; because the instance is retained, this runs only
    // when the fragment is really destroyed.
    getActivity().getContentResolver().unregisterContentObserver(masterVolumeHelper);
  }

  /**
   * Keeps the two modes exclusive: enabled puts the language and engine-settings entries in the
   * TTS category and drops the voice list from the root screen, and disabled does the reverse.
   */
  private void switchTTS(boolean enabled) {
    if (enabled) {
      ttsCategory.addPreference(ttsLanguage);
      ttsCategory.addPreference(ttsSettings);
      getPreferenceScreen().removePreference(voice);
    } else {
      ttsCategory.removePreference(ttsLanguage);
      ttsCategory.removePreference(ttsSettings);
      getPreferenceScreen().addPreference(voice);
    }
  }

  private void openTextToSpeechSettings() {
    // API 14 and later reach the system TTS screen by its action; older versions need the explicit
    // settings component.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      Intent intent = new Intent();
      intent.setAction("com.android.settings.TTS_SETTINGS");
      startActivity(intent);
    } else {
      Intent intent = new Intent();
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TextToSpeechSettings"));
      startActivity(intent);
    }
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (preference == ttsEnabled) {
      switchTTS((Boolean) newValue);
    }
    return true;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    if (preference == ttsSettings) {
      openTextToSpeechSettings();
    }
    return true;
  }

  /**
   * Entry values are positions, not names: with three packs the saved values are "0", "1" and "2",
   * so a stored choice only points at the same pack while getVoicePacks keeps its order.
   */
  private void initVoice(ListPreference list) {
    ValsarenSettings.VoicePack[] packs = ValsarenControl.getSettings().getVoicePacks();
    String[] valuesForVoicePack = new String[packs.length];
    String[] voicePackNumbers = new String[packs.length];
    for (int index = 0; index < packs.length; index++) {
      valuesForVoicePack[index] = packs[index].name;
      voicePackNumbers[index] = String.valueOf(index);
    }

    CustomEvent tts1 = new CustomEvent("TTS1");
    tts1.putCustomAttribute("Settings init Voice Pack", Arrays.toString(valuesForVoicePack));
    Answers.getInstance().logCustom(tts1);

    list.setEntries(valuesForVoicePack);
    list.setEntryValues(voicePackNumbers);
  }

  /**
   * Locale names and language codes are paired by index, so both arrays from TTSHelper must have
   * the same length and order. The logged list has its spaces stripped, turning "[a, b]" into
   * "[a,b]".
   */
  private void initTTSLanguage(ListPreference list) {
    updateTTSLanguageHint(list);
    list.setEntries(TTSHelper.getInstance().getSupportedLocaleNames());
    list.setEntryValues(TTSHelper.getInstance().getSupportedLocaleLanguages());

    CustomEvent tts1 = new CustomEvent("TTS1");
    tts1.putCustomAttribute("Settings init locales",
        Arrays.toString(TTSHelper.getInstance().getSupportedLocaleLanguages()).replace(" ", ""));
    Answers.getInstance().logCustom(tts1);
  }

  private void updateTTSLanguageHint(ListPreference list) {
    if (TTSHelper.getInstance() == null) {
      return;
    }
    String displayName = TTSHelper.getInstance().getCurrentLocale().getDisplayName();
    // With nothing chosen yet, the summary shows the TTS engine's current locale instead.
    if (list.getValue() == null) {
      list.setSummary(displayName);
    } else {
      // "%s" makes the ListPreference show the selected entry as its summary
      list.setSummary("%s");
    }
  }

  @Override
  public void onMasterVolumeLevelChanged(float masterVolumeLevel) {
    // Both guards skip callbacks that arrive before the slider and the helper exist.
    if (masterVolume != null && masterVolumeHelper != null) {
      masterVolume.setProgress(masterVolumeLevel);
    }
  }

  @Override
  public void onSeekBarPreferenceValueChanged(float value) {
    if (masterVolume != null && masterVolumeHelper != null) {
      masterVolumeHelper.setMasterVolumeLevel(value);
    }
  }
}
