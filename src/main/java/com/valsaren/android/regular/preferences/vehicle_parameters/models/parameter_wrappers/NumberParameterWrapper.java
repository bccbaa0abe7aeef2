/*
 * Binds an integer parameter to a plain EditTextPreference, showing the value both as the text and
 * as the summary. Typed text is accepted only if it parses as an int, and then it replaces the
 * stored value; setSourceValue pushes a model value into the bound preference. It keeps no state
 * across unbind and bind, because binding always rewrites the text from the value.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.preference.EditTextPreference;
import android.preference.Preference;
import android.text.TextUtils;

public class NumberParameterWrapper implements EditWrapper<Integer> {

  private EditTextPreference preference;
  /**
   * Starts at 0, so binding before any setSourceValue shows "0".
   */
  private int value = 0;

  @Override
  public void bindPreference(EditTextPreference preference) {
    this.preference = preference;
    preference.setOnPreferenceChangeListener(this);

    updatePreferenceText();
  }

  @Override
  public void unbindPreference() {
    if (preference == null) return;
    preference.setOnPreferenceChangeListener(null);
    preference = null;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    String textValue = String.valueOf(newValue);

    // Empty text is refused, leaving the stored value and the text unchanged.
    if (TextUtils.isEmpty(textValue)) {
      return false;
    }

    // Text that is no int, such as digits past Integer.MAX_VALUE, is refused the same way.
    try {
      this.value = Integer.valueOf(textValue);
    } catch (NumberFormatException e) {
      return false;
    }

    updateSummary(textValue);

    return true;
  }

  @Override
  public void setSourceValue(Integer value) {
    this.value = value;

    updatePreferenceText();
  }

  @Override
  public Integer getSourceValue() {
    return value;
  }


  private void updateSummary(String text) {
    if (preference == null) return;
    preference.setSummary(text);
  }

  private void updatePreferenceText() {
    if (preference == null) return;

    String textValue = String.valueOf(value);
    preference.setText(textValue);
    updateSummary(textValue);
  }
}
