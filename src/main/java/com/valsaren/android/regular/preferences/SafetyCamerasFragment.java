/*
 * Shows the safety-camera preference screen, relabels the speed-camera alert distance choices with
 * formatted distances on every resume, and opens the in-app store's safety-camera page when the
 * download entry is tapped.
 */
package com.valsaren.android.regular.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.preferences.elements.IntListPreference;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import java.util.ArrayList;
import java.util.List;

public class SafetyCamerasFragment extends PreferenceFragment {
  /**
   * Looked up once in onCreate and reused on each resume; its entry values are integer distances.
   */
  private IntListPreference speedCameraAlertDistance;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    addPreferencesFromResource(R.xml.safety_cameras_settings);
    speedCameraAlertDistance = (IntListPreference) findPreference(SettingsKeys.SpeedCameraAlertDistance.key());
  }

  /**
   * Keeps the entry values and rebuilds only the visible labels. Each value is parsed as an
   * integer, formatted into a ValueWithUnits by the current units formatter, then turned into a
   * string, so an entry value of "500" gets whatever label that formatter produces for 500. A
   * non-numeric entry value makes Integer.valueOf throw NumberFormatException.
   */
  private void initSpeedCameraAlertDistance(IntListPreference list) {
    List<String> distances = new ArrayList<>();
    CharSequence[] values = list.getEntryValues();
    for (CharSequence value : values) {
      int distance = Integer.valueOf(value.toString());
      ValueWithUnits formattedDistance = new ValueWithUnits();
      UnitsFormatterProvider.getUnitsFormatterInstance().formatDistance(distance, formattedDistance);
      distances.add(UnitsHelper.getDistanceString(formattedDistance, getActivity()));
    }
    String[] entries = new String[distances.size()];
    list.setEntries(distances.toArray(entries));
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    // Consumes only the download tap by returning true; every other preference goes to the default
    // handling.
    if (TextUtils.equals(preference.getKey(), SettingsKeys.SafetyCamerasDownload.key())) {
      startActivity(InAppStoreOptions.builder()
          .setPageType(InAppStorePageType.SAFETY_CAMERAS)
          .build()
          .toIntent(getActivity()));
      return true;
    } else {
      return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    getActivity().setTitle(R.string.Options_SafetyCameras);

    // Runs on every resume so the labels follow the current units formatter.
    initSpeedCameraAlertDistance(speedCameraAlertDistance);
  }
}
