/*
 * A parameter wrapper that sets itself as change listener on a plain EditTextPreference while
 * bound and clears it on unbind.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.preference.EditTextPreference;
import android.preference.Preference;

public interface EditWrapper<T> extends IParameterWrapper<T>, Preference.OnPreferenceChangeListener{

  void bindPreference(EditTextPreference preference);

  void unbindPreference();

}
