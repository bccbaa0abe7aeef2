/*
 * Keeps a typed parameter value and its unit code in sync with an EditTextWithSpinnerPreference,
 * whose text holds the number and whose spinner picks the units. Subclasses supply the conversions
 * between model value and text, the summary, and the mapping between unit codes and spinner rows.
 * A dialog change is parsed through convertFromPreference and, if it yields a value, becomes the
 * new source value and units, while setSourceValue and setUnits push model changes back into the
 * bound preference. Between unbind and bind, the typed text and spinner row survive in savedState.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.content.Context;
import android.preference.Preference;
import android.util.Pair;
import android.widget.Toast;

import com.valsaren.android.R;
import com.valsaren.android.regular.preferences.elements.EditTextWithSpinnerPreference;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper.IUnitsHolder;

public abstract class EditWithSpinnerWrapper<T>
    implements IParameterWrapper<T>, IUnitsHolder, Preference.OnPreferenceChangeListener {

  /**
   * Null while unbound; every UI update returns early then, so the model setters still work with
   * no view attached.
   */
  private EditTextWithSpinnerPreference preference;

  private T sourceValue;
  /**
   * A unit code, not a spinner row; toSpinnerIndex and toUnits translate between the two.
   */
  private int units;

  //used for recreating fragment with preference
  private Pair<String, Integer> savedState = null;

  public void bindPreference(EditTextWithSpinnerPreference preference) {
    this.preference = preference;
    preference.setOnPreferenceChangeListener(this);
    // A saved pair wins over the model, so text typed before the fragment was recreated is shown
    // again instead of being overwritten.
    if (savedState == null) {
      updatePreferenceValues();
    } else {
      preference.setText(savedState.first);
      preference.setSpinnerItemIndex(savedState.second);
      updateSummary();
    }
  }

  public void unbindPreference() {
    if (preference == null) return;
    // Captured before the reference is dropped, for the next bindPreference to restore.
    savedState = new Pair<>(preference.getText(), preference.getSpinnerItemIndex());
    preference.setOnPreferenceChangeListener(null);
    preference = null;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Returning false refuses the change, so an unbound wrapper never alters its state.
    if (this.preference == null) return false;

    // The unconfirmed pair is read instead of newValue because both the typed text and the spinner
    // row are needed.
    Pair<String, Integer> unconfirmedValues = this.preference.getUnconfirmedValues();

    if (unconfirmedValues == null) {
      throw new IllegalStateException(
          "UnconfirmedValues from " + preference.getKey() + " is null. WTF?");
    }

    String unconfirmedText = unconfirmedValues.first;
    Integer selectedSpinnerRowId = unconfirmedValues.second;

    T preferenceValue;
    try {
      preferenceValue = convertFromPreference(unconfirmedText, selectedSpinnerRowId);
    } catch (NumberFormatException e) {
      preferenceValue = null;
    }

    // A null conversion or a failed parse, such as digits too long for a float, means unparsable
    // input; the change is refused and the old value stays.
    if (preferenceValue == null) {
      Context context = preference.getContext();
      Toast.makeText(context, R.string.Global_Notifications_Error_WrongFormat, Toast.LENGTH_SHORT)
          .show();
      return false;
    }

    sourceValue = preferenceValue;
    // Units are stored only after the value parsed; an unknown row makes toUnits throw, and that
    // exception is not caught here.
    units = toUnits(selectedSpinnerRowId);
    preference.setSummary(
        generateSummary(
            preference.getContext(), unconfirmedValues.first, unconfirmedValues.second));

    return true;
  }

  @Override
  public void setSourceValue(T value) {
    this.sourceValue = value;
    // Clearing the saved pair makes the next bind show this value rather than stale typed text.
    savedState = null;

    updatePreferenceValues();
  }

  @Override
  public T getSourceValue() {
    return sourceValue;
  }

  @Override
  public void setUnits(int units) {
    savedState = null;

    // The text is re-rendered only when the unit code differs, but the summary is refreshed either
    // way.
    recalculateWithUnits(units);
    updateSummary();
  }

  @Override
  public int getUnits() {
    return units;
  }

  private void updatePreferenceValues() {
    if (preference == null) return;

    int spinnerRowId = toSpinnerIndex(units);
    preference.setSpinnerItemIndex(spinnerRowId);

    String stringValue = convertToPreference(sourceValue, units);
    preference.setText(stringValue);

    updateSummary();
  }

  private void updateSummary() {
    if (preference == null) return;

    preference.setSummary(
        generateSummary(
            preference.getContext(), preference.getText(), preference.getSpinnerItemIndex()));
  }

  private void recalculateWithUnits(int newUnits) {
    if (units == newUnits) return;
    units = newUnits;
    updatePreferenceValues();
  }

  protected abstract T convertFromPreference(String preferenceText, int unitsSpinnerRowId);

  protected abstract String convertToPreference(T sourceValue, int units);

  protected abstract String generateSummary(Context context, String preferenceText, int unitsSpinnerRowId);

  protected abstract int toSpinnerIndex(int units);

  protected abstract int toUnits(int spinnerRowId);
}
