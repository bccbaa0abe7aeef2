/*
 * Shows the traffic preferences from their XML resource, keeps the instance across configuration
 * changes and sets the activity title on each resume.
 */
package com.valsaren.android.regular.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.valsaren.android.R;

public class TrafficSettingsFragment extends PreferenceFragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    addPreferencesFromResource(R.xml.traffic_settings);
  }

  @Override
  public void onResume() {
    super.onResume();

    getActivity().setTitle(R.string.Options_TrafficSettings);
  }
}
