/*
 * Edits a weight parameter held as a Float with only one unit choice: spinner row 0 and
 * WeightUnits.KILOGRAM map to each other, and any other row or code throws UnitsNotFoundException.
 * Values are rendered and parsed through UnitsConverter, rounded to one decimal place, and the
 * summary is formatted by Weight.FORMATTER.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

import android.content.Context;

import com.valsaren.android.regular.preferences.vehicle_parameters.WeightUnits;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.Speed;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsConverter;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.UnitsNotFoundException;
import com.valsaren.android.regular.preferences.vehicle_parameters.converter.Weight;

public class WeightParameterWrapper extends EditWithSpinnerWrapper<Float> {

  /**
   * One decimal place, used for both rendering and parsing.
   */
  private static final int DECIMAL_PLACE = 1;

  @Override
  protected String convertToPreference(Float sourceValue, int units) {
    return UnitsConverter.from(sourceValue.floatValue(), Speed.KILOMETERS_PER_HOUR)
        .to(Speed.getInstance(units))
        .round(DECIMAL_PLACE)
        .asString()
        .withoutUnits();
  }

  @Override
  protected Float convertFromPreference(String preferenceText, int unitsSpinnerRowId) {
    return UnitsConverter.from(preferenceText, Speed.getInstance(toUnits(unitsSpinnerRowId)))
        .to(Speed.KILOMETERS_PER_HOUR)
        .round(DECIMAL_PLACE)
        .asFloat();
  }

  @Override
  protected String generateSummary(Context context, String text, int unitsSpinnerRowId) {
    // The row is mapped to a unit code first because the formatter takes codes, not rows.
    return Weight.FORMATTER.formatWithUnits(context, text, toUnits(unitsSpinnerRowId));
  }

  @Override
  protected int toSpinnerIndex(int units) {
    switch (units) {
      case WeightUnits.KILOGRAM:
        return 0;
    }

    throw new UnitsNotFoundException(units);
  }

  @Override
  protected int toUnits(int spinnerRowId) {
    switch (spinnerRowId) {
      case 0:
        return WeightUnits.KILOGRAM;
    }

    throw new UnitsNotFoundException(spinnerRowId);
  }
}
