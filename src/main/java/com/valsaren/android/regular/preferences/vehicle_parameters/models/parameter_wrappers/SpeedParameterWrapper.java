/*
 * Edits a speed stored as whole kilometers per hour: the value is shown in the spinner's unit, and
 * typed text is converted back, rounding to zero decimal places in both directions. Empty text
 * yields null, which the base class reports as a format error.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.content.Context;
import android.text.TextUtils;

import com.valsaren.android.regular.preferences.vehicle_parameters.converter.Speed;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsConverter;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsNotFoundException;

public class SpeedParameterWrapper extends EditWithSpinnerWrapper<Integer> {

  /**
   * Zero places, so both the shown text and the parsed value are whole numbers.
   */
  private static final int DECIMAL_PLACE = 0;

  @Override
  protected String convertToPreference(Integer sourceValue, int units) {
    return UnitsConverter.from(sourceValue.intValue(), Speed.KILOMETERS_PER_HOUR)
        .to(Speed.getInstance(units))
        .round(DECIMAL_PLACE)
        .asString()
        .withoutUnits();
  }

  @Override
  protected Integer convertFromPreference(String preferenceText, int unitsSpinnerRowId) {
    if (TextUtils.isEmpty(preferenceText)) {
      return null;
    }

    int units = toUnits(unitsSpinnerRowId);

    return UnitsConverter.from(preferenceText, Speed.getInstance(units))
        .to(Speed.KILOMETERS_PER_HOUR)
        .round(DECIMAL_PLACE)
        .asInt();
  }

  @Override
  protected String generateSummary(Context context, String preferenceText, int unitsSpinnerRowId) {
    int units = toUnits(unitsSpinnerRowId);
    return Speed.FORMATTER.formatWithUnits(context, preferenceText, units);
  }

  @Override
  protected int toSpinnerIndex(int units) {
    // Unit codes 0 and 1 map to the same spinner rows, 0 and 1; any other code throws
    // UnitsNotFoundException.
    switch (units) {
      case 0:
        return 0;

      case 1:
        return 1;
    }

    throw new UnitsNotFoundException(units);
  }

  @Override
  protected int toUnits(int spinnerRowId) {
    switch (spinnerRowId) {
      case 0:
        return 0;

      case 1:
        return 1;
    }

    throw new UnitsNotFoundException(spinnerRowId);
  }
}
